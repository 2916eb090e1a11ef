/*
 * Holds the filter type and the new slope setting for a crossover slope change; both fields are
 * final and set only by the constructor.
 */
package com.selvedex.alternativeremote.event.low17;

import com.selvedex.alternativeremote.protocol.entity.SlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;

public class JasperCrossoverSlopeSetEvent {
    public final HpfLpfFilterType type;
    public final SlopeSetting setting;

    public JasperCrossoverSlopeSetEvent(HpfLpfFilterType type, SlopeSetting setting) {
        this.type = type;
        this.setting = setting;
    }
}
