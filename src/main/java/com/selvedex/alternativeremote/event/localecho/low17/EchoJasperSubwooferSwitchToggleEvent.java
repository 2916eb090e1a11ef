/*
 * Subwoofer switch toggle event for this filter-type set, with a shared INSTANCE plus constructors
 * for events with a chosen op. isRemoteEv throws for remote ops.
 */
package com.selvedex.alternativeremote.event.localecho.low17;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class EchoJasperSubwooferSwitchToggleEvent extends OpCommandEvent {
    /**
     * Made with the no-arg constructor, so op is SendRemote and isRemoteEv on INSTANCE throws.
     */
    public static final EchoJasperSubwooferSwitchToggleEvent INSTANCE = new EchoJasperSubwooferSwitchToggleEvent();

    public EchoJasperSubwooferSwitchToggleEvent() {

    }

    public EchoJasperSubwooferSwitchToggleEvent(OpCommand op) {
        super(op);
    }

    /**
     * SendRemote or CommitRemote leads to a RuntimeException instead of true.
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
