/*
 * Offers two slope choices, _12dB (code 0x00, level -12) and _24dB (code 0x01, level -24), plus
 * INVALID with level 0 for unmatched bytes.
 */
package com.selvedex.alternativeremote.protocol.entity.low17;

import com.selvedex.alternativeremote.protocol.entity.SlopeSetting;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum JasperSlopeSetting implements SlopeSetting {
    _12dB(0x00, -12),
    _24dB(0x01, -24),

    INVALID(-1, 0),
    ;

    private final int code;
    private final int level;

    JasperSlopeSetting(int code, int level) {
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

    /**
     * With only two valid constants, _12dB.toggle(1) gives _24dB, _24dB.toggle(1) skips INVALID
     * and returns null, and INVALID.toggle(-1) lands on _24dB. A count of zero returns this.
     */
    @Override
    public JasperSlopeSetting toggle(int toggleCount) {
        if (toggleCount == 0) {
            return this;
        }

        JasperSlopeSetting[] all = JasperSlopeSetting.values();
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
     * Scans the constants linearly, comparing each code with PacketUtil.toInt of the byte.
     */
    public static JasperSlopeSetting valueOf(byte bCode) {
        int code = PacketUtil.toInt(bCode);
        for (JasperSlopeSetting item : JasperSlopeSetting.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return INVALID;
    }
}
