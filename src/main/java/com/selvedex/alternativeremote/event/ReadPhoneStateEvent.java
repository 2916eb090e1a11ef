/*
 * Field-less marker class; only its type carries meaning.
 */
package com.selvedex.alternativeremote.event;

public class ReadPhoneStateEvent {
    public ReadPhoneStateEvent() {
    }
}
