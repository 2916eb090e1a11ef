/*
 * Pairs a SpeakerType with an on flag; both are fixed at construction and cannot be changed
 * afterwards.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.SpeakerType;

public class CrossoverHpfLpfSetEvent {
    public final SpeakerType type;
    public final boolean on;

    public CrossoverHpfLpfSetEvent(SpeakerType type, boolean on) {
        this.type = type;
        this.on = on;
    }
}
