/*
 * Same shape as PacketSendingEvent: a final OutgoingPacket and a final integer count, both set at
 * construction.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

public class PacketSentEvent {
    public final OutgoingPacket packet;
    public final int count;

    public PacketSentEvent(OutgoingPacket packet, int count) {
        this.packet = packet;
        this.count = count;
    }
}
