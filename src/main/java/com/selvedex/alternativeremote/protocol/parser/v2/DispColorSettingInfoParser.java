/*
 * Sets the display illumination color from byte 1 of either the response or the notification,
 * mapping the byte through IlluminationColor.valueOf.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class DispColorSettingInfoParser extends AbstractPacketParser {

    public DispColorSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.DispColorSettingInfoResponse ||
                packetIdType == IncomingPacketIdType.DispColorSettingInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // This path goes through setDispColor, while CustomColorSettingInfoParser uses
        // setDispColorWithoutEmit. The only byte read is index 1, so the minimum data size is 2.
        statusHolder.getCarDeviceStatus().setDispColor(IlluminationColor.valueOf(data[1]));
    }

    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
