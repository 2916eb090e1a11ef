/*
 * Event toggling the filter chosen by HpfLpfFilterType, with no step amount. Remote ops are
 * refused when isRemoteEv is called.
 */
package com.selvedex.alternativeremote.event.localecho.low17;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;

public class EchoJasperHpfLpfToggleEvent extends OpCommandEvent {
    public final HpfLpfFilterType type;

    /**
     * Keeps the base default op SendRemote, which makes isRemoteEv throw.
     */
    public EchoJasperHpfLpfToggleEvent(HpfLpfFilterType type) {
        this.type = type;
    }

    public EchoJasperHpfLpfToggleEvent(HpfLpfFilterType type, OpCommand op) {
        super(op);
        this.type = type;
    }

    /**
     * A remote op raises a RuntimeException, so a caller only ever sees false.
     */
    @Override
    public boolean isRemoteEv() {
        boolean ev = super.isRemoteEv();
        if (ev) {
            throw new RuntimeException("Unsupported RemoteEv in Echo Service");
        }
        return ev;
    }
}
