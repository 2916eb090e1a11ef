/*
 * Formats numbers for display. format adds "+" only to positive values. formatFrequency scales
 * values of 1000 and above to kHz and strips trailing zeros; for example, 1500 becomes "1.5kHz"
 * and 63 becomes "63".
 */
package com.selvedex.alternativeremote.util;

import java.util.Locale;

public class NumberFormatUtil {
    public static String format(int num) {
        if (num > 0) {
            return "+" + String.valueOf(num);
        } else {
            return String.valueOf(num);
        }
    }

    public static String formatFrequency(float frequency, boolean unit) {
        String number;
        String unitStr;
        if (frequency >= 1000) {
            // Locale.ENGLISH makes '.' the decimal separator, which the trimming below searches
            // for.
            number = String.format(Locale.ENGLISH, "%f", frequency / 1000);
            unitStr = "kHz";
        } else {
            number = String.format(Locale.ENGLISH, "%f", frequency);
            unitStr = "Hz";
        }

        int decimalIndex = number.indexOf('.');
        if (decimalIndex != -1) {
            int lastIndex = decimalIndex;
            for (int i = number.length() - 1; i > decimalIndex; i--) {
                if (number.charAt(i) != '0') {
                    // The cut stops after the last nonzero digit. If every decimal is zero,
                    // lastIndex stays at the point and the point is dropped as well.
                    lastIndex = i + 1;
                    break;
                }
            }

            number = number.substring(0, lastIndex);
        }

        return number + (unit ? unitStr : "");
    }
}
