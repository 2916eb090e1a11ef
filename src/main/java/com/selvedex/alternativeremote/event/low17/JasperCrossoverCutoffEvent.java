/*
 * Carries a crossover cutoff change: which filter it targets and the new cutoff setting, both
 * final and fixed at construction.
 */
package com.selvedex.alternativeremote.event.low17;

import com.selvedex.alternativeremote.protocol.entity.CutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;

public class JasperCrossoverCutoffEvent {
    public final HpfLpfFilterType type;
    public final CutoffSetting setting;

    public JasperCrossoverCutoffEvent(HpfLpfFilterType type, CutoffSetting setting) {
        this.type = type;
        this.setting = setting;
    }
}
