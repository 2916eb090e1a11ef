/*
 * Sends one given packet as a task. A packet that asks for a reply goes through the retrying,
 * result-checked wait of AbstractSendTask; any other packet is sent once with no wait.
 */
package com.selvedex.alternativeremote.protocol.task;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.handler.ResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

public class SendTask extends AbstractSendTask {

    private OutgoingPacket packet;

    public SendTask(CarRemoteSession session,
                    TaskStatusListener listener,
                    OutgoingPacket packet) {
        super(session, listener);
        this.packet = packet;
    }

    @Override
    public void runTask() throws Exception {
        // Uses the default retry settings and no timeout exception, so an unanswered packet still
        // ends the task as finished, not failed.
        if (packet.shouldWaitForResponse()) {
            sendAndWaitResponse(packet);
        } else {
            sendAway(packet);
        }
    }

    @Override
    protected void handleResponsePacket(IncomingPacket packet) throws Exception {
        for (PacketHandler handler : session.getPacketHandlers()) {
            if (handler instanceof ResponsePacketHandler) {
                continue;
            }
            if (handler.handlePacket(packet)) {
                return;
            }
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
                .append("{packet=")
                .append(packet)
                .append("}")
                .toString();
    }
}
