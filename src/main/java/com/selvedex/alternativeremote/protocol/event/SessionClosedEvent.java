package com.selvedex.alternativeremote.protocol.event;

/**
 * An event posted when the session is closed.
 */
public class SessionClosedEvent {

    /**
     * Carries no data; a fresh instance is created for each close.
     */
    public SessionClosedEvent(){};
}
