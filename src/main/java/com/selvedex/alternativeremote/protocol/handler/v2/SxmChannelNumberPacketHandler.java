/*
 * Updates the SiriusXM channel number in the StatusHolder with a SxmChannelNumberParser and
 * returns two events from createEvent. No response id override is declared, so that follows the
 * base handler.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.ChannelFrequencyUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.SxmChannelNumberParser;

/**
 * SiriusXmのチャンネル番号更新を処理します。
 */

public class SxmChannelNumberPacketHandler extends AbstractPacketHandler {

    public SxmChannelNumberPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new SxmChannelNumberParser(statusHolder);
    }

    @Override
    protected Object[] createEvent() {
        // Returns a general StatusUpdateEvent followed by ChannelFrequencyUpdateEvent. Unlike the
        // SiriusXM status handler, no TunerStatusUpdateEvent is included.
        return new Object[]{StatusUpdateEvent.INSTANCE, ChannelFrequencyUpdateEvent.INSTANCE};
    }
}
