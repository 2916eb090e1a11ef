/*
 * Maps an incoming packet's id type to a RequestHandler and builds each handler class lazily
 * through reflection. Each handler is cached in a map and reused for later packets of any id type
 * that names the same class.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.RequestHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;

import java.util.HashMap;
import java.util.Map;

/**
 * This class takes responsibility to create/manage implementation classes of {@link RequestHandler}.
 *
 */
public class RequestHandlerFactory {
	/**
	 * Holds one instance per handler class. Only successfully created handlers are stored.
	 */
	private Map<Class<RequestHandler>, RequestHandler> handlers = new HashMap<Class<RequestHandler>, RequestHandler>();
	private CarRemoteSession session;
	
	public RequestHandlerFactory(CarRemoteSession session) {
		this.session = session;
	}

	public RequestHandler create(IncomingPacket packet) {
		IncomingPacketIdType packetIdType = packet.getPacketIdType();
		// Packet types with no request handler class give null.
		if (packetIdType.requestHandlerClass == null) {
			return null;
		}
		
		Class<RequestHandler> clazz = packetIdType.requestHandlerClass;
		// A failed creation is not cached, so it is tried again on the next packet of that type,
		// and null is returned meanwhile.
		if (!handlers.containsKey(clazz)) {
			RequestHandler newInstance = createInstance(clazz);
			if (newInstance != null) {
				handlers.put(clazz, newInstance);
			}
		}
		return handlers.get(packetIdType.requestHandlerClass);
	}

	private RequestHandler createInstance(Class<RequestHandler> clazz) {
		try {
			// The handler class needs a public constructor taking a CarRemoteSession. Any
			// exception during reflection or construction gives null.
			return clazz.getConstructor(CarRemoteSession.class).newInstance(session);
		} catch (Exception e) {
			return null;
		}
	}
}
