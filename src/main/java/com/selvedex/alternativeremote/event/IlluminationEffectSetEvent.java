/*
 * Two constants, On and Off, are posted directly as the event value.
 */
package com.selvedex.alternativeremote.event;

public enum IlluminationEffectSetEvent {
    On,
    Off,
}
