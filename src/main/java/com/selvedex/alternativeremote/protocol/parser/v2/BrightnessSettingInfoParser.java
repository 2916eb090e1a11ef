/*
 * Reads the brightness bounds and current value from offsets 1–3 of either packet kind and stores
 * them through BrightnessSetting.setValue. The bounds may arrive in either order, so the smaller
 * one is always passed as the minimum.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.BrightnessSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class BrightnessSettingInfoParser extends AbstractPacketParser {
    public BrightnessSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType idType = packet.getPacketIdType();
        return idType == IncomingPacketIdType.BrightnessSettingInfoResponse
                || idType == IncomingPacketIdType.BrightnessSettingInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        BrightnessSetting setting = statusHolder.getCarDeviceStatus().brightnessSetting;

        int min = PacketUtil.toInt(data[1]);
        int max = PacketUtil.toInt(data[2]);

        // Swapping when needed means bytes of 30 at offset 1 and 5 at offset 2 become setValue(5,
        // 30, current). Equal bounds go to the else branch, which gives the same call.
        if (min < max) {
            setting.setValue(min, max, PacketUtil.toInt(data[3]));
        } else {
            setting.setValue(max, min, PacketUtil.toInt(data[3]));
        }
    }

    @Override
    protected int getMinimumDataSize() {
        // Offset 3, the current value, is the highest byte read.
        return 4;
    }
}
