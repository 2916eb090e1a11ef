/*
 * Connects bass booster level setting packets to a BassBoosterLevelSettingPacketParser through the
 * shared handler base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.BassBoosterLevelSettingPacketParser;

public class BassBoosterLevelSettingPacketHandler extends AbstractPacketHandler {

    public BassBoosterLevelSettingPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Only the parser is supplied here; event and response behaviour is inherited unchanged from
     * AbstractPacketHandler.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new BassBoosterLevelSettingPacketParser(holder);
    }
}
