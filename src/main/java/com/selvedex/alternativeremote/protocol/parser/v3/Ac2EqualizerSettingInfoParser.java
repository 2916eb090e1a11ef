/*
 * Fills the shared EqualizerSetting from an AC2 equalizer notification or response, using the same
 * byte layout as the Jasper equalizer packet: type in data[1], step range in data[2] and data[3],
 * and five bands in data[4] through data[8]. Unlike the Jasper parser, it does not call reset, so
 * the mode and any field this packet does not carry keep their previous values. The level fields
 * that LevelSettingInfoParser writes live on the same object and are left untouched.
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSetting;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class Ac2EqualizerSettingInfoParser extends AbstractPacketParser {

    public Ac2EqualizerSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {

        IncomingPacketIdType packetType = incomingPacket.getPacketIdType();

        return (packetType == IncomingPacketIdType.Ac2EqualizerSettingInfoNotification ||
                packetType == IncomingPacketIdType.Ac2EqualizerSettingInfoResponse);
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {
        byte[] data = incomingPacket.getData();
        EqualizerSetting equalizerSetting = statusHolder.getCarDeviceStatus().equalizerSetting;

        equalizerSetting.equalizerSettingType = EqualizerSettingType.valueOf(data[1]);
        // Each numeric byte goes through PacketUtil.byteToInt rather than being assigned directly
        // as the Jasper parser does.
        equalizerSetting.minimumStep = PacketUtil.byteToInt(data[2]);
        equalizerSetting.maximumStep = PacketUtil.byteToInt(data[3]);
        equalizerSetting.band1 = PacketUtil.byteToInt(data[4]);
        equalizerSetting.band2 = PacketUtil.byteToInt(data[5]);
        equalizerSetting.band3 = PacketUtil.byteToInt(data[6]);
        equalizerSetting.band4 = PacketUtil.byteToInt(data[7]);
        equalizerSetting.band5 = PacketUtil.byteToInt(data[8]);
    }

    @Override
    protected int getMinimumDataSize() {
        return 9;
    }
}
