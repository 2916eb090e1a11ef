/*
 * Stores the search word from a search-display notification into the shared list info, decoding
 * text from offset 1 onward.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;

public class AbcSearchDisplayNotificationPacketParser extends AbstractPacketParser {

    public AbcSearchDisplayNotificationPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.AbcSearchDisplayNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // Replaces any previous word outright; byte 0 is skipped.
        statusHolder.getCarDeviceStatus().listInfo.abcSearchWord = TextBytesUtil.extractText(data, 1);
    }

    @Override
    protected int getMinimumDataSize() {
        // Two bytes guarantee that offset 1, where text extraction starts, exists.
        return 2;
    }
}
