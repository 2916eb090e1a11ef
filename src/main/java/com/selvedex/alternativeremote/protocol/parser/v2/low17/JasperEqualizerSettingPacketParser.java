/*
 * Copies a Jasper equalizer notification or response into the shared EqualizerSetting of the car
 * device status. parseData first resets the setting to Jasper mode. It then reads the type from
 * data[1], the step range from data[2] and data[3], and five band values from data[4] through
 * data[8]. data[0] is not read.
 */
package com.selvedex.alternativeremote.protocol.parser.v2.low17;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSetting;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class JasperEqualizerSettingPacketParser extends AbstractPacketParser {

    public JasperEqualizerSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetType = packet.getPacketIdType();
        return (packetType == IncomingPacketIdType.JasperEqualizerSettingInfoNotification ||
                packetType == IncomingPacketIdType.JasperEqualizerSettingInfoResponse);
    }
    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        EqualizerSetting equalizerSetting = statusHolder.getCarDeviceStatus().equalizerSetting;
        // reset(MODE_JASPER) runs before the fields are filled, so it cannot overwrite the values
        // read below.
        equalizerSetting.reset(EqualizerSetting.MODE_JASPER);

        equalizerSetting.equalizerSettingType = EqualizerSettingType.valueOf(data[1]);
        // Raw bytes are assigned without PacketUtil conversion, so a byte such as 0xFE keeps its
        // signed value of -2.
        equalizerSetting.minimumStep = data[2];
        equalizerSetting.maximumStep = data[3];
        equalizerSetting.band1 = data[4];
        equalizerSetting.band2 = data[5];
        equalizerSetting.band3 = data[6];
        equalizerSetting.band4 = data[7];
        equalizerSetting.band5 = data[8];

    }

    /**
     * Nine bytes cover data[0] through data[8], the last band.
     */
    @Override
    protected int getMinimumDataSize() {
        return 9;
    }
}
