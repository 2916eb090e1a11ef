/*
 * Maps a settings byte from a packet to OFF, MODE1 or MODE2 by code, and falls back to INVALID
 * when no code matches.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum AlcSetting {
    OFF(0),
    MODE1(1),
    MODE2(2),
    INVALID(-1);

    public final int code;

    private AlcSetting(int code) {
        this.code = code;
    }

    /**
     * The byte is converted once and the constants are scanned in declaration order, so the first
     * matching constant wins.
     */
    static public AlcSetting valueOf(byte b) {
        int i = PacketUtil.toInt(b);
        for (AlcSetting val : values()) {
            if (val.code == i) return val;
        }
        return INVALID;
    }
}
