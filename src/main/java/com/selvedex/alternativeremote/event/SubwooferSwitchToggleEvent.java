/*
 * Subwoofer switch toggle built with or without an OpCommand. It never returns false from
 * isRemoteEv; it throws instead.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class SubwooferSwitchToggleEvent extends OpCommandEvent {
    /**
     * Shared instance built with the no-argument constructor, so it carries whatever default the
     * base OpCommandEvent constructor sets.
     */
    public static final SubwooferSwitchToggleEvent INSTANCE = new SubwooferSwitchToggleEvent();

    public SubwooferSwitchToggleEvent() {
        super();
    }
    public SubwooferSwitchToggleEvent(OpCommand opCommand) {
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
