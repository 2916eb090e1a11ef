package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;

/**
 * An event posted when a session is opening.
 */
public class SessionOpeningEvent {

    /**
     * The session that is in the process of opening when this is posted.
     */
    public CarRemoteSession session;

    public SessionOpeningEvent(CarRemoteSession session){
        this.session = session;
    }
}
