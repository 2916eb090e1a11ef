package com.selvedex.alternativeremote.protocol.outgoing;

import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * A packet to the car device. data[0] is d0, the rest is the payload.
 */
public class OutgoingPacket {
    public final OutgoingPacketIdType packetIdType;
    public final byte[] data;

    public OutgoingPacket(OutgoingPacketIdType packetIdType, byte[] data) {
        this.packetIdType = packetIdType;
        this.data = data;
    }

    /**
     * The complete frame handed to the transport (format in PacketUtil).
     */
    public byte[] toByteArray() {
        return PacketUtil.toFrame(packetIdType.id, packetIdType.type, data);
    }

    /**
     * True when the packet type names the response the device sends back.
     */
    public boolean shouldWaitForResponse() {
        return packetIdType.responsePacketIdType != null;
    }

    @Override
    public String toString() {
        return "OutgoingPacket{" + packetIdType + ", data=" + PacketUtil.toHex(data) + "}";
    }
}
