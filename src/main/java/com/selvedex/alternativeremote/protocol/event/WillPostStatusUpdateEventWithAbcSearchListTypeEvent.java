/*
 * Marker event with a shared INSTANCE and no fields or constructor logic.
 */
package com.selvedex.alternativeremote.protocol.event;

public class WillPostStatusUpdateEventWithAbcSearchListTypeEvent {
    public static final WillPostStatusUpdateEventWithAbcSearchListTypeEvent INSTANCE = new WillPostStatusUpdateEventWithAbcSearchListTypeEvent();
}
