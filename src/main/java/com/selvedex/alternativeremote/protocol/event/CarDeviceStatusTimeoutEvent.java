/*
 * Fieldless event with no shared INSTANCE, so each use constructs one.
 */
package com.selvedex.alternativeremote.protocol.event;

public class CarDeviceStatusTimeoutEvent {
    public CarDeviceStatusTimeoutEvent(){};
}
