/*
 * Decodes a SiriusXM channel packet into the shared SxmMediaInfo: channel range, current channel,
 * band and sid. It then records the current channel in the StatusHolder's preset channel
 * dictionary, under the SIRIUS_XM source and the decoded band's code. The dictionary call reads
 * band and currentChannelNumber back from SxmMediaInfo, so it must stay after the field
 * assignments.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmBandType;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class SxmChannelNumberParser extends AbstractPacketParser
{
    public SxmChannelNumberParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceSxmChannelNumberNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        SxmMediaInfo sxmMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;
        byte[] data = packet.getData();

        // The uShortToInt offsets 1, 3 and 5 step by two, which leaves index 7 for the band byte
        // and indices 8 and 9 for the sid.
        sxmMediaInfo.minimumChannelNumber = PacketUtil.uShortToInt(data, 1);
        sxmMediaInfo.maximumChannelNumber = PacketUtil.uShortToInt(data, 3);
        sxmMediaInfo.currentChannelNumber = PacketUtil.uShortToInt(data, 5);
        sxmMediaInfo.band = SxmBandType.valueOf(data[7]);
        sxmMediaInfo.sid = PacketUtil.uShortToInt(data, 8);

        // The channel passed here is the one just decoded from offset 5, filed under the band code
        // from index 7.
        statusHolder.getPresetChannelDictionary().applyChannel(
                MediaSourceType.SIRIUS_XM,
                sxmMediaInfo.band.code,
                sxmMediaInfo.currentChannelNumber);
    }

    @Override
    protected int getMinimumDataSize()
    {
        // The last read is the sid starting at offset 8, which ends at index 9, so 10 bytes are
        // required.
        return 10;
    }
}
