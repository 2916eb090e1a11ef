/*
 * Decodes an attenuation byte into OFF (0) or ON (1), and returns INVALID for any other converted
 * value.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum AttMode {
    OFF(0),
    ON(1),
    INVALID(255);

    public final int code;

    private AttMode(int code) {
        this.code = code;
    }

    /**
     * PacketUtil.toInt is called again for each constant compared.
     */
    static public AttMode valueOf(byte b) {
        for (AttMode val : values()) {
            if (val.code == PacketUtil.toInt(b)) return val;
        }
        return INVALID;
    }
}
