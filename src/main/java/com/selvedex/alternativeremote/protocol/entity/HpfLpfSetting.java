package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * State of a crossover filter. ON_FIXED is a filter that is always on and cannot be switched off.
 */
public enum HpfLpfSetting {
    OFF(0x00),
    ON(0x01),
    ON_FIXED(0x02),
    INVALID(0xFF);

    public final int code;

    HpfLpfSetting(int code) {
        this.code = code;
    }

    /**
     * Unlisted codes give INVALID, never null.
     */
    public static HpfLpfSetting valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (HpfLpfSetting value : values()) {
            if (value.code == intCode) {
                return value;
            }
        }
        return INVALID;
    }
}
