/*
 * Subwoofer phase toggle built with or without an OpCommand. isRemoteEv returns true when the base
 * class does and otherwise throws a RuntimeException, so it never returns false.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class SubwooferPhaseToggleEvent extends OpCommandEvent {
    public SubwooferPhaseToggleEvent() {
        super();
    }
    public SubwooferPhaseToggleEvent(OpCommand opCommand) {
        super(opCommand);
    }

    @Override
    public boolean isRemoteEv() {
        if (super.isRemoteEv()) {
            return true;
        }
        throw new RuntimeException("Unsupported Not-RemoteEv in Remote Service");
    }
}
