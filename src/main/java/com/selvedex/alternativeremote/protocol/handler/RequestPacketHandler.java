/*
 * Sends car device request packets to the RequestHandler that the factory picks for the packet
 * type.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.RequestHandler;

/**
 * This class is responsible to handle {@link IncomingPacket}s which are
 * requests from car device.
 */
public class RequestPacketHandler implements PacketHandler {
	private CarRemoteSession session;
	private RequestHandlerFactory factory;
	
	public RequestPacketHandler(CarRemoteSession session,RequestHandlerFactory factory) {
		this.session = session;
		this.factory = factory;
	}

	@Override
	public boolean handlePacket(IncomingPacket packet) throws Exception {
		packet.getPacketIdType();
		// The factory returns a cached handler or null. True means a handler ran; exceptions from
		// the handler propagate.
		RequestHandler handler = factory.create(packet);
		if (handler != null) {
			handler.handleRequest(packet);
			return true;
		}
		return false;
	}
}
