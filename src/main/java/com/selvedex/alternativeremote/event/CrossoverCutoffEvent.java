/*
 * Pairs a SpeakerType with the CutoffSetting meant for it; both references are final, and the
 * constructor neither copies nor null-checks either object.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.CutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;

public class CrossoverCutoffEvent {
    public final SpeakerType type;
    public final CutoffSetting setting;

    public CrossoverCutoffEvent(SpeakerType type, CutoffSetting setting) {
        this.type = type;
        this.setting = setting;
    }
}
