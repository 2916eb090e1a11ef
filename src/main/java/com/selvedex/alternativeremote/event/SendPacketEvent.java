/*
 * Wraps one OutgoingPacket in a public, non-final field that can be replaced after construction.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

public class SendPacketEvent {
    public OutgoingPacket packet;

    public SendPacketEvent(OutgoingPacket packet) {
        this.packet = packet;
    }
}
