/*
 * The two constants, Start and Stop, are posted directly as the event value.
 */
package com.selvedex.alternativeremote.event;

public enum DeviceSearchEvent {
    Start,
    Stop
}
