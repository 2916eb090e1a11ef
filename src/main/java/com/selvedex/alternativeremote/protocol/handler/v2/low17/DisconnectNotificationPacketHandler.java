/*
 * Handles the disconnect notification without a parser. It overrides handlePacket completely: it
 * answers the packet, then publishes a DisconnectEvent on the session's bus that carries the
 * packet's second byte and the current transport.
 */
package com.selvedex.alternativeremote.protocol.handler.v2.low17;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.DisconnectEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;

public class DisconnectNotificationPacketHandler extends AbstractPacketHandler {
    public DisconnectNotificationPacketHandler(CarRemoteSession session) {
        super(session);
    }

    /**
     * Returns null because the overridden handlePacket below never uses a parser.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return null;
    }

    @Override
    public boolean handlePacket(IncomingPacket incomingPacket) throws Exception {
        // Any other id returns false immediately, and nothing is sent or posted for it.
        if (incomingPacket.getPacketIdType() != IncomingPacketIdType.DisconnectNotification) {
            return false;
        }

        // The response goes to the session before the event is posted, so subscribers receive the
        // event only after the reply has been handed over.
        OutgoingPacket response = mOutgoingPacketBuilder.createDisconnectNotificationResponse();
        mCarRemoteSession.sendPacket(response);

        // Post event
        byte[] data = incomingPacket.getData();
        // Byte 1 of the data goes into the event, so the data must be at least two bytes long.
        DisconnectEvent event = new DisconnectEvent(data[1], mCarRemoteSession.getTransport());
        mCarRemoteSession.getBus().post(event);

        return true;
    }
}
