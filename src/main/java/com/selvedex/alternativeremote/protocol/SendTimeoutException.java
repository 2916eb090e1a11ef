/*
 * Unchecked exception that carries the OutgoingPacket it concerns in a public field; it sets no
 * message.
 */
package com.selvedex.alternativeremote.protocol;

import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

public class SendTimeoutException extends RuntimeException {
    public final OutgoingPacket packet;
    public SendTimeoutException(OutgoingPacket packet) {
        this.packet = packet;
    }

}
