/*
 * Decodes the shuffle on/off byte, mapping any value other than the two real codes to INVALID.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum ShuffleMode {
    OFF(0),
    ON(1),
    INVALID(255);

    public final int code;

    ShuffleMode(int code) {
        this.code = code;
    }

    /**
     * A linear scan over values() in which 1 gives ON and 4 gives INVALID.
     */
    public static ShuffleMode valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (ShuffleMode mode : values()) {
            if (mode.code == intCode) {
                return mode;
            }
        }
        return INVALID;
    }

}
