/*
 * Handles DAB information packets by pairing a DabInfoParser with the shared handler base and
 * naming the events for them. The handler holds no fields; the session is kept by the base class.
 */
package com.selvedex.alternativeremote.protocol.handler.v1;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.ChannelFrequencyUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v1.DabInfoParser;

public class DabInfoPacketHandler extends AbstractPacketHandler {
    public DabInfoPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new DabInfoParser(holder);
    }

    /**
     * Returns a fresh array holding the StatusUpdateEvent and ChannelFrequencyUpdateEvent
     * constants, the same pair the v1 HD Radio and radio info handlers use.
     */
    @Override
    protected Object[] createEvent() {

        return new Object[]{StatusUpdateEvent.INSTANCE, ChannelFrequencyUpdateEvent.INSTANCE};
    }
}
