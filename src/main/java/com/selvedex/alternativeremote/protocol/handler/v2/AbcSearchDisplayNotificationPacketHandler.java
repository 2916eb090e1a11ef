/*
 * Handles search display notification packets by giving an
 * AbcSearchDisplayNotificationPacketParser to the shared handler base. Unlike the tuner and audio
 * handlers, it names a single event and does not include the general StatusUpdateEvent.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.AbcSearchDisplayEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.AbcSearchDisplayNotificationPacketParser;

public class AbcSearchDisplayNotificationPacketHandler extends AbstractPacketHandler {

    public AbcSearchDisplayNotificationPacketHandler(CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new AbcSearchDisplayNotificationPacketParser(holder);
    }

    /**
     * Returns a one-element array built anew on every call, holding only the AbcSearchDisplayEvent
     * constant.
     */
    @Override
    protected Object[] createEvent() {

        return new Object[]{AbcSearchDisplayEvent.INSTANCE};
    }
}
