/*
 * Immutable event pairing an int type code with an IlluminationColor; no range check is made on
 * type.
 */
package com.selvedex.alternativeremote.event.illumination;

import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;

public class ColorSetEvent {
    public final int type;
    public final IlluminationColor color;

    public ColorSetEvent(int type, IlluminationColor color) {
        this.type = type;
        this.color = color;
    }
}
