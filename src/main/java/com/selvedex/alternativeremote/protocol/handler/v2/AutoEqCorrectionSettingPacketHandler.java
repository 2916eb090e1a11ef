/*
 * Connects auto EQ correction setting packets to an AutoEqCorrectionSettingPacketParser through
 * the shared handler base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.AutoEqCorrectionSettingPacketParser;

public class AutoEqCorrectionSettingPacketHandler extends AbstractPacketHandler {

    public AutoEqCorrectionSettingPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Events and response type are left to AbstractPacketHandler, since only this parser hook is
     * overridden.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new AutoEqCorrectionSettingPacketParser(holder);
    }
}
