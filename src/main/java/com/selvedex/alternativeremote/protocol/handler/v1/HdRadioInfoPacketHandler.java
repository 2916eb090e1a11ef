/*
 * Handles HD Radio information packets by pairing an HdRadioInfoParser with the shared handler
 * base and naming the events for them. No state lives here beyond what the base class keeps for
 * the session.
 */
package com.selvedex.alternativeremote.protocol.handler.v1;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.ChannelFrequencyUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v1.HdRadioInfoParser;

public class HdRadioInfoPacketHandler extends AbstractPacketHandler {
    public HdRadioInfoPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new HdRadioInfoParser(holder);
    }

    /**
     * Builds a new array on each call with the general status event first and the channel
     * frequency event second, matching the DAB and radio info handlers.
     */
    @Override
    protected Object[] createEvent() {

        return new Object[]{StatusUpdateEvent.INSTANCE, ChannelFrequencyUpdateEvent.INSTANCE};
    }
}
