package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v3.LevelSettingInfoParser;

/**
 * Level setting info.
 */
public class LevelSettingInfoPacketHandler extends AbstractPacketHandler {
    public LevelSettingInfoPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return new LevelSettingInfoParser(holder);
    }
}
