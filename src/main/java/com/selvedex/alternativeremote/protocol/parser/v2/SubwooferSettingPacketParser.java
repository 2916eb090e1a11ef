/*
 * Turns the byte at index 1 of a subwoofer setting packet into a SubwooferSetting value. It
 * assigns that value to the shared car device status, replacing whatever was stored before. Both
 * the notification and the response id are accepted and decoded the same way.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubwooferSetting;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class SubwooferSettingPacketParser extends AbstractPacketParser
{
    public SubwooferSettingPacketParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.SubwooferSettingInfoNotification
                || packetIdType == IncomingPacketIdType.SubwooferSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();
        // Index 0 is not read; the setting code sits at index 1.
        statusHolder.getCarDeviceStatus().subwooferSetting = SubwooferSetting.valueOf(data[1]);
    }

    @Override
    protected int getMinimumDataSize()
    {
        // Only index 1 is read, so the data needs 2 bytes.
        return 2;
    }
}
