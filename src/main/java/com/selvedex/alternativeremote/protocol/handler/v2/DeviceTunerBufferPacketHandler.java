/*
 * Connects device tuner buffer packets to a DeviceTunerBufferParser through the shared handler
 * base.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.DeviceTunerBufferParser;

public class DeviceTunerBufferPacketHandler extends AbstractPacketHandler {
    public DeviceTunerBufferPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    /**
     * Only this parser hook is overridden, so events and any response type are inherited from
     * AbstractPacketHandler.
     */
    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new DeviceTunerBufferParser(holder);
    }
}
