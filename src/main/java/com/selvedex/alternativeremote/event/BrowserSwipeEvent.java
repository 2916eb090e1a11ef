/*
 * Names four swipe directions, and each constant is itself posted as the event.
 */
package com.selvedex.alternativeremote.event;

public enum BrowserSwipeEvent {
    RIGHT_TO_LEFT,
    LEFT_TO_RIGHT,
    TOP_TO_BOTTOM,
    BOTTOM_TO_TOP
}
