/*
 * Field-less event reached through a single shared INSTANCE.
 */
package com.selvedex.alternativeremote.event;

public class UpdateListEvent {
    public static final UpdateListEvent INSTANCE = new UpdateListEvent();
}
