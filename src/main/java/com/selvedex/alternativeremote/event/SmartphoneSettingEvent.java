/*
 * Enumerates smartphone setting actions; SystemClockSync is the only constant.
 */
package com.selvedex.alternativeremote.event;

public enum SmartphoneSettingEvent {
    SystemClockSync,
}
