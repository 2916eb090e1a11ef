/*
 * Answers the car's notice that a setting list changed by acknowledging it and asking the session
 * to load that list again. Bytes 1 and 2 of the payload together select the SettingListType passed
 * to loadSettingList.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;

public class SettingListUpdatedPacketHandler implements PacketHandler {
    private CarRemoteSession mSession;
    private OutgoingPacketBuilder mOutgoingPacketBuilder;

    public SettingListUpdatedPacketHandler(CarRemoteSession session) {
        mSession = session;
        mOutgoingPacketBuilder = new OutgoingPacketBuilder();
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        // Other id types return false and are not claimed.
        if (packet.getPacketIdType() != IncomingPacketIdType.SettingListUpdatedNotification) {
            return false;
        }

        // The acknowledgement is sent before the payload is read and before the reload is
        // requested.
        mSession.sendPacket(mOutgoingPacketBuilder.createSettingListUpdateNotificationResponse());

        byte[] data = packet.getData();
        SettingListType settingListType = SettingListType.valueOf(data[1], data[2]);

        mSession.loadSettingList(settingListType);

        return true;
    }
}
