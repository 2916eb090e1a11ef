/*
 * Event toggling subwoofer phase, with no payload beyond op. isRemoteEv rejects remote ops.
 */
package com.selvedex.alternativeremote.event.localecho;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class EchoSubwooferPhaseToggleEvent extends OpCommandEvent {
    /**
     * The empty body still runs the base no-arg constructor, so op is SendRemote and isRemoteEv on
     * this instance throws.
     */
    public EchoSubwooferPhaseToggleEvent() {

    }

    public EchoSubwooferPhaseToggleEvent(OpCommand op) {
        super(op);
    }

    /**
     * Returns false for non-remote ops and throws for SendRemote or CommitRemote.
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
