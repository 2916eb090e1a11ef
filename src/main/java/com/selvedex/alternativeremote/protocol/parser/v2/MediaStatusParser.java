/*
 * Applies a media status notification to the media info of the source named in byte 1. Shuffle,
 * repeat and playback mode are unpacked from byte 2 and written into the matching
 * AbstractMediaInfo.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.AbstractMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceRepeatMode;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.ShuffleMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class MediaStatusParser extends AbstractPacketParser {
    public MediaStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.MediaStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);

        // A source with no media info in the holder yields null, and the packet is then dropped
        // with no field changed.
        AbstractMediaInfo abstractMediaInfo = statusHolder.findMediaInfoByMediaSourceType(mediaSourceType);
        if (abstractMediaInfo == null) {
            return;
        }

        // Bit 5 is shuffle. A clear bit stores OFF, so shuffle never keeps an older value.
        abstractMediaInfo.shuffleMode = PacketUtil.isBitOn(data[2], 5) ? ShuffleMode.ON : ShuffleMode.OFF;
        // Repeat and playback come from the bit fields getBitsValue selects at offsets 3 and 0 of
        // byte 2. Each result is cast to byte for its valueOf lookup.
        abstractMediaInfo.repeatMode = CarDeviceRepeatMode.valueOf((byte) PacketUtil.getBitsValue(data[2], 3, 2));
        abstractMediaInfo.playbackMode = PlaybackMode.valueOf((byte) PacketUtil.getBitsValue(data[2], 0, 3));
    }

    /**
     * Three bytes: the source is in data[1] and the modes are in data[2].
     */
    @Override
    protected int getMinimumDataSize() {
        return 3;
    }
}
