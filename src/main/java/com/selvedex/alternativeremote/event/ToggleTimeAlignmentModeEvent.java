/*
 * Field-less event exposed through a single shared INSTANCE.
 */
package com.selvedex.alternativeremote.event;

public class ToggleTimeAlignmentModeEvent {
    public static final ToggleTimeAlignmentModeEvent INSTANCE = new ToggleTimeAlignmentModeEvent();
}
