/*
 * Dispatches packets by id type without a parser: handlePacket accepts only packets whose
 * IncomingPacketIdType is among getHandlingIdTypes, then passes the packet and its raw data to
 * handlePacketInternal and returns true.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;

public abstract class AbstractSimplePacketHandler implements PacketHandler {
    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        IncomingPacketIdType[] types = getHandlingIdTypes();
        // A null or empty type list makes the handler decline every packet.
        if (types == null || types.length == 0) {
            return false;
        }

        IncomingPacketIdType pit = packet.getPacketIdType();
        if (!pit.in(types)) {
            return false;
        }

        byte[] data = packet.getData();
        handlePacketInternal(packet, data);
        return true;
    }

    protected abstract void handlePacketInternal(IncomingPacket packet, byte[] data);

    protected abstract IncomingPacketIdType[] getHandlingIdTypes();
}
