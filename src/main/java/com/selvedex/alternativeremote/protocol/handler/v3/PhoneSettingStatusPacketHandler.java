/*
 * Plugs phone setting status packets into the AbstractPacketHandler flow. A
 * PhoneSettingStatusParser built over the StatusHolder reads the packet, and a reply id is chosen
 * for each packet. Only a PhoneSettingStatusNotification is given the
 * PhoneSettingStatusNotificationResponse id.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v3.PhoneSettingStatusParser;

public class PhoneSettingStatusPacketHandler extends AbstractPacketHandler {
    public PhoneSettingStatusPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new PhoneSettingStatusParser(statusHolder);
    }

    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        // Any id type other than the notification yields null here, so no reply id is supplied for
        // it.
        return packet.getPacketIdType() == IncomingPacketIdType.PhoneSettingStatusNotification ?
                OutgoingPacketIdType.PhoneSettingStatusNotificationResponse : null;
    }
}
