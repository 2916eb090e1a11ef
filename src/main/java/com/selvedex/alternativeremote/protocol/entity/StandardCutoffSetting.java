/*
 * Standard crossover cutoff frequencies from 50 to 200 Hz, each with its wire code, decoded from
 * bytes with INVALID as the fallback. toggle walks the declaration order and skips INVALID to move
 * a given number of valid steps.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum StandardCutoffSetting implements CutoffSetting {
    _50Hz(0x00, 50),
    _63Hz(0x01, 63),
    _80Hz(0x02, 80),
    _100Hz(0x03, 100),
    _125Hz(0x04, 125),
    _160Hz(0x05, 160),
    _200Hz(0x06, 200),
    INVALID(-1, -1);

    private final int code;
    /**
     * Stored as a float converted from the int argument; INVALID holds -1.
     */
    private final float frequency;

    StandardCutoffSetting(int code, float frequency) {
        this.code = code;
        this.frequency = frequency;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public float getFrequency() {
        return frequency;
    }

    // Moves the given number of valid settings forward or backward; null when that runs past either end.
    @Override
    public CutoffSetting toggle(int steps) {
        // Zero steps returns this unchanged, even for INVALID.
        if (steps == 0) return this;
        StandardCutoffSetting[] values = StandardCutoffSetting.values();
        int index = ordinal();
        // Only the sign chooses the direction; steps then counts toward zero, one valid setting at
        // a time.
        int direction = steps > 0 ? 1 : -1;

        while (true) {
            index += direction;

            // For example, _200Hz.toggle(1) skips INVALID at index 7, reaches 8 and returns null,
            // and _50Hz.toggle(-1) reaches -1 and returns null.
            if (index >= values.length || index < 0) {
                return null;
            }

            // INVALID is skipped without using up a step, so INVALID.toggle(-1) lands on _200Hz.
            if (values[index] == StandardCutoffSetting.INVALID) {
                continue;
            }

            // For example, _80Hz.toggle(2) visits _100Hz (steps 1) and then _125Hz (steps 0), and
            // returns _125Hz.
            steps -= direction;
            if (steps == 0) {
                return values[index];
            }

        }
    }

    /**
     * Returns the first constant whose code equals PacketUtil.toInt(code), so 2 gives _80Hz;
     * unmatched values give INVALID.
     */
    public static StandardCutoffSetting valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (StandardCutoffSetting cutoff : values()) {
            if (cutoff.code == intCode) {
                return cutoff;
            }
        }
        return INVALID;
    }

}
