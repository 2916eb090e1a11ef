/*
 * Reads an SLA setting packet into the SlaSetting object held in the StatusHolder's car device
 * status. It updates that object in place, so anything holding the status sees the new step range
 * and current step. isSupported accepts both the notification and the response id, and parseData
 * decodes them the same way. The expected length depends on the protocol version: from DEH18L on,
 * a fifth byte carries the group. getMinimumDataSize and parseData must use the same version test.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SlaGroup;
import com.selvedex.alternativeremote.protocol.entity.SlaSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class SlaSettingPacketParser extends AbstractPacketParser
{
    public SlaSettingPacketParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.SlaSettingInfoNotification
                || packetIdType == IncomingPacketIdType.SlaSettingInfoResponse;
    }

    @Override
    protected int getMinimumDataSize()
    {
        // Older protocols read indices 1 to 3, so they need 4 bytes; at DEH18L or later index 4 is
        // also read, so they need 5.
        return statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L) ? 5 : 4;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();
        SlaSetting slaSetting = statusHolder.getCarDeviceStatus().slaSetting;

        // Index 0 is not read here, and the step bytes are assigned as they are, without
        // PacketUtil.toInt.
        slaSetting.maximumStep = data[1];
        slaSetting.minimumStep = data[2];
        slaSetting.currentStep = data[3];

        if (statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L))
        {
            // Below DEH18L, group is not assigned and keeps whatever value it held before.
            slaSetting.group = SlaGroup.valueOf(data[4]);
        }
    }
}
