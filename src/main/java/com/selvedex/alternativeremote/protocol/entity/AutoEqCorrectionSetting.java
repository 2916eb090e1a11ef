/*
 * Decodes a byte into the auto EQ correction state OFF or ON, and returns INVALID for any other
 * converted value.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum AutoEqCorrectionSetting {
    OFF(0),
    ON(1),
    INVALID(-1);

    public final int code;

    AutoEqCorrectionSetting(int code) {
        this.code = code;
    }

    /**
     * For example, a converted value of 1 returns ON, while 5 matches nothing and returns INVALID.
     */
    public static AutoEqCorrectionSetting valueOf(byte b) {
        int i = PacketUtil.toInt(b);
        for (AutoEqCorrectionSetting val : values()) {
            if (val.code == i) return val;
        }
        return INVALID;
    }
}
