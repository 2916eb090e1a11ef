/*
 * Registers the time alignment setting packet with the shared handler machinery. Everything except
 * the choice of parser is inherited unchanged from AbstractPacketHandler, and this class only
 * supplies a TimeAlignmentSettingPacketParser.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.TimeAlignmentSettingPacketParser;

/**
 * Time alignment setting
 */
public class TimeAlignmentSettingPacketHandler extends AbstractPacketHandler {
    public TimeAlignmentSettingPacketHandler(CarRemoteSession session) {
        super(session);
    }

    /**
     * Each call builds a new parser bound to the status holder passed in. Nothing is cached
     * between calls.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return new TimeAlignmentSettingPacketParser(holder);
    }
}
