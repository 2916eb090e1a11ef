/*
 * Two constants, OPEN and CLOSE, are posted directly as the event value.
 */
package com.selvedex.alternativeremote.event;

public enum MenuDisabledEvent {
    OPEN,
    CLOSE
}
