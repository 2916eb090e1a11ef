/*
 * Turns one setting list item response into a list entry. The transaction id in data[1] and
 * data[2] selects the SettingListInfo, whose type decides whether a DeviceListItem or a
 * SearchListItem is built from fixed offsets. The item is stored at the index read from data[3]
 * and data[4]. For device list items, three helpers then overlay progress codes from the last
 * audio switch, phone service and delete requests recorded on SettingListInfoMap when their target
 * address matches. These items replace the null placeholder slots that
 * InitialSettingListInfoParser creates.
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CharSetType;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SearchListItem;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfo;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.SettingListItem;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.AudioDeviceSwitchRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceDeleteRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneServiceRequest;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;

public class SettingListInfoParser extends AbstractPacketParser {

    public SettingListInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {
        return (incomingPacket.getPacketIdType() == IncomingPacketIdType.SettingListInfoResponse);
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {

        byte[] data = incomingPacket.getData();
        int transactionId = PacketUtil.uShortToInt(data,1);
        int index = PacketUtil.uShortToInt(data,3);

        SettingListInfoMap settingListInfoMap = statusHolder.getCarDeviceStatus().settingListInfoMap;
        // A response whose transaction id matches no known list is dropped without changing any
        // list.
        SettingListInfo settingListInfo = settingListInfoMap.findByTransactionId(transactionId);
        if (settingListInfo == null) {
            return;
        }

        SettingListItem settingListItem = null;
        switch (settingListInfo.type) {
            case DeviceList: {
                // Device list layout: address text from data[5], support flags in data[23],
                // connection flags in data[24], last-audio and session flags in data[25], and the
                // name from data[26].
                String bdAddress = TextBytesUtil.extractText(data, 5, CharSetType.UTF8);
                String deviceName = TextBytesUtil.extractText(data, 26, CharSetType.UTF8);
                // A missing address becomes the empty string before matching, so the helpers below
                // compare "" with each request's target address instead of null.
                if (bdAddress == null) {
                    bdAddress = "";
                }
                settingListItem = new DeviceListItem.Builder()
                        .bdAddress(bdAddress)
                        .audioSupported(PacketUtil.isBitOn(data[23], 1))
                        .phoneSupported(PacketUtil.isBitOn(data[23], 0))
                        .audioConnected(PacketUtil.isBitOn(data[24], 2))
                        .phone2Connected(PacketUtil.isBitOn(data[24], 1))
                        .phone1Connected(PacketUtil.isBitOn(data[24], 0))
                        .lastAudioDevice(PacketUtil.isBitOn(data[25], 1))
                        .sessionConnected(PacketUtil.isBitOn(data[25], 0))
                        .deviceName(deviceName != null ? deviceName : "")
                        .build();

                // These calls run after build because they write status fields on the built item.
                // Each one leaves its field as built when no matching request exists.
                setAudioConnectStatus(settingListInfoMap, bdAddress, (DeviceListItem)settingListItem);
                setPhoneConnectStatus(settingListInfoMap, bdAddress, (DeviceListItem)settingListItem);
                setDeleteStatus(settingListInfoMap, bdAddress, (DeviceListItem)settingListItem);
                break;
            }
            case SearchList: {
                // The search list layout differs after the support flags: the name starts at
                // data[24] instead of data[26], and there are no connection bytes.
                String bdAddress = TextBytesUtil.extractText(data, 5, CharSetType.UTF8);
                String deviceName = TextBytesUtil.extractText(data, 24, CharSetType.UTF8);
                settingListItem = new SearchListItem.Builder()
                        .bdAddress(bdAddress != null ? bdAddress : "")
                        .audioSupported(PacketUtil.isBitOn(data[23], 1))
                        .phoneSupported(PacketUtil.isBitOn(data[23], 0))
                        .deviceName(deviceName != null ? deviceName : "")
                        .build();
                break;
            }
            default: {
                // Other list types return without storing anything, so the slot at this index
                // keeps its previous value.
                return;
            }
        }

        // Locking on items, as InitialSettingListInfoParser does while rebuilding, keeps this put
        // from running in the middle of a clear-and-refill on the same map. A repeated index
        // replaces the earlier item.
        synchronized (settingListInfo.items) {
            settingListInfo.items.put(index, settingListItem);
        }
    }

    // Audio connect status codes: 0 none, 1 processing, 2 success, 3 failed
    private void setAudioConnectStatus(SettingListInfoMap settingListInfoMap, String bdAddress, DeviceListItem deviceListItem) {
        AudioDeviceSwitchRequest lastReq = settingListInfoMap.lastAudioDeviceSwitchRequest;
        // TextUtils.equals compares the two addresses with null handling, and only a recorded
        // request aimed at this item's address changes the status.
        if (lastReq == null || !TextUtils.equals(lastReq.targetDevice.bdAddress, bdAddress)) {
            return;
        }
        // The status stays 0 when the request status is none of the three cases below. For
        // example, Success gives 2.
        int status = 0;
        switch (lastReq.status) {
            case Processing : status = 1; break;
            case Success : status = 2; break;
            case Failed : status = 3; break;
        }

        deviceListItem.audioConnectStatus = status;
    }

    // Phone connect status codes: 0 none, 1-3 connect processing/success/failed, 4-6 disconnect processing/success/failed
    private void setPhoneConnectStatus(SettingListInfoMap settingListInfoMap, String bdAddress, DeviceListItem deviceListItem) {
        PhoneServiceRequest lastReq = settingListInfoMap.lastPhoneServiceRequest;
        if (lastReq == null || !TextUtils.equals(lastReq.targetDevice.bdAddress, bdAddress)) {
            return;
        }

        int status = 0;
        // Connect and disconnect use separate code ranges, so a failed disconnect gives 6 while a
        // failed connect gives 3. An action that is neither connect nor disconnect leaves 0.
        if (lastReq.isConnectAction()) {
            switch (lastReq.status) {
                case Processing : status = 1; break;
                case Success : status = 2; break;
                case Failed : status = 3; break;
            }
        }  else if (lastReq.isDisconnectAction()) {
            switch (lastReq.status) {
                case Processing : status = 4; break;
                case Success : status = 5; break;
                case Failed : status = 6; break;
            }
        }

        deviceListItem.phoneConnectStatus = status;
    }

    // Delete status codes: 0 none, 7 processing, 8 success, 9 failed
    private void setDeleteStatus(SettingListInfoMap settingListInfoMap, String bdAddress, DeviceListItem deviceListItem) {
        DeviceDeleteRequest lastReq = settingListInfoMap.lastDeviceDeleteRequest;
        if (lastReq == null || !TextUtils.equals(lastReq.targetDevice.bdAddress, bdAddress)) {
            return;
        }
        // Codes 7 to 9 do not overlap the audio or phone codes.
        int status = 0;
        switch (lastReq.status) {
            case Processing : status = 7; break;
            case Success : status = 8; break;
            case Failed : status = 9; break;
        }

        deviceListItem.deleteStatus = status;
    }

    /**
     * 24 bytes cover data[23], the support flag byte that both layouts read.
     */
    @Override
    protected int getMinimumDataSize() {
        return 24;
    }
}
