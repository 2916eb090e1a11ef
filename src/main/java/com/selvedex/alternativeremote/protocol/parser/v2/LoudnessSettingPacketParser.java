/*
 * Stores the loudness setting, decoded from byte 1 of a loudness notification or response, on the
 * shared car device status.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.LoudnessSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class LoudnessSettingPacketParser extends AbstractPacketParser {
    public LoudnessSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.LoudnessSettingInfoNotification ||
                packetIdType == IncomingPacketIdType.LoudnessSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // LoudnessSetting.valueOf maps the byte and the result is assigned directly to the field,
        // so each packet replaces the previous setting.
        statusHolder.getCarDeviceStatus().loudnessSetting = LoudnessSetting.valueOf(data[1]);
    }

    /**
     * Two bytes, for data[1].
     */
    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
