/*
 * Decodes a repeat-mode byte into OFF, ONE, FOLDER or ALL, with INVALID as the fallback.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum CarDeviceRepeatMode {
    OFF(0),
    ONE(1),
    FOLDER(2),
    ALL(3),
    INVALID(255);

    public final int code;

    CarDeviceRepeatMode(int code) {
        this.code = code;
    }

    /**
     * For example, a converted value of 2 returns FOLDER, while 4 matches nothing and returns
     * INVALID.
     */
    static public CarDeviceRepeatMode valueOf(byte b) {
        for (CarDeviceRepeatMode val : values()) {
            if (val.code == PacketUtil.toInt(b)) return val;
        }
        return INVALID;
    }
}
