/*
 * Tracks the focused row of the device's list. Each focus notification or focus-change response
 * carries a two-byte index at offset 1, which replaces listInfo.focusListIndex when it differs.
 * The parser always marks itself changed and keeps a separate flag that tells callers whether the
 * index actually moved.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class ListFocusPositionNotificationPacketParser extends AbstractPacketParser {
    /** Whether the last parsed packet actually moved the focus index. */
    private boolean reallyChanged;

    public ListFocusPositionNotificationPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.ListFocusPositionNotification ||
                packetIdType == IncomingPacketIdType.ListFocusPositionChangeResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        ListInfo listInfo = statusHolder.getCarDeviceStatus().listInfo;
        boolean changed = false;
        // uShortToInt reads two bytes from offset 1, which is why the minimum size is three.
        int newFocusListIndex = PacketUtil.uShortToInt(data, 1);
        if (listInfo.focusListIndex != newFocusListIndex) {
            changed = true;
            listInfo.focusListIndex = newFocusListIndex;

        }
        // setChanged is true even when the index is unchanged. Example: a stored index of 5 and a
        // packet index of 5 give changed = false, the stored value stays 5, and only
        // isReallyChanged reports that nothing moved.
        setChanged(true);
        reallyChanged = changed;
    }

    /**
     * Reflects only the most recent parseData call, since every packet overwrites it.
     */
    public boolean isReallyChanged() {
        return reallyChanged;
    }

    @Override
    protected int getMinimumDataSize() {
        return 3;
    }
}
