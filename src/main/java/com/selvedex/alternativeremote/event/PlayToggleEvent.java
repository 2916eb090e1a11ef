/*
 * Play toggle signal; the no-argument constructor sets longPress to false.
 */
package com.selvedex.alternativeremote.event;

public class PlayToggleEvent {

    public final boolean longPress;
    public PlayToggleEvent() {
        this(false);
    }

    public PlayToggleEvent(boolean longPress) {
        this.longPress = longPress;
    }
}
