/*
 * Applies a dimmer setting from either the response or the notification packet. It passes one
 * Dimmer value and four integers to the shared dimmerSetting in a single setValue call.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.DimmerSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class DimmerSettingInfoParser extends AbstractPacketParser {

    public DimmerSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.DimmerSettingInfoResponse ||
                packetIdType == IncomingPacketIdType.DimmerSettingInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // Byte 1 becomes the Dimmer value and bytes 2 to 5 the four integer arguments, in order.
        // Index 5 is the last one read, which matches the minimum data size of 6.
        statusHolder.getCarDeviceStatus().dimmerSetting.setValue(
                DimmerSetting.Dimmer.valueOf(data[1]),
                PacketUtil.toInt(data[2]), PacketUtil.toInt(data[3]), PacketUtil.toInt(data[4]), PacketUtil.toInt(data[5]));
    }

    @Override
    protected int getMinimumDataSize() {
        return 6;
    }
}
