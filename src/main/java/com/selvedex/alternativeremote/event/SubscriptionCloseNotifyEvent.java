/*
 * Field-less event reached through one shared INSTANCE.
 */
package com.selvedex.alternativeremote.event;

public class SubscriptionCloseNotifyEvent {
    public static final SubscriptionCloseNotifyEvent INSTANCE = new SubscriptionCloseNotifyEvent();
}
