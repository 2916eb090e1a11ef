/*
 * Pairs a filter type with an on/off flag, both final and set once by the constructor.
 */
package com.selvedex.alternativeremote.event.low17;

import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;

public class JasperCrossoverHpfLpfSetEvent {
    public final HpfLpfFilterType type;
    public final boolean on;

    public JasperCrossoverHpfLpfSetEvent(HpfLpfFilterType type, boolean on) {
        this.type = type;
        this.on = on;
    }
}
