package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;

/**
 * An event posted when the session is opened.
 */
public class SessionOpenedEvent {

    /**
     * The session that has just opened, handed to subscribers with the event.
     */
    public CarRemoteSession session;

    public SessionOpenedEvent(CarRemoteSession session){
        this.session = session;
    }
}
