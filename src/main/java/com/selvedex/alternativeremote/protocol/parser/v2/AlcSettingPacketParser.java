/*
 * Maps the single-byte ALC setting onto the device status through AlcSetting.valueOf. The
 * notification and the response both carry it and overwrite the same field.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.AlcSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class AlcSettingPacketParser extends AbstractPacketParser {

    public AlcSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType idType = packet.getPacketIdType();
        return idType == IncomingPacketIdType.AlcSettingInfoNotification
                || idType == IncomingPacketIdType.AlcSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // Only offset 1 is read and byte 0 is ignored, which is why the minimum size is 2.
        statusHolder.getCarDeviceStatus().alcSetting = AlcSetting.valueOf(data[1]);
    }

    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
