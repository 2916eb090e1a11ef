/*
 * Copies the bass booster step range, step unit and current step from four consecutive bytes into
 * the shared BassBoosterSetting, for both the notification and the response. Each byte is
 * converted with toInt and stored as received.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.BassBoosterSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class BassBoosterLevelSettingPacketParser  extends AbstractPacketParser {
    public BassBoosterLevelSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType idType = packet.getPacketIdType();
        return idType == IncomingPacketIdType.BassBoosterLevelSettingInfoNotification
                || idType == IncomingPacketIdType.BassBoosterLevelSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        BassBoosterSetting setting = statusHolder.getCarDeviceStatus().bassBoosterSetting;

        // On the wire the maximum comes before the minimum: offset 1 is the maximum, 2 the
        // minimum, 3 the step unit and 4 the current step. Nothing checks that the current step
        // lies within the range.
        setting.maximumStep = PacketUtil.toInt(data[1]);
        setting.minimumStep = PacketUtil.toInt(data[2]);
        setting.stepUnit = PacketUtil.toInt(data[3]);
        setting.currentStep = PacketUtil.toInt(data[4]);
    }

    @Override
    protected int getMinimumDataSize() {
        // Offset 4, the current step, is the last byte read.
        return 5;
    }
}
