/*
 * Handles the car's acknowledgement of a phone service connect command by moving the pending
 * PhoneServiceRequest to Processing and updating device entries in the DeviceList setting list.
 * The request comes from the shared setting list info, and the connect completion handler later
 * sets its final status on the same object. The request is posted on the Bus. A
 * SettingListUpdatedEvent follows only when a device with the request's address is found.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import android.text.TextUtils;

import androidx.collection.SparseArrayCompat;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.SettingListItem;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneServiceRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.squareup.otto.Bus;

public class PhoneServiceConnectCommandResponsePacketHandler implements PacketHandler {
    private StatusHolder mStatusHolder;
    private Bus mBus;

    public PhoneServiceConnectCommandResponsePacketHandler(StatusHolder statusHolder, Bus bus) {
        mStatusHolder = statusHolder;
        mBus = bus;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        if (packet.getPacketIdType() != IncomingPacketIdType.PhoneServiceConnectCommandResponse) {
            return false;
        }

        SettingListInfoMap infoMap = mStatusHolder.getCarDeviceStatus().settingListInfoMap;

        PhoneServiceRequest request = infoMap.lastPhoneServiceRequest;
        // With no pending request the packet is claimed without changes or posts.
        if (request == null) {
            return true;
        }

        request.status = PhoneServiceRequest.Status.Processing;

        mBus.post(request);

        String bdAddress = request.targetDevice.bdAddress;

        SparseArrayCompat<SettingListItem> items = infoMap.get(SettingListType.DeviceList).cloneItems();
        boolean deviceListUpdated = false;

        for (int i=0; i<items.size(); i++) {
            DeviceListItem item = (DeviceListItem) items.valueAt(i);
            if (item != null) {
                if (TextUtils.equals(item.bdAddress, bdAddress)) {
                    // The matching device's phoneConnectStatus follows the request's action type:
                    // 0 gives 4, 1 gives 1, and any other value gives 0.
                    switch(request.actionType) {
                        case 0:
                            item.phoneConnectStatus = 4;
                            break;
                        case 1:
                            item.phoneConnectStatus = 1;
                            break;
                        default:
                            item.phoneConnectStatus = 0;
                            break;
                    }
                    deviceListUpdated = true;
                } else {
                    // Non-matching devices are reset to 0 on every call, whether or not a match is
                    // found.
                    item.phoneConnectStatus = 0;
                }
            }
        }

        // Posted only after a match; resets alone do not trigger the event.
        if (deviceListUpdated) {
            mBus.post(SettingListUpdatedEvent.create(SettingListType.DeviceList));
        }

        return true;
    }
}
