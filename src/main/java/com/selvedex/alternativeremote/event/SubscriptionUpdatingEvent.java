/*
 * Field-less event reached through one shared INSTANCE constant.
 */
package com.selvedex.alternativeremote.event;

public class SubscriptionUpdatingEvent {
    public static final SubscriptionUpdatingEvent INSTANCE = new SubscriptionUpdatingEvent();
}
