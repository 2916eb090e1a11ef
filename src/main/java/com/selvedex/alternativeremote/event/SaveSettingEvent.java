/*
 * Offers one shared INSTANCE; with no fields, any instance is interchangeable.
 */
package com.selvedex.alternativeremote.event;

public class SaveSettingEvent {
    public static final SaveSettingEvent INSTANCE = new SaveSettingEvent();
}
