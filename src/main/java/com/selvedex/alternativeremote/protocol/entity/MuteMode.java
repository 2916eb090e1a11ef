/*
 * Decodes mute on or off from one packet byte, with INVALID for anything else.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Mute Mode
 */
public enum MuteMode {
    OFF(0), ON(1), INVALID(0xff);

    public final int code;

    MuteMode(int code) {
        this.code = code;
    }

    /**
     * Checks OFF, ON and INVALID in turn; any other value also returns INVALID.
     */
    public static MuteMode valueOf(byte b) {
        int target = PacketUtil.toInt(b);
        for (MuteMode mode : MuteMode.values()) {
            if (mode.code == target) {
                return mode;
            }
        }
        return INVALID;
    }

}
