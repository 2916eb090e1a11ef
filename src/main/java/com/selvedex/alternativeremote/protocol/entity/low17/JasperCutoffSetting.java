/*
 * Lists cutoff frequency choices from 50 to 200 Hz, keyed by byte codes 0x00 to 0x06, with INVALID
 * for unmatched codes. toggle narrows its return type to JasperCutoffSetting, so callers get the
 * concrete enum without a cast.
 */
package com.selvedex.alternativeremote.protocol.entity.low17;

import com.selvedex.alternativeremote.protocol.entity.CutoffSetting;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum JasperCutoffSetting implements CutoffSetting {
    _50Hz(0x00, 50.0f),
    _63Hz(0x01, 63.0f),
    _80Hz(0x02, 80.0f),
    _100Hz(0x03, 100.0f),
    _125Hz(0x04, 125.0f),
    _160Hz(0x05, 160.0f),
    _200Hz(0x06, 200.0f),

    INVALID(-1, -1.0f),
    ;

    private final int code;
    private final float frequency;

    JasperCutoffSetting(int code, float frequency) {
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

    /**
     * Counts valid steps in ordinal order, skipping INVALID, and returns null when the walk passes
     * either end. _160Hz.toggle(1) gives _200Hz; _160Hz.toggle(2) skips INVALID and returns null;
     * _63Hz.toggle(-1) gives _50Hz.
     */
    @Override
    public JasperCutoffSetting toggle(final int toggleCount) {
        if (toggleCount == 0) {
            return this;
        }

        JasperCutoffSetting[] all = JasperCutoffSetting.values();
        int position = ordinal();
        int counter = toggleCount;
        int direction = (toggleCount > 0) ? 1 : -1;
        do {
            position += direction;
            if (position < all.length && position >= 0) {
                if (all[position] == INVALID) continue;
                counter -= direction;
                if (counter == 0) {
                    return all[position];
                }
            } else {
                return null;
            }
        } while (true);
    }

    /**
     * Returns INVALID when no constant's code matches the converted byte.
     */
    public static JasperCutoffSetting valueOf(byte bCode) {
        int code = PacketUtil.toInt(bCode);
        for (JasperCutoffSetting item : JasperCutoffSetting.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return INVALID;
    }
}
