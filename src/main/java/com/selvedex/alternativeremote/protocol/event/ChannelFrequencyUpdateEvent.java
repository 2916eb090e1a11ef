/*
 * Marker event with no payload, reused through its static INSTANCE.
 */
package com.selvedex.alternativeremote.protocol.event;

public class ChannelFrequencyUpdateEvent {
    public static final ChannelFrequencyUpdateEvent INSTANCE = new ChannelFrequencyUpdateEvent();
}
