/*
 * Carries a single final bdAddress string, set once in the constructor.
 */
package com.selvedex.alternativeremote.event;

public class AudioDeviceSwitchEvent {
    public final String bdAddress;

    public AudioDeviceSwitchEvent(String bdAddress) {
        this.bdAddress = bdAddress;
    }
}
