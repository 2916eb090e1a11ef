/*
 * Reacts to the car's acknowledgement of a pairing-delete command by moving the pending
 * DeviceDeleteRequest to Processing and marking entries in the DeviceList setting list. It shares
 * StatusHolder state with the delete completion handler, which later sets Success or Failed on the
 * same request object. The request is always posted on the Bus once it exists. A
 * SettingListUpdatedEvent for the DeviceList follows only when a device with the request's address
 * is found.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import android.text.TextUtils;

import androidx.collection.SparseArrayCompat;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.SettingListItem;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceDeleteRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.squareup.otto.Bus;

@SuppressWarnings("WeakerAccess")
public class PairingDeleteCommandResponsePacketHandler implements PacketHandler {
    private CarRemoteSession mSession;
    private StatusHolder mStatusHolder;
    private Bus mBus;

    public PairingDeleteCommandResponsePacketHandler(CarRemoteSession session, StatusHolder statusHolder, Bus bus) {
        mSession = session;
        mStatusHolder = statusHolder;
        mBus = bus;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        // Returning false leaves packets of other id types unclaimed.
        if (packet.getPacketIdType() != IncomingPacketIdType.PairingDeleteCommandResponse) {
            return false;
        }

        SettingListInfoMap infoMap = mStatusHolder.getCarDeviceStatus().settingListInfoMap;
        DeviceDeleteRequest request = infoMap.lastDeviceDeleteRequest;
        // With no pending request the packet is still claimed, but no state changes and nothing is
        // posted.
        if (request == null) {
            return true;
        }

        request.status = DeviceDeleteRequest.Status.Processing;

        mBus.post(request);

        String bdAddress = request.targetDevice.bdAddress;

        SparseArrayCompat<SettingListItem> items = infoMap.get(SettingListType.DeviceList).cloneItems();
        boolean deviceListUpdated = false;

        // Every non-null entry is touched. The one whose address matches the request gets
        // deleteStatus 7, and all others are reset to 0, so no earlier pending-delete mark
        // survives on other devices.
        for (int i=0; i<items.size(); i++) {
            DeviceListItem item = (DeviceListItem) items.valueAt(i);
            if (item != null) {
                if (TextUtils.equals(item.bdAddress, bdAddress)) {
                    item.deleteStatus = 7;
                    deviceListUpdated = true;
                } else {
                    item.deleteStatus = 0;
                }
            }
        }

        // The event is posted only when an item matched. If none matched, the other items were
        // still reset to 0, but no event announces it.
        if (deviceListUpdated) {
            mBus.post(SettingListUpdatedEvent.create(SettingListType.DeviceList));
        }

        return true;
    }
}
