/*
 * Updates the StatusHolder from Pandora status packets with a PandoraStatusParser. It names
 * PandoraStatusNotificationResponse as the response id.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.PandoraStatusParser;

/**
 * Pandoraステータス更新を統合的に処理します。
 */

public class PandoraStatusPacketHandler extends AbstractPacketHandler {

    public PandoraStatusPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new PandoraStatusParser(statusHolder);
    }

    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        // Returned for every packet without checking its type, so any packet routed to this
        // handler gets this response id.
        return OutgoingPacketIdType.PandoraStatusNotificationResponse;
    }
}
