/*
 * Sets the BT phone color on the device status from the single byte at offset 1, for both the
 * response and the notification. It goes through the setter setBtPhoneColor rather than assigning
 * a field.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.BtPhoneColor;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class BtPhoneColorSettingInfoParser extends AbstractPacketParser {
    public BtPhoneColorSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }


    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType idType = packet.getPacketIdType();
        return idType == IncomingPacketIdType.BtPhoneColorSettingInfoResponse
                || idType == IncomingPacketIdType.BtPhoneColorSettingInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        statusHolder.getCarDeviceStatus().setBtPhoneColor(BtPhoneColor.valueOf(data[1]));
    }

    @Override
    protected int getMinimumDataSize() {
        // Two bytes cover offset 1, the only byte read.
        return 2;
    }
}
