/*
 * Requests a cutoff step of delta for one SpeakerType, built on OpCommandEvent. The two-argument
 * constructor leaves the base in its default state, while the three-argument one passes an
 * OpCommand to it.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;

public class HpfLpfCutoffUpDownEvent extends OpCommandEvent {
    public final SpeakerType type;
    public final int delta;

    public HpfLpfCutoffUpDownEvent(SpeakerType type, int delta) {
        this.type = type;
        this.delta = delta;
    }

    public HpfLpfCutoffUpDownEvent(SpeakerType type, int delta, OpCommand opCommand) {
        super(opCommand);
        this.type = type;
        this.delta = delta;
    }
    /**
     * Turns a false answer from the base into a RuntimeException, so a normal return from this
     * method is always true.
     */
    @Override
    public boolean isRemoteEv() {
        boolean isRemoteEv = super.isRemoteEv();
        if (!isRemoteEv) {
            throw new RuntimeException("Unsupported Not-RemoteEv in Remote Service");
        }
        return isRemoteEv;
    }
}
