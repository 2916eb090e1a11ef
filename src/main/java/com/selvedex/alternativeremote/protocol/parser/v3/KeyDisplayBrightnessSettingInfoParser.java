/*
 * Parses key and display brightness notifications and responses, which share one layout, into
 * whichever BrightnessSetting the packet id names. isSupported accepts the four ids. parseData
 * picks keyBrightnessSetting for the two key ids and dispBrightnessSetting for the two display
 * ids. It then passes data[1], data[2] and data[3], each converted with PacketUtil.toInt, to that
 * setting's setValue in that order.
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.BrightnessSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class KeyDisplayBrightnessSettingInfoParser extends AbstractPacketParser {

    public KeyDisplayBrightnessSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {
        IncomingPacketIdType packetType = incomingPacket.getPacketIdType();
        return packetType.in(
                IncomingPacketIdType.KeyBrightnessSettingInfoNotification,
                IncomingPacketIdType.KeyBrightnessSettingInfoResponse,
                IncomingPacketIdType.DisplayBrightnessSettingInfoNotification,
                IncomingPacketIdType.DisplayBrightnessSettingInfoResponse
        );
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {
        BrightnessSetting brightnessSetting;

        IncomingPacketIdType packetType = incomingPacket.getPacketIdType();
        if (packetType.in(
                IncomingPacketIdType.KeyBrightnessSettingInfoNotification,
                IncomingPacketIdType.KeyBrightnessSettingInfoResponse)) {
            brightnessSetting = statusHolder.getCarDeviceStatus().keyBrightnessSetting;
        } else if (packetType.in(
                IncomingPacketIdType.DisplayBrightnessSettingInfoNotification,
                IncomingPacketIdType.DisplayBrightnessSettingInfoResponse)) {
            brightnessSetting = statusHolder.getCarDeviceStatus().dispBrightnessSetting;
        } else {
            return;
        }

        byte[] data = incomingPacket.getData();
        // The setting is updated in place through setValue, so the car device status keeps
        // referencing the same object.
        brightnessSetting.setValue(
                PacketUtil.toInt(data[1]),
                PacketUtil.toInt(data[2]),
                PacketUtil.toInt(data[3])
        );
    }

    /**
     * Four bytes cover data[0] through data[3].
     */
    @Override
    protected int getMinimumDataSize() {
        return 4;
    }
}
