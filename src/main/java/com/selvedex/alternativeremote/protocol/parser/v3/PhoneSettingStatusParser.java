/*
 * Decodes the phone setting status notification or response into the flag and count fields of the
 * shared PhoneSettingStatus. Four menu flags come from bits of data[1], two service flags come
 * from bits of data[3], and two connected-device count statuses come from data[4]. data[0] and
 * data[2] are not read. Each field is overwritten on every packet, so no earlier value survives.
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.ConnectedDevicesCountStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneSettingStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class PhoneSettingStatusParser extends AbstractPacketParser {

    public PhoneSettingStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {

        IncomingPacketIdType packetType = incomingPacket.getPacketIdType();

        return (packetType == IncomingPacketIdType.PhoneSettingStatusResponse ||
                packetType == IncomingPacketIdType.PhoneSettingStatusNotification);
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {
        byte[] data = incomingPacket.getData();

        PhoneSettingStatus phoneSettingStatus = statusHolder.getCarDeviceStatus().phoneSettingStatus;
        phoneSettingStatus.pairingClearEnabled = PacketUtil.isBitOn(data[1], 3);
        phoneSettingStatus.pairingAddEnabled = PacketUtil.isBitOn(data[1], 2);
        phoneSettingStatus.inquiryEnabled = PacketUtil.isBitOn(data[1], 1);
        phoneSettingStatus.deviceListEnabled = PacketUtil.isBitOn(data[1], 0);

        phoneSettingStatus.audioServiceEnabled = PacketUtil.isBitOn(data[3], 1);
        phoneSettingStatus.phoneServiceEnabled = PacketUtil.isBitOn(data[3], 0);

        // Both count statuses come from the same byte, data[4]. The two getBitsValue calls differ
        // only in their second argument: 2 for hands-free devices and 0 for paired devices.
        phoneSettingStatus.hfDevicesCountStatus = ConnectedDevicesCountStatus.valueOf(PacketUtil.getBitsValue(data[4], 2, 2));
        phoneSettingStatus.pairingDevicesCountStatus = ConnectedDevicesCountStatus.valueOf(PacketUtil.getBitsValue(data[4], 0, 2));
    }

    /**
     * Five bytes cover data[4], the last index read.
     */
    @Override
    protected int getMinimumDataSize() {
        return 5;
    }
}
