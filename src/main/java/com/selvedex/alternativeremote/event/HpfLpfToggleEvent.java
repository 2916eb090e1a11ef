/*
 * Requests a toggle for one SpeakerType, built on OpCommandEvent. The single-argument constructor
 * leaves the base in its default state, while the other passes an OpCommand to it.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;

public class HpfLpfToggleEvent extends OpCommandEvent {
    public final SpeakerType type;

    public HpfLpfToggleEvent(SpeakerType type) {
        this.type = type;
    }

    public HpfLpfToggleEvent(SpeakerType type, OpCommand opCommand) {
        super(opCommand);
        this.type = type;
    }

    /**
     * Turns a false answer from the base into a RuntimeException, so a normal return is always
     * true.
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
