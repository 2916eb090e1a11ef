/*
 * Stores the level range and the current level from a level notification or response on the shared
 * EqualizerSetting. Only the three level fields are touched, so the type, steps and bands set by
 * the equalizer parsers are kept.
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class LevelSettingInfoParser extends AbstractPacketParser {

    public LevelSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {

        IncomingPacketIdType packetType = incomingPacket.getPacketIdType();
        return (packetType == IncomingPacketIdType.LevelSettingInfoResponse ||
                packetType == IncomingPacketIdType.LevelSettingInfoNotification);
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {
        EqualizerSetting equalizerSetting = statusHolder.getCarDeviceStatus().equalizerSetting;
        byte[] data = incomingPacket.getData();

        // The wire order is maximum in data[1], then minimum in data[2], then current in data[3].
        // Swapping the first two reads would invert the range.
        equalizerSetting.maximumLevel = PacketUtil.toInt(data[1]);
        equalizerSetting.minimumLevel = PacketUtil.toInt(data[2]);
        equalizerSetting.currentLevel = PacketUtil.toInt(data[3]);
    }

    /**
     * Four bytes cover data[3], the last index read.
     */
    @Override
    protected int getMinimumDataSize() {
        return 4;
    }
}
