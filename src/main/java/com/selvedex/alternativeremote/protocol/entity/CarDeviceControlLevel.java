/*
 * Decodes a control-level byte into FULL_CONTROL (0), NO_CONTROL (15) or INVALID.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum CarDeviceControlLevel {
    FULL_CONTROL(0),
    NO_CONTROL(15),
    INVALID(255);

    public final int code;

    private CarDeviceControlLevel(int code) {
        this.code = code;
    }

    /**
     * Converted values from 1 to 14 match no constant and yield INVALID, the same as 255.
     */
    static public CarDeviceControlLevel valueOf(byte b) {
        for (CarDeviceControlLevel val : values()) {
            if (val.code == PacketUtil.toInt(b)) return val;
        }
        return INVALID;
    }
}
