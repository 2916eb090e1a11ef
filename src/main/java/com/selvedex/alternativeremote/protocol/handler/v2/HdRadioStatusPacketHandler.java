/*
 * Handles HD Radio status packets by combining an HdRadioStatusParser, a fixed response id and two
 * events on top of the shared handler base. It follows the DAB status handler's pattern, differing
 * only in its parser, response id and tuner event constant.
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
import com.selvedex.alternativeremote.protocol.parser.v2.HdRadioStatusParser;

public class HdRadioStatusPacketHandler extends AbstractPacketHandler {
    public HdRadioStatusPacketHandler(final CarRemoteSession session) {

        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {

        return new HdRadioStatusParser(holder);
    }

    /**
     * Returns HdRadioStatusNotificationResponse for every packet, with no check of the incoming
     * id.
     */
    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {

        return OutgoingPacketIdType.HdRadioStatusNotificationResponse;
    }

    /**
     * Each call builds a fresh array of the general status event followed by
     * TunerStatusUpdateEvent.HdRadio, which marks the HD Radio tuner as the one updated.
     */
    @Override
    protected Object[] createEvent() {

        return new Object[]{StatusUpdateEvent.INSTANCE, TunerStatusUpdateEvent.HdRadio};
    }
}
