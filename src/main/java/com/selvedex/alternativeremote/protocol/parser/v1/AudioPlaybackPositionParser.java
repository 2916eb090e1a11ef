/*
 * Reads playback position notifications. Byte 1 gives the source, bytes 2 to 3 the total seconds
 * and bytes 4 to 5 the current second, each as an unsigned 16-bit value. Both numbers go into the
 * media info that StatusHolder finds for that source. Unlike AudioInfoParser, it does not compare
 * against the current source, and it never lowers the changed flag.
 */
package com.selvedex.alternativeremote.protocol.parser.v1;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.AbstractMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class AudioPlaybackPositionParser extends AbstractPacketParser {

    public AudioPlaybackPositionParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceAudioPlaybackPositionNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {

        final byte[] data = packet.getData();

        final MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);

        // An unsigned 16-bit read limits each value to 0 through 65535 seconds.
        final int totalSecond = PacketUtil.uShortToInt(data, 2);

        final int currentSecond = PacketUtil.uShortToInt(data, 4);

        final AbstractMediaInfo mediaInfo = statusHolder.findMediaInfoByMediaSourceType(mediaSourceType);

        // When no media info exists for the source, both values are read and then dropped.
        if (mediaInfo != null) {
            mediaInfo.totalSecond = totalSecond;
            mediaInfo.currentSecond = currentSecond;
        }
    }

    @Override
    protected int getMinimumDataSize() {
        // The last byte read is index 5, so 6 bytes are required.
        return 6;
    }
}
