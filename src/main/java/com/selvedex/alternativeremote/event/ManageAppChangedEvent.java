/*
 * Provides one shared, stateless INSTANCE that is reused instead of allocating a new one.
 */
package com.selvedex.alternativeremote.event;

public class ManageAppChangedEvent {
    final static public ManageAppChangedEvent INSTANCE = new ManageAppChangedEvent();
}
