/*
 * Marker event with no fields, reused through its static INSTANCE.
 */
package com.selvedex.alternativeremote.protocol.event;

public class TunerListUpdatedEvent {

    public static final TunerListUpdatedEvent INSTANCE = new TunerListUpdatedEvent();
}
