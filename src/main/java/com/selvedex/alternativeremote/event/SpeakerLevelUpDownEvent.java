/*
 * Speaker level step event built from a type, level and OpCommand. Its isRemoteEv returns true
 * when the base class does and otherwise throws a RuntimeException, so it never returns false.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.event.base.BaseSpeakerLevelUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class SpeakerLevelUpDownEvent extends BaseSpeakerLevelUpDownEvent {
    public SpeakerLevelUpDownEvent(int type, int level, OpCommand command) {
        super(type, level, command);
    }

    @Override
    public boolean isRemoteEv() {
        if (super.isRemoteEv()) {
            return true;
        }
        throw new RuntimeException("Unsupported Not-RemoteEv in Remote Service");
    }
}
