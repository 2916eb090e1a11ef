/*
 * Field-less marker; its type alone signals a rewind.
 */
package com.selvedex.alternativeremote.event;

public class RewindEvent {
    public RewindEvent() {
    }
}
