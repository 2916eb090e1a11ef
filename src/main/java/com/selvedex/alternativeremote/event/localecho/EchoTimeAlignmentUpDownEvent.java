/*
 * Time-alignment step event for local echo handling. The single constructor requires an explicit
 * op, and isRemoteEv rejects remote ones.
 */
package com.selvedex.alternativeremote.event.localecho;

import com.selvedex.alternativeremote.event.base.BaseTimeAlignmentUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class EchoTimeAlignmentUpDownEvent extends BaseTimeAlignmentUpDownEvent {
    public EchoTimeAlignmentUpDownEvent(@Type int type, int delta, OpCommand op) {
        super(type, delta, op);
    }

    /**
     * SendRemote or CommitRemote makes this throw; any other op returns false.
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
