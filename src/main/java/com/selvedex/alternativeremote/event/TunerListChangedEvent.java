/*
 * Field-less event reached through one shared INSTANCE.
 */
package com.selvedex.alternativeremote.event;

public class TunerListChangedEvent {
    public static final TunerListChangedEvent INSTANCE = new TunerListChangedEvent();
}
