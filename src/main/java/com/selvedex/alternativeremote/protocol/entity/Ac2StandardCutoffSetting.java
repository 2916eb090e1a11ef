/*
 * Maps wire codes to cutoff frequencies in Hz. valueOf decodes a received byte into a step, and
 * toggle moves from a step by a signed count of steps, never landing on INVALID.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Cutoff frequencies of the front, rear and standard-mode subwoofer filters on units with the AC2
 * audio menu, in 1/3-octave steps from 25 Hz to 250 Hz. toggle() relies on declaration order, so
 * values stay in frequency order before INVALID.
 */
public enum Ac2StandardCutoffSetting implements CutoffSetting {
    _25Hz(0x00, 25.0f),
    _31_5Hz(0x01, 31.5f),
    _40Hz(0x02, 40.0f),
    _50Hz(0x03, 50.0f),
    _63Hz(0x04, 63.0f),
    _80Hz(0x05, 80.0f),
    _100Hz(0x06, 100.0f),
    _125Hz(0x07, 125.0f),
    _160Hz(0x08, 160.0f),
    _200Hz(0x09, 200.0f),
    _250Hz(0x0a, 250.0f),

    INVALID(-1, -1.0f),
    ;

    private final int code;
    private final float frequency;

    Ac2StandardCutoffSetting(int code, float frequency) {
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

    @Override
    public CutoffSetting toggle(final int toggleCount) {
        if (toggleCount == 0) {
            return this;
        }

        Ac2StandardCutoffSetting[] all = Ac2StandardCutoffSetting.values();
        int position = ordinal();
        int counter = toggleCount;
        // The sign of toggleCount picks the direction, and counter moves one toward zero per real
        // step. For example, _80Hz with 2 passes _100Hz and stops on _125Hz.
        int direction = (toggleCount > 0) ? 1 : -1;
        do {
            position += direction;
            if (position < all.length && position >= 0) {
                // INVALID is passed over without using up a step.
                if (all[position] == INVALID) continue;
                counter -= direction;
                if (counter == 0) {
                    return all[position];
                }
            } else {
                // Walking past either end gives null rather than wrapping. For example, _250Hz
                // with 1 skips INVALID and then leaves the array.
                return null;
            }
        } while (true);
    }

    /**
     * Compares the result of PacketUtil.toInt with each code, and no match gives INVALID.
     */
    public static Ac2StandardCutoffSetting valueOf(byte bCode) {
        int code = PacketUtil.toInt(bCode);
        for (Ac2StandardCutoffSetting item : Ac2StandardCutoffSetting.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return INVALID;
    }
}
