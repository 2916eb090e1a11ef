/*
 * Handles list focus position notifications. The parser writes into the StatusHolder, and
 * createEvent then picks one of two events depending on whether that parser reports a real change.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.ListFocusPositionChangeEvent;
import com.selvedex.alternativeremote.protocol.event.ListFocusPositionNotificationEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.ListFocusPositionNotificationPacketParser;

/**
 * リストのフォーカス位置更新を処理します。
 */

public class ListFocusPositionNotificationPacketHandler extends AbstractPacketHandler {
    public ListFocusPositionNotificationPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new ListFocusPositionNotificationPacketParser(statusHolder);
    }

    @Override
    protected Object[] createEvent() {
        // mParser is the parser held by the base handler. The cast holds only while createParser
        // returns a ListFocusPositionNotificationPacketParser.
        ListFocusPositionNotificationPacketParser parser = (ListFocusPositionNotificationPacketParser) mParser;
        // A real change yields ListFocusPositionChangeEvent. Otherwise the plain
        // ListFocusPositionNotificationEvent is returned, and exactly one event comes back either
        // way.
        if (parser.isReallyChanged()) {
            return new Object[]{ListFocusPositionChangeEvent.INSTANCE};
        } else {
            return new Object[]{ListFocusPositionNotificationEvent.INSTANCE};
        }
    }
}
