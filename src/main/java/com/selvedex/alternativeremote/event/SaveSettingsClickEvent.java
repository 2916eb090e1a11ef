/*
 * Field-less event exposed through a single shared INSTANCE constant.
 */
package com.selvedex.alternativeremote.event;

public class SaveSettingsClickEvent {
    public static final SaveSettingsClickEvent INSTANCE = new SaveSettingsClickEvent();
}
