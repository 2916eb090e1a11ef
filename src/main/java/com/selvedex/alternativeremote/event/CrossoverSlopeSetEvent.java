/*
 * Pairs a SpeakerType with the SlopeSetting meant for it; both references are final, and the
 * constructor neither copies nor null-checks either object.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.SlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;

public class CrossoverSlopeSetEvent {
    public final SpeakerType type;
    public final SlopeSetting setting;

    public CrossoverSlopeSetEvent(SpeakerType type, SlopeSetting setting) {
        this.type = type;
        this.setting = setting;
    }
}
