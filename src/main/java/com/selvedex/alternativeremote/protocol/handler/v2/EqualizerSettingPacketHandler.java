/*
 * Connects equalizer setting packets to an EqualizerSettingPacketParser through the shared handler
 * base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.EqualizerSettingPacketParser;

public class EqualizerSettingPacketHandler extends AbstractPacketHandler {
    public EqualizerSettingPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Event and response behaviour are left to AbstractPacketHandler; this class supplies only the
     * parser.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new EqualizerSettingPacketParser(holder);
    }
}
