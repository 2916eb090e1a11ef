/*
 * Event stepping the slope of the filter chosen by HpfLpfFilterType by delta. It mirrors the
 * SpeakerType-keyed slope event, including its refusal of remote ops in isRemoteEv.
 */
package com.selvedex.alternativeremote.event.localecho.low17;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;

public class EchoJasperHpfLpfSlopeUpDownEvent extends OpCommandEvent {
    public final HpfLpfFilterType type;
    public final int delta;

    /**
     * With no op argument, op is SendRemote, so isRemoteEv on this event throws.
     */
    public EchoJasperHpfLpfSlopeUpDownEvent(HpfLpfFilterType type, int delta) {
        this.type = type;
        this.delta = delta;
    }

    public EchoJasperHpfLpfSlopeUpDownEvent(HpfLpfFilterType type, int delta, OpCommand op) {
        super(op);
        this.type = type;
        this.delta = delta;
    }

    /**
     * Throws for SendRemote or CommitRemote; otherwise false.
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
