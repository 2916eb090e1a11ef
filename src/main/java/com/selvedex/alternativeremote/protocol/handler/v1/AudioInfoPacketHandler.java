/*
 * Handles audio information packets by handing an AudioInfoParser to the shared
 * AbstractPacketHandler base and naming two events for them. The class keeps no state of its own:
 * the session goes straight to the base, and the StatusHolder the parser writes into comes from
 * whoever calls createParser.
 */
package com.selvedex.alternativeremote.protocol.handler.v1;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.AudioInfoUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v1.AudioInfoParser;

public class AudioInfoPacketHandler extends AbstractPacketHandler {

    public AudioInfoPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new AudioInfoParser(holder);
    }

    /**
     * Builds a new two-element array on every call, with the general StatusUpdateEvent first and
     * the audio-specific AudioInfoUpdateEvent second, so no caller shares or changes another's
     * array.
     */
    @Override
    protected Object[] createEvent() {

        return new Object[]{StatusUpdateEvent.INSTANCE, AudioInfoUpdateEvent.INSTANCE};
    }
}
