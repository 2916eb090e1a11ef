/*
 * Field-less marker class with an empty constructor.
 */
package com.selvedex.alternativeremote.event;

public class TelephonyReadPhoneStateEvent {
    public TelephonyReadPhoneStateEvent() {
    }
}
