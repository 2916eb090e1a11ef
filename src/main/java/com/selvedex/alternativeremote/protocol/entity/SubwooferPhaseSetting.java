/*
 * Decodes a byte code from a packet into the subwoofer phase, normal or reversed, with INVALID for
 * any other code.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum SubwooferPhaseSetting {
    NORMAL(0),
    REVERSE(1),
    INVALID(-1);

    public final int code;

    SubwooferPhaseSetting(int code) {
        this.code = code;
    }

    /**
     * Uses PacketUtil.toInt and then a linear scan, so an unmatched code returns INVALID instead
     * of throwing.
     */
    public static SubwooferPhaseSetting valueOf(byte b) {
        int data = PacketUtil.toInt(b);
        for (SubwooferPhaseSetting v : values()) {
            if (v.code == data) {
                return v;
            }
        }
        return INVALID;
    }
}
