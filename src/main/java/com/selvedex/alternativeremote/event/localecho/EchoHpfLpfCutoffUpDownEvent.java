/*
 * Event stepping the filter cutoff for the speaker given by SpeakerType by delta. Its op must not
 * be a remote one, because isRemoteEv throws in that case.
 */
package com.selvedex.alternativeremote.event.localecho;

import com.selvedex.alternativeremote.event.base.OpCommandEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;

public class EchoHpfLpfCutoffUpDownEvent extends OpCommandEvent {
    public final SpeakerType type;
    public final int delta;

    /**
     * No op is passed, so the base default SendRemote applies and any later isRemoteEv call on
     * this instance throws.
     */
    public EchoHpfLpfCutoffUpDownEvent(SpeakerType type, int delta) {
        this.type = type;
        this.delta = delta;
    }

    public EchoHpfLpfCutoffUpDownEvent(SpeakerType type, int delta, OpCommand op) {
        super(op);
        this.type = type;
        this.delta = delta;
    }

    /**
     * Throws instead of returning true for SendRemote or CommitRemote, so a remote op fails at the
     * moment the check is made; any other op returns false.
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
