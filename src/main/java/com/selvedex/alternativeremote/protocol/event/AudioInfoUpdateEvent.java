/*
 * Marker event with no fields; callers can reuse the single INSTANCE.
 */
package com.selvedex.alternativeremote.protocol.event;

public class AudioInfoUpdateEvent {

    public static final AudioInfoUpdateEvent INSTANCE = new AudioInfoUpdateEvent();

}
