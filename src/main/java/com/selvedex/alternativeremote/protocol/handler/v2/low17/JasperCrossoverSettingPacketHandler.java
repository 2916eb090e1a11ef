/*
 * Pairs the crossover setting packet with JasperCrossoverSettingPacketParser. All other handling
 * is inherited unchanged from AbstractPacketHandler.
 */
package com.selvedex.alternativeremote.protocol.handler.v2.low17;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.low17.JasperCrossoverSettingPacketParser;

public class JasperCrossoverSettingPacketHandler extends AbstractPacketHandler {
    public JasperCrossoverSettingPacketHandler(CarRemoteSession session) {
        super(session);
    }

    /**
     * Each call builds a new parser bound to the given status holder; no parser is reused.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return new JasperCrossoverSettingPacketParser(holder);
    }
}
