/*
 * Decodes a local setting level from one packet byte, mapping any unmatched value to INVALID.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Local Setting
 */
public enum LocalSetting {
    OFF(0x00),LEVEL1(0x01),LEVEL2(0x02),LEVEL3(0x03),LEVEL4(0x04), INVALID(-1);

    public final int code;

    LocalSetting(int code) {
        this.code = code;
    }

    /**
     * Scans the constants for the code PacketUtil.toInt gives for the byte; a value with no match
     * returns INVALID.
     */
    public static LocalSetting valueOf(byte b) {
        int target = PacketUtil.toInt(b);
        for(LocalSetting mode : LocalSetting.values()) {
            if (mode.code == target) {
                return mode;
            }
        }
        return INVALID;
    }
}
