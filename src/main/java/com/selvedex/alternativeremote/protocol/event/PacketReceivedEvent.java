/*
 * Immutable event wrapping an IncomingPacket with a flag telling whether it was dropped; both
 * values are fixed at construction.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.IncomingPacket;

public class PacketReceivedEvent {
    public final IncomingPacket packet;
    public final boolean dropped;

    public PacketReceivedEvent(IncomingPacket packet, boolean dropped) {
        this.packet = packet;
        this.dropped = dropped;
    }
}
