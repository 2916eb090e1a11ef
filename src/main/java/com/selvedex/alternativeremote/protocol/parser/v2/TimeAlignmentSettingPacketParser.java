/*
 * Copies a time alignment packet into the shared TimeAlignmentSetting: a mode, a step range, a
 * step unit, and a step value for each of five channels. Notification and response ids share the
 * same decoding. Unlike the SLA and speaker level parsers, the numeric bytes here pass through
 * PacketUtil.toInt. The mode and step unit bytes go through their enums' valueOf.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentSetting;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentSettingMode;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentStepUnit;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class TimeAlignmentSettingPacketParser extends AbstractPacketParser
{
    public TimeAlignmentSettingPacketParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.TimeAlignmentSettingInfoNotification
                || packetIdType == IncomingPacketIdType.TimeAlignmentSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();
        TimeAlignmentSetting timeAlignmentSetting = statusHolder.getCarDeviceStatus().timeAlignmentSetting;

        // The layout is fixed: mode at index 1, step range at 2 and 3, unit at 4, then channel
        // steps at 5 through 9. The channels run front left/high left, front right/high right,
        // rear left/mid left, rear right/mid right, then subwoofer.
        timeAlignmentSetting.mode = TimeAlignmentSettingMode.valueOf(data[1]);
        timeAlignmentSetting.maximumStep = PacketUtil.toInt(data[2]);
        timeAlignmentSetting.minimumStep = PacketUtil.toInt(data[3]);
        timeAlignmentSetting.stepUnit = TimeAlignmentStepUnit.valueOf(data[4]);
        timeAlignmentSetting.frontLeftHighLeftStep = PacketUtil.toInt(data[5]);
        timeAlignmentSetting.frontRightHighRightStep = PacketUtil.toInt(data[6]);
        timeAlignmentSetting.rearLeftMidLeftStep = PacketUtil.toInt(data[7]);
        timeAlignmentSetting.rearRightMidRightStep = PacketUtil.toInt(data[8]);
        timeAlignmentSetting.subwooferStep = PacketUtil.toInt(data[9]);
    }

    @Override
    protected int getMinimumDataSize()
    {
        // Index 9, the subwoofer step, is the last one read, so 10 bytes are required.
        return 10;
    }
}
