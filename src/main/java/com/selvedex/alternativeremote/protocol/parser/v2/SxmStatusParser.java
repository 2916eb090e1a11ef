/*
 * Unpacks a two-byte SiriusXM status bit field into the shared SxmMediaInfo. The byte at index 1
 * carries four flags plus a tuner status code, which TunerStatus.fromMediaSourceAndCode resolves
 * together with the SIRIUS_XM source. The byte at index 2 carries a subscription flag and a
 * playback code. Every field handled here is reassigned on each packet, so no value from an
 * earlier packet survives.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class SxmStatusParser extends AbstractPacketParser
{
    public SxmStatusParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        return packet.getPacketIdType() == IncomingPacketIdType.SxmStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();

        SxmMediaInfo sxmMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;

        // Bits 7 down to 4 of data[1] are four independent flags, while the tuner status code
        // comes from getBitsValue(data[1], 0, 4).
        sxmMediaInfo.replayModeAvailable = PacketUtil.isBitOn(data[1], 7);
        sxmMediaInfo.inReplayMode = PacketUtil.isBitOn(data[1], 6);
        sxmMediaInfo.tuneMixAvailable = PacketUtil.isBitOn(data[1], 5);
        sxmMediaInfo.inTuneMix = PacketUtil.isBitOn(data[1], 4);
        sxmMediaInfo.tunerStatus = TunerStatus.fromMediaSourceAndCode(
                MediaSourceType.SIRIUS_XM,
                PacketUtil.getBitsValue(data[1], 0, 4));
        // Bit 3 of data[2] is the subscription flag; the playback code is read from the same byte
        // below.
        sxmMediaInfo.subscriptionUpdatingShowing = PacketUtil.isBitOn(data[2], 3);

        // The playback code maps 1 to PLAY, 2 to FAST_FORWARD and 3 to REWIND. Every other code,
        // including 0, falls to PAUSE, so a code of 5 also shows as paused.
        switch (PacketUtil.getBitsValue(data[2], 0, 3))
        {
            case 0x01:
                sxmMediaInfo.playbackMode = PlaybackMode.PLAY;
                break;
            case 0x02:
                sxmMediaInfo.playbackMode = PlaybackMode.FAST_FORWARD;
                break;
            case 0x03:
                sxmMediaInfo.playbackMode = PlaybackMode.REWIND;
                break;
            default:
                sxmMediaInfo.playbackMode = PlaybackMode.PAUSE;
        }
    }

    @Override
    protected int getMinimumDataSize()
    {
        // The highest index read is 2, so 3 bytes are required.
        return 3;
    }
}
