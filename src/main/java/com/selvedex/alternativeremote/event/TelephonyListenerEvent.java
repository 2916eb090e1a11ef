/*
 * Field-less marker; only its type carries meaning.
 */
package com.selvedex.alternativeremote.event;

public class TelephonyListenerEvent {
    public TelephonyListenerEvent() {
    }
}
