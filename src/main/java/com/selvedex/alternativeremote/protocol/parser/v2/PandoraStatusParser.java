/*
 * Updates the Pandora media info from a Pandora status notification. The only value decoded is the
 * thumb status from byte 1.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.ThumbStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class PandoraStatusParser extends AbstractPacketParser {
    public PandoraStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.PandoraStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // The shared PandoraMediaInfo is fetched before the version check but is written only
        // inside it.
        PandoraMediaInfo pandoraMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().pandoraMediaInfo;

        // Thumb status is decoded only for protocol versions from DEH18L on. For older ones the
        // packet is accepted and the previous thumbStatus stays.
        if (statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {
            // getBitsValue reads the thumb field from offset 1 of byte 1, and the result is cast
            // to byte for ThumbStatus.valueOf.
            pandoraMediaInfo.thumbStatus = ThumbStatus.valueOf((byte) PacketUtil.getBitsValue(data[1], 1, 2));
        }
    }

    /**
     * Two bytes, for data[1], even when the version check skips the read.
     */
    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
