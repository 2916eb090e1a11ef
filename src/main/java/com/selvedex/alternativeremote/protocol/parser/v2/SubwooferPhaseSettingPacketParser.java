/*
 * Maps the byte at index 1 of a subwoofer phase packet to a SubwooferPhaseSetting. It assigns the
 * result to the shared car device status, replacing the earlier value instead of mutating an
 * object. Notification and response packets are handled identically.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubwooferPhaseSetting;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class SubwooferPhaseSettingPacketParser extends AbstractPacketParser
{
    public SubwooferPhaseSettingPacketParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.SubwooferPhaseSettingInfoNotification
                || packetIdType == IncomingPacketIdType.SubwooferPhaseSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();
        // Index 0 is not read; the phase code sits at index 1.
        statusHolder.getCarDeviceStatus().subwooferPhaseSetting = SubwooferPhaseSetting.valueOf(data[1]);
    }

    @Override
    protected int getMinimumDataSize()
    {
        // Only index 1 is read, so the data needs 2 bytes.
        return 2;
    }
}
