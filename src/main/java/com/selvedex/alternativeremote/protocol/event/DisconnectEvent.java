/*
 * Immutable event recording an integer disconnect code with the Transport it concerns; both final
 * fields are fixed at construction.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.transport.Transport;

public class DisconnectEvent {
    public final int code;
    public final Transport transport;

    public DisconnectEvent(int disconnectCode, Transport transport) {
        this.code = disconnectCode;
        this.transport = transport;
    }
}
