/*
 * Status event with an optional subject; the shared INSTANCE and the no-argument constructor both
 * carry null.
 */
package com.selvedex.alternativeremote.protocol.event;

public class StatusUpdateEvent {

    public static final StatusUpdateEvent INSTANCE = new StatusUpdateEvent();

    public final Object subject;

    public StatusUpdateEvent(){
        this(null);
    }
    public StatusUpdateEvent(Object subject){
        this.subject = subject;
    }


}
