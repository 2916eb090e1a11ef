/*
 * Carries a bdAddress together with two independent flags, phoneService and audioService; all
 * three are fixed at construction.
 */
package com.selvedex.alternativeremote.event;

public class DevicePairingEvent {

    public final String bdAddress;
    public final boolean phoneService;
    public final boolean audioService;

    public DevicePairingEvent(String bdAddress, boolean phoneService, boolean audioService) {
        this.bdAddress = bdAddress;
        this.phoneService = phoneService;
        this.audioService = audioService;
    }

}
