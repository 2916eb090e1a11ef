/*
 * Connects function setting info packets to a FunctionSettingInfoPacketParser through the shared
 * handler base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.FunctionSettingInfoPacketParser;

public class FunctionSettingInfoPacketHandler extends AbstractPacketHandler {

    public FunctionSettingInfoPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Only the parser hook is supplied; events and response type are inherited from
     * AbstractPacketHandler unchanged.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new FunctionSettingInfoPacketParser(holder);
    }
}
