/*
 * Two constants, ENTER and EXIT, mark the two directions of a list transition.
 */
package com.selvedex.alternativeremote.event;

public enum ListTransitionEvent {
    ENTER,
    EXIT
}
