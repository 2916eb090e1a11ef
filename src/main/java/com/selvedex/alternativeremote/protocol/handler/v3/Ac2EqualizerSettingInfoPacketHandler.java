/*
 * Pairs the AC2 equalizer setting info packet with Ac2EqualizerSettingInfoParser. Everything else
 * is inherited from AbstractPacketHandler.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v3.Ac2EqualizerSettingInfoParser;

/**
 * AC2 equalizer setting info.
 */
public class Ac2EqualizerSettingInfoPacketHandler extends AbstractPacketHandler {
    public Ac2EqualizerSettingInfoPacketHandler(CarRemoteSession session) {
        super(session);
    }

    /**
     * Each call builds a new parser bound to the status holder passed in.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return new Ac2EqualizerSettingInfoParser(holder);
    }
}
