/*
 * Filter slope settings from 6 to 24 dB, each with a wire code and a negative level. INVALID has
 * level 0 and is the fallback for unmatched bytes, and toggle steps through the other settings in
 * declaration order.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum StandardSlopeSetting implements SlopeSetting {
    _6dB(0x00, -6),
    _12dB(0x01, -12),
    _18dB(0x02, -18),
    _24dB(0x03, -24),
    INVALID(-1, 0);

    private final int code;
    private final int level;

    StandardSlopeSetting(int code, int level) {
        this.code = code;
        this.level = level;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getLevel() {
        return level;
    }

    // Moves the given number of valid settings forward or backward; null when that runs past either end.
    @Override
    public SlopeSetting toggle(int steps) {
        // Zero steps returns this unchanged, INVALID included.
        if (steps == 0) return this;
        StandardSlopeSetting[] values = StandardSlopeSetting.values();
        int index = ordinal();
        int direction = steps > 0 ? 1 : -1;

        while (true) {
            index += direction;

            // For example, _24dB.toggle(1) passes INVALID at index 4, reaches 5 and returns null,
            // and _6dB.toggle(-2) returns null at index -1.
            if (index >= values.length || index < 0) {
                return null;
            }

            // INVALID is skipped without using up a step, so INVALID.toggle(-1) lands on _24dB.
            if (values[index] == StandardSlopeSetting.INVALID) {
                continue;
            }

            // For example, _6dB.toggle(3) counts steps down 2, 1, 0 over _12dB, _18dB and _24dB,
            // and returns _24dB.
            steps -= direction;
            if (steps == 0) {
                return values[index];
            }

        }
    }

    /**
     * The first match wins, so 1 gives _12dB and any value outside 0 to 3 gives INVALID.
     */
    public static StandardSlopeSetting valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (StandardSlopeSetting slope : values()) {
            if (slope.code == intCode) {
                return slope;
            }
        }
        return INVALID;
    }

}
