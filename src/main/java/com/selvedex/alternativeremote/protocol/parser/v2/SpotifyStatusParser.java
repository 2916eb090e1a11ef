/*
 * Decodes a Spotify status byte into the shared SpotifyMediaInfo found in the StatusHolder's media
 * info holder. The radioPlaying flag is taken from every packet. The thumb status is taken only
 * when the protocol version is DEH18L or newer.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.ThumbStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class SpotifyStatusParser extends AbstractPacketParser
{
    public SpotifyStatusParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        return packet.getPacketIdType() == IncomingPacketIdType.SpotifyStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        SpotifyMediaInfo spotifyMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().spotifyMediaInfo;
        byte[] data = packet.getData();

        // On older protocols thumbStatus is not touched, so it keeps any value set earlier.
        if (statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L))
        {
            // Both values come from the single byte at index 1. The getBitsValue result is cast to
            // byte before ThumbStatus.valueOf.
            spotifyMediaInfo.thumbStatus = ThumbStatus.valueOf((byte)PacketUtil.getBitsValue(data[1], 1, 2));
        }
        spotifyMediaInfo.radioPlaying = PacketUtil.isBitOn(data[1], 0);
    }

    @Override
    protected int getMinimumDataSize()
    {
        // Only index 1 is read, so 2 bytes suffice at every protocol version.
        return 2;
    }
}
