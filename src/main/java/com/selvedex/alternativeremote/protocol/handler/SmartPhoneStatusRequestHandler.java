/*
 * Answers the car device's smartphone status request with a status response built from the
 * session.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.RequestHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;

public class SmartPhoneStatusRequestHandler implements RequestHandler {
    private CarRemoteSession session;

    public SmartPhoneStatusRequestHandler(CarRemoteSession session) {
        this.session = session;
    }

    @Override
    public void handleRequest(IncomingPacket packet) throws Exception {
        // Any other packet type throws instead of being skipped.
        if (packet.getPacketIdType() != IncomingPacketIdType.SmartPhoneStatusRequest) {
            throw new IllegalArgumentException("Unsupported packet:" + packet);
        }

        // The response is built from the negotiated protocol version and the session's current
        // smartphone status at the time of the request.
        session.sendPacket(
                new OutgoingPacketBuilder().createSmartPhoneStatusResponse(session.getProtocolSpec().connectingProtocolVersion, session.getSmartPhoneStatus()));
    }
}
