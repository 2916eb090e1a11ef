/*
 * Event toggling the filter of the speaker given by SpeakerType. It carries no step amount and
 * rejects remote ops through isRemoteEv.
 */
package com.selvedex.alternativeremote.event.localecho;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;

public class EchoHpfLpfToggleEvent extends OpCommandEvent {
    public final SpeakerType type;

    /**
     * The default op SendRemote is kept, so an event made this way throws on isRemoteEv.
     */
    public EchoHpfLpfToggleEvent(SpeakerType type) {
        this.type = type;
    }

    public EchoHpfLpfToggleEvent(SpeakerType type, OpCommand op) {
        super(op);
        this.type = type;
    }

    /**
     * Turns the base true result into a RuntimeException, so isRemoteEv only ever returns false.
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
