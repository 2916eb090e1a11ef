/*
 * Fieldless event type exposing one shared INSTANCE for repeated posting.
 */
package com.selvedex.alternativeremote.protocol.event;

public class AutoPairingRequestEvent {
    public static final AutoPairingRequestEvent INSTANCE = new AutoPairingRequestEvent();
}
