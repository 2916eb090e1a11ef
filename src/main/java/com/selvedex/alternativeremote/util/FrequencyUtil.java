package com.selvedex.alternativeremote.util;

import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;
import com.selvedex.alternativeremote.view.PresetChannelButton;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns a raw tuner frequency into display text. The raw value is divided by the unit's divisor
 * and shown with the unit's number of decimals: 98100 in MHz gives "98.1", 531 in kHz gives
 * "531", 174928 in MHz3 (DAB) gives "174.928".
 */
public class FrequencyUtil {

    private FrequencyUtil() {
    }

    /**
     * The unit must not be null. The decimal point is always a dot, whatever the locale.
     */
    public static String format(long frequency, TunerFrequencyUnit unit, boolean withUnit) {
        String text = BigDecimal.valueOf(frequency)
                .divide(BigDecimal.valueOf(unit.divide))
                .setScale(unit.fraction, RoundingMode.DOWN)
                .toPlainString();
        return withUnit ? text + " " + unit.label : text;
    }

    /**
     * Takes one of PresetChannelButton's FREQUENCY_UNIT_* values. Anything else is read as kHz.
     */
    public static String format(long frequency, int frequencyUnit, boolean withUnit) {
        TunerFrequencyUnit unit;
        switch (frequencyUnit) {
            case PresetChannelButton.FREQUENCY_UNIT_MHZ1:
                unit = TunerFrequencyUnit.MHz;
                break;
            case PresetChannelButton.FREQUENCY_UNIT_MHZ2:
                unit = TunerFrequencyUnit.MHz2;
                break;
            case PresetChannelButton.FREQUENCY_UNIT_MHZ3:
                unit = TunerFrequencyUnit.MHz3;
                break;
            case PresetChannelButton.FREQUENCY_UNIT_KHZ:
            default:
                unit = TunerFrequencyUnit.KHz;
                break;
        }
        return format(frequency, unit, withUnit);
    }

    /**
     * A null or Unknown unit gives an empty string, so a tuner that has not reported yet shows
     * nothing.
     */
    public static String toString(long frequency, TunerFrequencyUnit unit, boolean withUnit) {
        if (!isKnown(unit)) {
            return "";
        }
        return format(frequency, unit, withUnit);
    }

    public static String toString(long frequency, TunerFrequencyUnit unit) {
        return toString(frequency, unit, true);
    }

    public static String toString(TunerFrequencyUnit unit) {
        return isKnown(unit) ? unit.label : "";
    }

    private static boolean isKnown(TunerFrequencyUnit unit) {
        return unit != null && unit != TunerFrequencyUnit.Unknown;
    }
}
