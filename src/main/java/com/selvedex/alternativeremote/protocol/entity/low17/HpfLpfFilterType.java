/*
 * Decodes a byte into a high-pass or low-pass filter selector (code 0x00 or 0x01), falling back to
 * INVALID.
 */
package com.selvedex.alternativeremote.protocol.entity.low17;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum HpfLpfFilterType {
    Hpf(0x00),

    Lpf(0x01),

    INVALID(-1),
    ;

    public final int code;

    HpfLpfFilterType(int code) {
        this.code = code;
    }

    /**
     * Scans the constants for a code equal to PacketUtil.toInt of the byte.
     */
    public static HpfLpfFilterType valueOf(byte bCode) {
        int code = PacketUtil.toInt(bCode);
        for (HpfLpfFilterType item : HpfLpfFilterType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return INVALID;
    }
}
