/*
 * Pairs an illumination colour setting with a colour value and a drawable for a picker. Two values
 * are equal when their illumination colours match, whatever their other fields hold.
 */
package com.selvedex.alternativeremote.entity.illumination;

import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;

public class ColorPickerValue {
    public IlluminationColor illuminationColor;
    public int color;
    public int drawable;
    private int max = 60;

    public ColorPickerValue(IlluminationColor illuminationColor, int color, int drawable) {
        this.illuminationColor = illuminationColor;
        this.color = color;
        this.drawable = drawable;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ColorPickerValue) {
            ColorPickerValue value = (ColorPickerValue) obj;
            return value.illuminationColor == illuminationColor;
        }
        return false;
    }

    /**
     * Every setting except SCAN counts as having a colour, so CUSTOM does too.
     */
    public boolean hasColor() {
        return illuminationColor != IlluminationColor.SCAN;
    }

    public boolean isCustom() {
        return illuminationColor == IlluminationColor.CUSTOM;
    }

}
