/*
 * Copies an equalizer response or notification into the shared equalizerSetting. Byte 1 gives the
 * setting type, bytes 2 and 3 the step range, and bytes 4 to 16 the thirteen band values, one byte
 * per band.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSetting;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class EqualizerSettingPacketParser extends AbstractPacketParser {

    public EqualizerSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.EqualizerSettingInfoNotification ||
                packetIdType == IncomingPacketIdType.EqualizerSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();

        EqualizerSetting equalizerSetting = statusHolder.getCarDeviceStatus().equalizerSetting;

        equalizerSetting.equalizerSettingType = EqualizerSettingType.valueOf(data[1]);

        // Step and band values are assigned straight from the byte array without PacketUtil, so
        // Java's signed byte range applies. For example, 0xFE arrives as -2, and any byte above
        // 0x7F becomes negative.
        equalizerSetting.minimumStep = data[2];
        equalizerSetting.maximumStep = data[3];

        // band1 is byte 4 and band13 is byte 16, the highest index read, which is why the minimum
        // data size is 17.
        equalizerSetting.band1 = data[4];
        equalizerSetting.band2 = data[5];
        equalizerSetting.band3 = data[6];
        equalizerSetting.band4 = data[7];
        equalizerSetting.band5 = data[8];
        equalizerSetting.band6 = data[9];
        equalizerSetting.band7 = data[10];
        equalizerSetting.band8 = data[11];
        equalizerSetting.band9 = data[12];
        equalizerSetting.band10 = data[13];
        equalizerSetting.band11 = data[14];
        equalizerSetting.band12 = data[15];
        equalizerSetting.band13 = data[16];
    }

    @Override
    protected int getMinimumDataSize() {
        return 17;
    }
}
