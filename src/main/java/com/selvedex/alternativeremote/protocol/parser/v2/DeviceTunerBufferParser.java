/*
 * Reads a tuner buffer notification that holds a source type and three 16-bit values, then copies
 * them into that source's media info: DAB goes to dabInfo and SiriusXM to sxmMediaInfo. All three
 * values are decoded before the source is checked. For any other source they are read and then
 * dropped, with no state change.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class DeviceTunerBufferParser extends AbstractPacketParser {

    public DeviceTunerBufferParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceTunerBufferNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();

        byte[] data = packet.getData();

        // Byte 0 is not read by this parser; the fields start at index 1.
        MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);
        // Each uShortToInt call reads two bytes from the given offset, giving pairs at 2-3, 4-5
        // and 6-7. Index 7 is the last byte read, hence the minimum data size of 8.
        int totalBufferTime = PacketUtil.uShortToInt(data, 2);
        int currentPosition = PacketUtil.uShortToInt(data, 4);
        int currentBufferTime = PacketUtil.uShortToInt(data, 6);

        if (mediaSourceType == MediaSourceType.DAB) {
            DabInfo dabInfo = mediaInfoHolder.dabInfo;
            dabInfo.totalBufferTime = totalBufferTime;
            dabInfo.currentPosition = currentPosition;
            dabInfo.currentBufferTime = currentBufferTime;
        } else if (mediaSourceType == MediaSourceType.SIRIUS_XM) {
            SxmMediaInfo sxmMediaInfo = mediaInfoHolder.sxmMediaInfo;
            sxmMediaInfo.totalBufferTime = totalBufferTime;
            sxmMediaInfo.currentPosition = currentPosition;
            sxmMediaInfo.currentBufferTime = currentBufferTime;
        }
    }

    @Override
    protected int getMinimumDataSize() {
        return 8;
    }
}
