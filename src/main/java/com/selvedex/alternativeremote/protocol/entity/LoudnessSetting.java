/*
 * Decodes a loudness level from one packet byte, with INVALID for any unmatched value.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Loudness Setting
 */
public enum LoudnessSetting {
    OFF(0x00), LOW(0x01), MID(0x02), HIGH(0x03), INVALID(-1);

    public final int code;

    LoudnessSetting(int code) {
        this.code = code;
    }

    /**
     * Compares PacketUtil.toInt of the byte with each code in declaration order; with no match it
     * falls through to INVALID.
     */
    public static LoudnessSetting valueOf(byte b) {
        int target = PacketUtil.toInt(b);
        for(LoudnessSetting setting : LoudnessSetting.values()) {
            if (setting.code == target) {
                return setting;
            }
        }
        return INVALID;
    }
}
