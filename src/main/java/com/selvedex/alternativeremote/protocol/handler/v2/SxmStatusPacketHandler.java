/*
 * Updates SiriusXM state in the StatusHolder with a SxmStatusParser. It names
 * SxmStatusNotificationResponse for every packet and returns two events from createEvent.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TunerStatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.SxmStatusParser;

/**
 * SIRIUS-XMの状態をステータス値に更新します。
 */

public class SxmStatusPacketHandler extends AbstractPacketHandler {
    public SxmStatusPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return new SxmStatusParser(statusHolder);
    }

    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        // Returned for every packet without checking its type, so any packet routed to this
        // handler gets this response id.
        return OutgoingPacketIdType.SxmStatusNotificationResponse;
    }

    @Override
    protected Object[] createEvent() {
        // A general StatusUpdateEvent comes first, then the SiriusXm value of
        // TunerStatusUpdateEvent. This is the same pair shape the radio status handler returns
        // with its Radio value.
        return new Object[]{
                StatusUpdateEvent.INSTANCE,
                TunerStatusUpdateEvent.SiriusXm
        };
    }
}
