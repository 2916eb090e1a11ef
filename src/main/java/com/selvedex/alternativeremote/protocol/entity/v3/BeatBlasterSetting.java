/*
 * Decodes a packet byte into a three-level setting (OFF, LOW and HIGH as codes 0 to 2), returning
 * Invalid for any other value.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum BeatBlasterSetting {
    OFF(0),
    LOW(1),
    HIGH(2),

    Invalid(-1),
    ;

    public final int code;

    BeatBlasterSetting(int code) {
        this.code = code;
    }

    /**
     * Overloads the built-in valueOf(String).
     */
    public static BeatBlasterSetting valueOf(byte bCode) {
        int code = PacketUtil.toInt(bCode);
        for (BeatBlasterSetting item : values()) {
            if (code == item.code) {
                return item;
            }
        }
        return Invalid;
    }
}
