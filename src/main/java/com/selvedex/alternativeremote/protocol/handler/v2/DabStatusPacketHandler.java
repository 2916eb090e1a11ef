/*
 * Handles DAB status packets by combining a DabStatusParser, a fixed response id and a pair of
 * events on top of the shared handler base. The response id does not depend on the packet, and the
 * events tie the update to the DAB tuner.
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
import com.selvedex.alternativeremote.protocol.parser.v2.DabStatusParser;

public class DabStatusPacketHandler extends AbstractPacketHandler {
    public DabStatusPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new DabStatusParser(holder);
    }

    /**
     * Returns DabStatusNotificationResponse for every packet without checking its id, unlike the
     * audio and function setting status handlers, which test the id first.
     */
    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {

        return OutgoingPacketIdType.DabStatusNotificationResponse;
    }

    /**
     * Builds a new array each call holding the general status event and the
     * TunerStatusUpdateEvent.DAB constant, which marks which tuner changed.
     */
    @Override
    protected Object[] createEvent() {

        return new Object[]{StatusUpdateEvent.INSTANCE, TunerStatusUpdateEvent.DAB};
    }
}
