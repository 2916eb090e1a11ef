/*
 * Updates the StatusHolder from media status packets with a MediaStatusParser. It names
 * MediaStatusNotificationResponse as the response id.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.MediaStatusParser;

/**
 * Mediaステータス更新を統合的に処理します。
 */

public class MediaStatusPacketHandler extends AbstractPacketHandler {

    public MediaStatusPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new MediaStatusParser(statusHolder);
    }

    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        // The packet type is not checked here, unlike the illumination status handler, so every
        // packet routed here gets this response id.
        return OutgoingPacketIdType.MediaStatusNotificationResponse;
    }
}
