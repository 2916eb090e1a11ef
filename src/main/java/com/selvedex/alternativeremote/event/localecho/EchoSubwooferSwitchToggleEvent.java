/*
 * Event toggling the subwoofer switch, with a shared INSTANCE and constructors for building events
 * with a chosen op. Remote ops are rejected in isRemoteEv.
 */
package com.selvedex.alternativeremote.event.localecho;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class EchoSubwooferSwitchToggleEvent extends OpCommandEvent {
    /**
     * Built with the no-arg constructor, so its op is SendRemote and calling isRemoteEv on it
     * throws.
     */
    public static final EchoSubwooferSwitchToggleEvent INSTANCE = new EchoSubwooferSwitchToggleEvent();

    public EchoSubwooferSwitchToggleEvent() {

    }

    public EchoSubwooferSwitchToggleEvent(OpCommand op) {
        super(op);
    }

    /**
     * Any remote op leads to a RuntimeException, so a true result never reaches the caller.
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
