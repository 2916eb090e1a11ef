/*
 * Field-less event exposed through one shared INSTANCE.
 */
package com.selvedex.alternativeremote.event;

public class UpClickEvent {
    public static final UpClickEvent INSTANCE = new UpClickEvent();
}
