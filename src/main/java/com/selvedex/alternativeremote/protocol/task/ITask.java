/*
 * A Runnable unit of session work that is also offered incoming packets, plus a listener for its
 * lifecycle and packet-send events.
 */
package com.selvedex.alternativeremote.protocol.task;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

public interface ITask extends Runnable {

    interface TaskStatusListener {

        void onTaskStarted(ITask task);

        void onTaskFinished(ITask task);

        void onTaskFailed(ITask task, Exception e);

        void onTaskCanceled(ITask task);

        void onPacketSending(ITask task, OutgoingPacket packet, int sendCount);

        void onPacketSent(ITask task, OutgoingPacket packet, int sendCount);

    }

    /**
     * The implementation in AbstractSendTask returns true only for the response to the packet it
     * is currently waiting on.
     */
    boolean onResponseReceived(IncomingPacket incomingPacket) throws Exception;

}
