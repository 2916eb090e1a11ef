/*
 * Decodes a byte code from a packet into the subwoofer on/off setting, falling back to INVALID.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum SubwooferSetting {
    OFF(0),
    ON(1),
    INVALID(-1);

    public final int code;

    SubwooferSetting(int code) {
        this.code = code;
    }

    /**
     * Unknown codes give INVALID rather than an exception, so callers must check for it.
     */
    public static SubwooferSetting valueOf(byte b) {
        int data = PacketUtil.toInt(b);
        for (SubwooferSetting v : values()) {
            if (v.code == data) {
                return v;
            }
        }
        return INVALID;
    }
}
