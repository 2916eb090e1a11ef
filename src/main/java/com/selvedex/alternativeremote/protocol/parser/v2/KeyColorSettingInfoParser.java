/*
 * Stores the selected key color, taken from byte 1 of a key-color response or notification, on the
 * shared car device status.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class KeyColorSettingInfoParser extends AbstractPacketParser {
    public KeyColorSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.KeyColorSettingInfoResponse ||
                packetIdType == IncomingPacketIdType.KeyColorSettingInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();

        // IlluminationColor.valueOf maps the raw byte, and the result is passed to setKeyColor
        // instead of being assigned to a field; byte 0 is not read.
        statusHolder.getCarDeviceStatus().setKeyColor(IlluminationColor.valueOf(data[1]));
    }

    /**
     * Two bytes, for data[1].
     */
    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
