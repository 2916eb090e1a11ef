/*
 * Carries a single final int step, fixed when constructed.
 */
package com.selvedex.alternativeremote.event;

public class SlaSetEvent {
    public final int step;

    public SlaSetEvent(int step) {
        this.step = step;
    }
}
