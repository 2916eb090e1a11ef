/*
 * Reads the beat blaster level from a notification or response and stores it on the car device
 * status. Only data[1] is used, and the two-byte minimum covers data[0] and data[1].
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.BeatBlasterSetting;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class BeatBlasterLevelSettingInfoParser extends AbstractPacketParser {

    public BeatBlasterLevelSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {

        IncomingPacketIdType packetType = incomingPacket.getPacketIdType();

        return (packetType == IncomingPacketIdType.BeatBlasterLevelSettingInfoNotification ||
                packetType == IncomingPacketIdType.BeatBlasterLevelSettingInfoResponse);
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {

        byte[] data = incomingPacket.getData();

        // The field is reassigned to the enum constant for data[1] rather than changed in place,
        // so any code that cached the previous value keeps the old constant.
        statusHolder.getCarDeviceStatus().beatBlasterSetting = BeatBlasterSetting.valueOf(data[1]);
    }

    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
