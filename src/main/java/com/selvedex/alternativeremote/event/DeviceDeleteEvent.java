/*
 * Carries a single final bdAddress string, set once in the constructor.
 */
package com.selvedex.alternativeremote.event;

public class DeviceDeleteEvent {
    public final String bdAddress;

    public DeviceDeleteEvent(String bdAddress) {
        this.bdAddress = bdAddress;
    }
}
