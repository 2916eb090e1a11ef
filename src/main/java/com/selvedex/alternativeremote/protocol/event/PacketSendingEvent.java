/*
 * Immutable event pairing an OutgoingPacket with an integer count; both final fields are set by
 * the constructor.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

public class PacketSendingEvent {
    public final OutgoingPacket packet;
    public final int count;

    public PacketSendingEvent(OutgoingPacket packet, int count) {
        this.packet = packet;
        this.count = count;
    }
}
