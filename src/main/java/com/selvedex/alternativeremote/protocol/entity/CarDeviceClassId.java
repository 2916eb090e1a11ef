/*
 * Identifies the car device class from a byte, and recognises only DEH at code 0.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum CarDeviceClassId {
    DEH(0),
    INVALID(255);

    public final int code;

    private CarDeviceClassId(int code) {
        this.code = code;
    }

    /**
     * Any converted value other than 0 returns INVALID, which is the same constant that code 255
     * matches directly.
     */
    static public CarDeviceClassId valueOf(byte b) {
        for (CarDeviceClassId val : values()) {
            if (val.code == PacketUtil.toInt(b)) return val;
        }
        return INVALID;
    }
}
