/*
 * Pairs an EqualizerSettingType with an int array of band values. The array is stored by
 * reference, so later writes by the sender are visible to receivers.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;

public class EqualizerCustomAdjustSetEvent {
    public final EqualizerSettingType customEqType;
    public final int[] bands;

    public EqualizerCustomAdjustSetEvent(EqualizerSettingType customEqType, int[] bands) {
        this.customEqType = customEqType;
        this.bands = bands;
    }
}
