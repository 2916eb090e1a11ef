/*
 * Handles function setting status packets by giving a FunctionSettingStatusParser to the shared
 * handler base and choosing a response type per packet. Only the notification id is answered with
 * a response id, and events stay those of the base class.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.FunctionSettingStatusParser;

public class FunctionSettingStatusPacketHandler extends AbstractPacketHandler {

    public FunctionSettingStatusPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new FunctionSettingStatusParser(holder);
    }

    /**
     * Maps the incoming id to a response: FunctionSettingStatusNotification yields
     * FunctionSettingStatusNotificationResponse, and any other id reaching this handler yields
     * null, the same pattern the audio setting status handler uses.
     */
    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {

        return (packet.getPacketIdType() == IncomingPacketIdType.FunctionSettingStatusNotification)
                ? OutgoingPacketIdType.FunctionSettingStatusNotificationResponse
                : null;
    }
}
