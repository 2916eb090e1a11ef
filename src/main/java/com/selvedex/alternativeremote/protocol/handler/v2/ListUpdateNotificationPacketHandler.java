/*
 * Answers a list update notification, then clears the preset channel dictionary and asks the
 * session to load the tuner list again. handlePacket is overridden outright and super.handlePacket
 * is never called, so no parser or base event path is involved.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;

/**
 * ListUpdateNotificationに対応する受信パケット処理です。
 */

public class ListUpdateNotificationPacketHandler extends AbstractPacketHandler {
    public ListUpdateNotificationPacketHandler(CarRemoteSession carRemoteSession) {
        super(carRemoteSession);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        // No parser is used, because all of this handler's work happens in handlePacket.
        return null;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        if (packet.getPacketIdType() != IncomingPacketIdType.ListUpdateNotification) {
            return false;
        }
        // The response packet is sent first, before the local dictionary reset and the tuner list
        // reload.
        OutgoingPacket notificationResponse = mOutgoingPacketBuilder.createListUpdatedNotificationResponse();
        mCarRemoteSession.sendPacket(notificationResponse);

        mCarRemoteSession.getStatusHolder().getPresetChannelDictionary().reset();


        // Called after the reset, so the reload runs with the preset channel dictionary already
        // cleared.
        mCarRemoteSession.loadTunerList();

        return true;
    }
}
