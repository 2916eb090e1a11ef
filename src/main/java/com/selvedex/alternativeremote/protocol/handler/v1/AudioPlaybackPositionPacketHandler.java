/*
 * Connects playback position packets to an AudioPlaybackPositionParser through the shared handler
 * base.
 */
package com.selvedex.alternativeremote.protocol.handler.v1;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v1.AudioPlaybackPositionParser;

public class AudioPlaybackPositionPacketHandler extends AbstractPacketHandler {

    public AudioPlaybackPositionPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Only the parser hook is overridden here, so event and response behaviour comes from
     * AbstractPacketHandler's own implementations.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new AudioPlaybackPositionParser(holder);
    }
}
