/*
 * Asks for one filter, named by its type, to be switched over. It can be tagged with an OpCommand
 * passed to the parent OpCommandEvent.
 */
package com.selvedex.alternativeremote.event.low17;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;

public class JasperHpfLpfToggleEvent extends OpCommandEvent {

    public final HpfLpfFilterType type;

    public JasperHpfLpfToggleEvent(HpfLpfFilterType type) {
        this.type = type;
    }

    public JasperHpfLpfToggleEvent(HpfLpfFilterType type, OpCommand command) {
        super(command);
        this.type = type;
    }

    @Override
    public boolean isRemoteEv() {
        // A non-remote event is rejected with an exception, so a normal return is always true.
        boolean res = super.isRemoteEv();
        if (!res) {
            throw new RuntimeException("Unsupported Not-RemoteEv in Remote Service");
        }
        return res;
    }
}
