package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

/**
 * Posted if no response has been made for a outgoing packet in a certain time.
 */
public class SendTimeoutEvent {

    /**
     * The packet that got no reply in time; it is final, while count is not.
     */
    public final OutgoingPacket packet;

    /**
     * How many times this packet was sent.
     */
    public int count;

    public SendTimeoutEvent(OutgoingPacket packet, int count) {
        this.packet = packet;
        this.count = count;
    }

}
