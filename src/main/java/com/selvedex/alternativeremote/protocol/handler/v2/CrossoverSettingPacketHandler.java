/*
 * Connects crossover setting packets to a CrossoverSettingPacketParser through the shared handler
 * base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.CrossoverSettingPacketParser;

public class CrossoverSettingPacketHandler extends AbstractPacketHandler {
    public CrossoverSettingPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Only the parser is provided; events and response type are the ones AbstractPacketHandler
     * defines itself.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new CrossoverSettingPacketParser(holder);
    }
}
