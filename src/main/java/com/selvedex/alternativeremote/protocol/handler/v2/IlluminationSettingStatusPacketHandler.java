/*
 * Handles illumination-setting status packets. It gives the base handler an
 * IlluminationSettingStatusParser over the shared StatusHolder and names a response id only for
 * the notification form of the packet.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.IlluminationSettingStatusParser;

/**
 * 照明設定用ステータスを処理します。
 */
public class IlluminationSettingStatusPacketHandler extends AbstractPacketHandler {

    public IlluminationSettingStatusPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new IlluminationSettingStatusParser(statusHolder);
    }

    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        // Only IlluminationSettingStatusNotification maps to
        // IlluminationSettingStatusNotificationResponse. Any other packet type routed here yields
        // null, so no response id is supplied for it.
        return packet.getPacketIdType() == IncomingPacketIdType.IlluminationSettingStatusNotification ? OutgoingPacketIdType.IlluminationSettingStatusNotificationResponse : null;
    }
}
