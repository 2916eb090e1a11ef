/*
 * Describes a step change to one filter's slope as a filter type plus an integer delta. It can
 * also be tagged with an OpCommand, which is handed to the parent OpCommandEvent.
 */
package com.selvedex.alternativeremote.event.low17;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;

public class JasperHpfLpfSlopeUpDownEvent extends OpCommandEvent {
    public final HpfLpfFilterType type;
    public final int delta;

    public JasperHpfLpfSlopeUpDownEvent(HpfLpfFilterType type, int delta) {
        this.type = type;
        this.delta = delta;
    }

    public JasperHpfLpfSlopeUpDownEvent(HpfLpfFilterType type, int delta, OpCommand command) {
        super(command);
        this.type = type;
        this.delta = delta;
    }

    @Override
    public boolean isRemoteEv() {
        // Only remote events are allowed here: if the parent reports this event as not remote, the
        // override throws instead of returning, so callers only ever receive true.
        boolean res = super.isRemoteEv();
        if (!res) {
            throw new RuntimeException("Unsupported Not-RemoteEv in Remote Service");
        }
        return res;
    }
}
