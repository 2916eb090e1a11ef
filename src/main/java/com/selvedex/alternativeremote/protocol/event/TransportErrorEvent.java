/*
 * Immutable event carrying one Throwable, fixed when it is constructed.
 */
package com.selvedex.alternativeremote.protocol.event;

public class TransportErrorEvent {

    public final Throwable exception;

    public TransportErrorEvent(Throwable exception) {
        this.exception = exception;
    }

}
