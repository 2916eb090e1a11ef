/*
 * Marker event with no fields, reusable through its shared INSTANCE.
 */
package com.selvedex.alternativeremote.protocol.event;

public class AbcSearchDisplayEvent {
    public static final AbcSearchDisplayEvent INSTANCE = new AbcSearchDisplayEvent();
}
