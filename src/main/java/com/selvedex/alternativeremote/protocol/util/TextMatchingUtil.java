package com.selvedex.alternativeremote.protocol.util;

/**
 * Compares a text from the car device with a fixed status text. Device texts come from
 * fixed-width display fields and may be padded with spaces, so surrounding white space is
 * ignored; the comparison is case-sensitive.
 */
public class TextMatchingUtil {

    private TextMatchingUtil() {
    }

    /**
     * Two nulls match; null never matches a text.
     */
    public static boolean equals(String text, String expected) {
        if (text == null || expected == null) {
            return text == null && expected == null;
        }
        return text.trim().equals(expected.trim());
    }
}
