/*
 * Non-final marker event with a shared INSTANCE; ListFocusPositionChangeEvent extends it.
 */
package com.selvedex.alternativeremote.protocol.event;

public class ListFocusPositionNotificationEvent {
    public static final ListFocusPositionNotificationEvent INSTANCE = new ListFocusPositionNotificationEvent();

}
