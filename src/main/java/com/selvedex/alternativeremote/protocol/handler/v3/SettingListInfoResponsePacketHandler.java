/*
 * Routes setting list info responses through AbstractPacketHandler, giving it a
 * SettingListInfoParser that writes into the shared StatusHolder.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v3.SettingListInfoParser;

public class SettingListInfoResponsePacketHandler extends AbstractPacketHandler {

    public SettingListInfoResponsePacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new SettingListInfoParser(statusHolder);
    }

    /**
     * Delegates straight to the base handler, so dispatch, parsing and any reply behave exactly as
     * in AbstractPacketHandler.
     */
    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        return super.handlePacket(packet);
    }
}
