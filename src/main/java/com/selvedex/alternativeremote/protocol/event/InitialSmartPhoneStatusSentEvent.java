/*
 * Marker event without fields, posted through its one shared INSTANCE.
 */
package com.selvedex.alternativeremote.protocol.event;

public class InitialSmartPhoneStatusSentEvent {

    public static final InitialSmartPhoneStatusSentEvent INSTANCE = new InitialSmartPhoneStatusSentEvent();
}
