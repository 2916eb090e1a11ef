/*
 * Unchecked exception that carries the OutgoingPacket it concerns in a public field; it sets no
 * message.
 */
package com.selvedex.alternativeremote.protocol;

import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

public class WrongResultException extends RuntimeException {
    public final OutgoingPacket packet;

    public WrongResultException(OutgoingPacket packet) {
        this.packet = packet;
    }

}
