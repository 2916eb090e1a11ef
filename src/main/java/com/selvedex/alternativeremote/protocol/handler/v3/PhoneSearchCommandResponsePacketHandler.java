/*
 * Advances the phone search state kept in the shared setting list info when the car acknowledges a
 * search start or stop command. A pending start moves to Searching. A pending stop, like every
 * other state, moves to None. The new state is posted on the Bus only when it changes.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceSearchStatus;
import com.squareup.otto.Bus;

public class PhoneSearchCommandResponsePacketHandler implements PacketHandler {
    private StatusHolder mStatusHolder;
    private Bus mBus;

    public PhoneSearchCommandResponsePacketHandler(StatusHolder statusHolder, Bus bus) {
        mStatusHolder = statusHolder;
        mBus = bus;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        if (packet.getPacketIdType() != IncomingPacketIdType.PhoneSearchCommandResponse) {
            return false;
        }

        SettingListInfoMap status = mStatusHolder.getCarDeviceStatus().settingListInfoMap;

        DeviceSearchStatus nextStatus;

        // The payload is not read; the next state depends only on the state last recorded. For
        // example, StartCommandSent becomes Searching, while an acknowledgement arriving during
        // Searching drops the state to None.
        switch (status.deviceSearchStatus) {
            case StartCommandSent:
                nextStatus = DeviceSearchStatus.Searching;
                break;
            case StopCommandSent:
                nextStatus = DeviceSearchStatus.None;
                break;
            case Searching:
            case Completed:
            case Failed:
            case None:
            default:
                nextStatus = DeviceSearchStatus.None;
                break;
        }

        // Skipping equal states keeps subscribers from seeing duplicate posts, e.g. a second
        // acknowledgement while already None.
        if (status.deviceSearchStatus != nextStatus) {
            status.deviceSearchStatus = nextStatus;

            mBus.post(nextStatus);
        }

        return true;
    }
}
