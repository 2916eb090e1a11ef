/*
 * Handles audio setting status packets by giving an AudioSettingStatusParser to the shared handler
 * base and choosing a response type per packet. Only the notification form of the packet gets a
 * response id; every other packet id reaching this handler gets none.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.AudioSettingStatusParser;

public class AudioSettingStatusPacketHandler  extends AbstractPacketHandler {
    public AudioSettingStatusPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new AudioSettingStatusParser(holder);
    }

    /**
     * Picks the response from the incoming id: for example, a packet whose id is
     * AudioSettingStatusNotification yields AudioSettingStatusNotificationResponse, while any
     * other id yields null. The events stay those of the base class, since createEvent is not
     * overridden.
     */
    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {

        return (packet.getPacketIdType() == IncomingPacketIdType.AudioSettingStatusNotification)
                ? OutgoingPacketIdType.AudioSettingStatusNotificationResponse
                : null;
    }
}
