/*
 * Two-valued outcome event, OK or NG, used directly as enum constants.
 */
package com.selvedex.alternativeremote.protocol.event;

public enum PhoneSearchCompleteEvent {
    OK,
    NG,
}
