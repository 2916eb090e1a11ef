/*
 * Is-a ListFocusPositionNotificationEvent with its own INSTANCE, so code typed against the parent
 * class also accepts it.
 */
package com.selvedex.alternativeremote.protocol.event;

/**
 * Posted when focus position change.
 */
public class ListFocusPositionChangeEvent
        extends ListFocusPositionNotificationEvent {
    public static final ListFocusPositionChangeEvent INSTANCE = new ListFocusPositionChangeEvent();


}
