/*
 * Equalizer preset codes, with a reverse lookup from packet bytes.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Equalizer setting type.
 *
 *
 */
public enum EqualizerSettingType {

    SUPERBASS(0x00),

    POWERFUL(0x01),

    NATURAL(0x02),

    VOCAL(0x03),

    TODOROKI(0x04),

    POP_ROCK(0x05),

    ELETRONICA(0x06),

    EQ_SAMBA(0x07),

    SERTANEJO(0x08),

    PRO(0x09),

    FLAT(0x0A),

    COMMON_CUSTOM(0x0B),

    COMMON_CUSTOM_2ND(0x0C),

    CLEAR(0x0D),

    VIVID_JAZZ(0x0F),

    DYNAMIC_FORRO(0x10),

    INVALID(-1);

    public final int code;

    EqualizerSettingType(int code) {
        this.code = code;
    }

    /**
     * Converts the byte once with PacketUtil.toInt, then returns the first constant with an equal
     * code. When nothing matches, the result is INVALID, never null.
     */
    public static EqualizerSettingType valueOf(byte code) {
        int t = PacketUtil.toInt(code);
        for (EqualizerSettingType type : values()) {
            if (type.code == t) {
                return type;
            }
        }

        return INVALID;
    }

}
