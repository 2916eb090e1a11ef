/*
 * Base event carrying an operation kind, which defaults to OpCommand.SendRemote, and a public
 * mutable data slot that both constructors leave null.
 */
package com.selvedex.alternativeremote.event.base;

import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class OpCommandEvent {
    public final OpCommand op;
    public Object data;

    public OpCommandEvent() {
        op = OpCommand.SendRemote;
        data = null;
    }

    public OpCommandEvent(OpCommand op) {
        this.op = op;
        data = null;
    }

    /**
     * True only for SendRemote or CommitRemote; every other op gives false.
     */
    public boolean isRemoteEv() {
        return op == OpCommand.SendRemote || op == OpCommand.CommitRemote;
    }
}
