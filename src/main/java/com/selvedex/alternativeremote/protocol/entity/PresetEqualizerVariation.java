/*
 * Picks an equalizer preset variation by its position in declaration order.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum PresetEqualizerVariation {
    OTHER,
    BRAZIL,
    INDIA;

    /**
     * Overloads the built-in valueOf(String) with an ordinal lookup. For example, 1 gives BRAZIL,
     * while any index outside 0 to 2 gives OTHER.
     */
    public static PresetEqualizerVariation valueOf(int ordinal) {
        for (PresetEqualizerVariation value : values()) {
            if (value.ordinal() == ordinal) {
                return value;
            }
        }
        return OTHER;
    }

}
