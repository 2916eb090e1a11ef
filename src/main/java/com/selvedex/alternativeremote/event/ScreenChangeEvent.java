/*
 * Pairs a CarDeviceScreen with an int direction; both are final and set once at construction.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.v3.CarDeviceScreen;

public class ScreenChangeEvent {
    public final CarDeviceScreen screen;
    public final int direction;

    public ScreenChangeEvent(CarDeviceScreen screen, int direction) {
        this.screen = screen;
        this.direction = direction;
    }
}
