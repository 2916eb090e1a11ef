/*
 * Carries display text plus a sendNotification flag. The one-argument constructor delegates with
 * the flag set to true, so notifying is the default.
 */
package com.selvedex.alternativeremote.event;

public class SelectedListInfoUpdateEvent {
    public final String displayText;
    public final boolean sendNotification;
    public SelectedListInfoUpdateEvent(String displayText) {
        this(displayText, true);
    }
    public SelectedListInfoUpdateEvent(String displayText, boolean sendNotification) {
        this.displayText = displayText;
        this.sendNotification = sendNotification;
    }
}
