/*
 * Handles the response to an audio device switch command. It moves the pending switch request to
 * Processing and re-marks which device list entry has audio connected. Both the request and the
 * device list live in the shared StatusHolder's settingListInfoMap. The request is always posted
 * on the bus once it exists; a list update event follows only when an entry matched. Because the
 * class implements PacketHandler directly, it checks the packet id itself.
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
import com.selvedex.alternativeremote.protocol.entity.v3.AudioDeviceSwitchRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.squareup.otto.Bus;

/**
 * Marks the last audio device switch request as processing and updates the
 * audio connection status of the device list items.
 */
public class AudioDeviceSwitchCommandResponsePacketHandler implements PacketHandler {
    private CarRemoteSession mSession;
    private StatusHolder mStatusHolder;
    private Bus mBus;

    public AudioDeviceSwitchCommandResponsePacketHandler(CarRemoteSession session,
                                                         StatusHolder statusHolder,
                                                         Bus bus) {
        this.mSession = session;
        this.mStatusHolder = statusHolder;
        this.mBus = bus;
    }

    @Override
    public boolean handlePacket(IncomingPacket incomingPacket) throws Exception {
        if (incomingPacket.getPacketIdType() != IncomingPacketIdType.AudioDeviceSwitchCommandResponse) {
            return false;
        }

        boolean changed = false;
        SettingListInfoMap info = mStatusHolder.getCarDeviceStatus().settingListInfoMap;
        AudioDeviceSwitchRequest request = info.lastAudioDeviceSwitchRequest;
        // With no pending request there is nothing to update, but the packet still counts as
        // handled, so true is returned.
        if (request == null) {
            return true;
        }

        // Post request (status = processing)
        request.status = AudioDeviceSwitchRequest.Status.Processing;
        // The request object itself is posted, so subscribers see the Processing status set just
        // above.
        mBus.post(request);

        // The address of the pending request's target is treated as the device that now has audio.
        String connectedAddress = request.targetDevice.bdAddress;

        // change audioConnectStatus of the device list items
        SparseArrayCompat<SettingListItem> itemMap = info.get(SettingListType.DeviceList).cloneItems();
        for (int i = 0; i < itemMap.size(); i++) {
            SettingListItem item = itemMap.valueAt(i);
            if (item == null) continue;

            // Every non-null item is cast to DeviceListItem, so the device list must hold only
            // that subtype or a ClassCastException is thrown.
            DeviceListItem deviceItem = ((DeviceListItem) item);
            // TextUtils.equals returns true for two nulls. Example: with items A and B and target
            // B, A gets 0, B gets 1, and changed becomes true.
            if (TextUtils.equals(deviceItem.bdAddress, connectedAddress)) {
                deviceItem.audioConnectStatus = 1;
                changed = true;
            }
            else {
                deviceItem.audioConnectStatus = 0;
            }
        }

        // The update event is posted only if some item matched the target. If none matched, every
        // item was still reset to 0, but no event is posted.
        if (changed) {
            mBus.post(SettingListUpdatedEvent.create(SettingListType.DeviceList));
        }

        return true;
    }
}
