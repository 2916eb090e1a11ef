/*
 * Immutable event carrying one DimmerSetting.Dimmer value; it has no op because it does not extend
 * OpCommandEvent.
 */
package com.selvedex.alternativeremote.event.illumination;

import com.selvedex.alternativeremote.protocol.entity.DimmerSetting;

public class DimmerSetEvent {
    public final DimmerSetting.Dimmer value;

    public DimmerSetEvent(DimmerSetting.Dimmer value) {
        this.value = value;
    }
}
