/*
 * Maps wire codes to subwoofer filter slopes, kept as negative dB levels with INVALID at level 0.
 * valueOf decodes a received byte, and toggle steps through the slopes by a signed count.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Slopes of the standard-mode subwoofer filter on units with the AC2 audio menu, in dB; toggle()
 * depends on declaration order, so keep it from gentlest to steepest, with INVALID last.
 */
public enum Ac2StandardSubwooferSlopeSetting implements SlopeSetting {
    _12dB(0x00, -12),
    _18dB(0x01, -18),
    _24dB(0x02, -24),
    _30dB(0x03, -30),
    _36dB(0x04, -36),

    INVALID(-1, 0),
    ;

    private final int code;
    private final int level;

    Ac2StandardSubwooferSlopeSetting(int code, int level) {
        this.code = code;
        this.level = level;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public SlopeSetting toggle(int toggleCount) {
        if (toggleCount == 0) {
            return this;
        }

        Ac2StandardSubwooferSlopeSetting[] all = Ac2StandardSubwooferSlopeSetting.values();
        int position = ordinal();
        int counter = toggleCount;
        // A positive count moves toward steeper slopes and a negative one toward gentler slopes.
        // For example, _18dB with -1 gives _12dB.
        int direction = (toggleCount > 0) ? 1 : -1;
        do {
            position += direction;
            if (position < all.length && position >= 0) {
                // INVALID sits after _36dB and never counts as a step.
                if (all[position] == INVALID) continue;
                counter -= direction;
                if (counter == 0) {
                    return all[position];
                }
            } else {
                // No wrapping, so _36dB with 1 or _12dB with -1 gives null.
                return null;
            }
        } while (true);
    }

    /**
     * An unlisted code gives INVALID rather than null.
     */
    public static Ac2StandardSubwooferSlopeSetting valueOf(byte bCode) {
        int code = PacketUtil.toInt(bCode);
        for (Ac2StandardSubwooferSlopeSetting item : Ac2StandardSubwooferSlopeSetting.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return INVALID;
    }
}
