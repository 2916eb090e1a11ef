package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v3.KeyDisplayBrightnessSettingInfoParser;

/**
 * Key display brightness setting info.
 */
public class KeyDisplayBrightnessSettingInfoPacketHandler extends AbstractPacketHandler {
    public KeyDisplayBrightnessSettingInfoPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return new KeyDisplayBrightnessSettingInfoParser(holder);
    }
}
