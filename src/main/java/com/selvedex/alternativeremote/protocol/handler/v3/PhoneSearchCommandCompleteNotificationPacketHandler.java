/*
 * Acknowledges the car's phone search completion notice and turns its result byte into a
 * DeviceSearchStatus stored in the shared setting list info. The reply is sent first, and then
 * byte 1 is read as a CommonResult. OK gives Completed, and every other value gives Failed. The
 * new status is posted on the Bus only when it differs from the stored one, so repeated notices
 * with the same result post once.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceSearchStatus;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.squareup.otto.Bus;

public class PhoneSearchCommandCompleteNotificationPacketHandler implements PacketHandler {
    private CarRemoteSession mSession;
    private StatusHolder mStatusHolder;
    private Bus mBus;

    private OutgoingPacketBuilder mBuilder;

    public PhoneSearchCommandCompleteNotificationPacketHandler(CarRemoteSession session, StatusHolder statusHolder, Bus bus) {
        mBuilder = new OutgoingPacketBuilder();
        mSession = session;
        mStatusHolder = statusHolder;
        mBus = bus;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        // Packets of other id types are not claimed.
        if (packet.getPacketIdType() != IncomingPacketIdType.PhoneSearchCommandCompleteNotification) {
            return false;
        }

        // Sent before the payload is read, so the car gets its reply whatever the result byte
        // holds.
        mSession.sendPacket(mBuilder.createWith(OutgoingPacketIdType.PhoneSearchCompleteNotificationResponse));

        byte[] data = packet.getData();

        CommonResult commonResult = CommonResult.valueOf(data[1]);

        DeviceSearchStatus deviceSearchStatus = (commonResult == CommonResult.OK) ? DeviceSearchStatus.Completed : DeviceSearchStatus.Failed;

        SettingListInfoMap settingListInfoMap = mStatusHolder.getCarDeviceStatus().settingListInfoMap;
        if (settingListInfoMap.deviceSearchStatus != deviceSearchStatus) {
            settingListInfoMap.deviceSearchStatus = deviceSearchStatus;

            mBus.post(deviceSearchStatus);
        }

        return true;
    }
}
