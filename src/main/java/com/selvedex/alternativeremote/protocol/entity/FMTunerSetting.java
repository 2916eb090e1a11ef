/*
 * FM tuner presets keyed by code; valueOf converts a packet byte with PacketUtil.toInt and returns
 * the matching constant, or INVALID when none matches.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum FMTunerSetting {

    MUSIC(0x00),

    STANDARD(0x01),

    TALK(0x02),

    INVALID(-1);

    public final int code;

    FMTunerSetting(int code) {
        this.code = code;
    }

    public static FMTunerSetting valueOf(byte code) {
        int t = PacketUtil.toInt(code);
        for (FMTunerSetting setting : values()) {
            if (setting.code == t) {
                return setting;
            }
        }

        return INVALID;
    }

}
