/*
 * Handles CD status notifications with an inline parser and always names the matching response id.
 * The parser claims only packets with the CdStatusNotification id and sets a minimum data size,
 * but stores nothing in the holder. It mirrors the Bluetooth audio and iPod status handlers except
 * for the ids.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;

public class CdStatusPacketHandler extends AbstractPacketHandler {
    public CdStatusPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        // The holder is handed to the AbstractPacketParser constructor even though the overrides
        // below never read or write it.
        return new AbstractPacketParser(holder) {
            @Override
            public boolean isSupported(IncomingPacket packet) {

                return packet.getPacketIdType() == IncomingPacketIdType.CdStatusNotification;
            }

            // Uses 2 as the size threshold; the check that applies it lives in
            // AbstractPacketParser.
            @Override
            protected int getMinimumDataSize() {
                return 2;
            }

            // Takes nothing from the packet, leaving the StatusHolder unchanged.
            @Override
            protected void parseData(IncomingPacket packet) {

            }
        };
    }

    /**
     * Gives CdStatusNotificationResponse for any packet passed in, without checking its id.
     */
    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {

        return OutgoingPacketIdType.CdStatusNotificationResponse;
    }
}
