/*
 * Copies a speaker level packet into the SpeakerLevelSetting object of the shared car device
 * status. It overwrites the level range and each channel level in place. Notification and response
 * ids both reach this parser and are decoded the same way.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SpeakerLevelSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class SpeakerLevelSettingPacketParser extends AbstractPacketParser
{
    public SpeakerLevelSettingPacketParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.SpeakerLevelSettingInfoNotification
                || packetIdType == IncomingPacketIdType.SpeakerLevelSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();
        SpeakerLevelSetting speakerLevelSetting = statusHolder.getCarDeviceStatus().speakerLevelSetting;

        // The layout is fixed: the range is at indices 1 and 2, then five channel levels follow at
        // 3 through 7. The bytes are assigned directly, without PacketUtil.toInt, and index 0 is
        // not read.
        speakerLevelSetting.maximumLevel = data[1];
        speakerLevelSetting.minimumLevel = data[2];
        speakerLevelSetting.frontLeftHighLeftLevel = data[3];
        speakerLevelSetting.frontRightHighRightLevel = data[4];
        speakerLevelSetting.rearLeftMidLeftLevel = data[5];
        speakerLevelSetting.rearRightMidRightLevel = data[6];
        speakerLevelSetting.subwooferLevel = data[7];
    }

    @Override
    protected int getMinimumDataSize()
    {
        // The highest index read is 7, the subwoofer level, so the data must hold at least 8
        // bytes.
        return 8;
    }
}
