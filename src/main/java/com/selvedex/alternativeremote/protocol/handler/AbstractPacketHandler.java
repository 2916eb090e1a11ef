/*
 * Template for parser-backed packet handlers: a subclass supplies a PacketParser over the
 * session's StatusHolder and may name a response type, and handlePacket runs parsing, the reply
 * and event posting in that order. The parser, the builder and the bus are created or fetched once
 * and reused for every packet.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.squareup.otto.Bus;

public abstract class AbstractPacketHandler implements PacketHandler {

    protected CarRemoteSession mCarRemoteSession;

    protected PacketParser mParser;

    protected OutgoingPacketBuilder mOutgoingPacketBuilder;

    protected Bus mBus;

    public AbstractPacketHandler(CarRemoteSession carRemoteSession) {
        this.mCarRemoteSession = carRemoteSession;
        // createParser runs inside this constructor, before subclass field initializers, so
        // overrides can rely only on the statusHolder argument.
        this.mParser = createParser(carRemoteSession.getStatusHolder());
        this.mOutgoingPacketBuilder = new OutgoingPacketBuilder();
        this.mBus = carRemoteSession.getBus();
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        // Unsupported packets return false with no reply and no events.
        if (!mParser.parseIfSupported(packet)) {
            return false;
        }

        // A reply goes out even when parsing changed nothing; only event posting depends on
        // isChanged.
        OutgoingPacket response = createResponse(packet);
        if (response != null) {
            mCarRemoteSession.sendPacket(response);
        }
        if (mParser.isChanged()) {
            for (Object event : createEvent(packet)) {
                mBus.post(event);
            }
        }
        return true;
    }

    /**
     * The default ignores the packet and posts just StatusUpdateEvent.INSTANCE via createEvent().
     */
    protected Object[] createEvent(IncomingPacket packet) {
        return createEvent();
    }

    protected Object[] createEvent() {
        return new Object[]{StatusUpdateEvent.INSTANCE};
    }

    protected OutgoingPacket createResponse(IncomingPacket packet) {
        OutgoingPacketIdType responseIdType = getResponseIdType(packet);
        if (responseIdType != null) {
            return mOutgoingPacketBuilder.createWith(responseIdType);
        }
        return null;
    }

    protected abstract PacketParser createParser(StatusHolder statusHolder);

    /**
     * Null by default, so no response is sent unless a subclass overrides this.
     */
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        return null;
    }

}
