/*
 * Connects fader and balance setting packets to a FaderBalanceSettingPacketParser through the
 * shared handler base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.FaderBalanceSettingPacketParser;

public class FaderBalanceSettingPacketHandler extends AbstractPacketHandler {
    public FaderBalanceSettingPacketHandler(CarRemoteSession session) {

        super(session);
    }

    /**
     * Nothing else is overridden, so events and response type come from AbstractPacketHandler's
     * own implementations.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new FaderBalanceSettingPacketParser(holder);
    }
}
