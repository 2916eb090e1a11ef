/*
 * Handles the tuner status notification using three AbstractPacketHandler hooks: a
 * TunerStatusParser, a fixed response id, and a list of events built from the packet's second
 * byte. createEvent decides which event objects go back to the base class for this packet.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TunerStatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.TunerStatusParser;

/**
 * Tuner status notification
 */
public class TunerStatusPacketHandler extends AbstractPacketHandler {
    public TunerStatusPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return new TunerStatusParser(holder);
    }

    /**
     * The packet argument is ignored, so every tuner status notification is answered with the same
     * response type.
     */
    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        return OutgoingPacketIdType.TunerStatusNotificationResponse;
    }

    @Override
    protected Object[] createEvent(IncomingPacket packet) {
        // Index 1 of the data is read as the media source type. The data must therefore hold at
        // least two bytes, or this line throws ArrayIndexOutOfBoundsException.
        MediaSourceType mst = MediaSourceType.valueOf(packet.getData()[1]);
        TunerStatusUpdateEvent ev = TunerStatusUpdateEvent.valueOf(mst);

        // StatusUpdateEvent.INSTANCE is always the first element. The source-specific tuner event
        // is added only when valueOf found one, so the array never contains null.
        return (ev == null)
                ? new Object[]{StatusUpdateEvent.INSTANCE}
                : new Object[]{StatusUpdateEvent.INSTANCE, ev};
    }
}
