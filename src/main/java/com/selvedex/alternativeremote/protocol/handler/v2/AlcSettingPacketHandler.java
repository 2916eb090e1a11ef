/*
 * Connects ALC setting packets to an AlcSettingPacketParser through the shared handler base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.AlcSettingPacketParser;

public class AlcSettingPacketHandler extends AbstractPacketHandler {

    public AlcSettingPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Only the parser hook is overridden, so events and any response type are whatever
     * AbstractPacketHandler supplies itself.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new AlcSettingPacketParser(holder);
    }
}
