/*
 * Decodes a byte into one of seven flashing patterns (codes 0 to 6) or OFF (code 7), and returns
 * UNKNOWN when nothing matches.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum BtPhoneColor {
    Flashing(0),
    FlashingPattern1(1),
    FlashingPattern2(2),
    FlashingPattern3(3),
    FlashingPattern4(4),
    FlashingPattern5(5),
    FlashingPattern6(6),
    OFF(7),
    UNKNOWN(-1);

    public final int code;

    private BtPhoneColor(int code) {
        this.code = code;
    }

    /**
     * The byte is converted once and the constants are scanned in order. For example, 7 gives OFF
     * and 9 falls through to UNKNOWN.
     */
    static public BtPhoneColor valueOf(byte b) {
        int i = PacketUtil.toInt(b);
        for (BtPhoneColor val : values()) {
            if (val.code == i) return val;
        }
        return UNKNOWN;
    }
}
