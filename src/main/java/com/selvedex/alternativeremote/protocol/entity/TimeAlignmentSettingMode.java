/*
 * Maps a received byte to one of four time-alignment modes, with codes 0x00 to 0x03. valueOf scans
 * the constants in order and returns INVALID, whose code is -1, for anything else.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum TimeAlignmentSettingMode {
         Initial                    (0x00)
        ,AutoTA                     (0x01)
        ,Custom                     (0x02)
        ,OFF                        (0x03)
        ,INVALID                    (-1)
    ;

    public final int code;

    TimeAlignmentSettingMode(int code) {
        this.code = code;
    }

    /**
     * For example, the byte 0x02 converts to 2, matches Custom and returns it. The byte 0x07
     * matches nothing, so the method falls through to INVALID.
     */
    public static TimeAlignmentSettingMode valueOf(byte code){
        int c = PacketUtil.toInt(code);
        for (TimeAlignmentSettingMode v : TimeAlignmentSettingMode.values()) {
            if (v.code == c) {
                return v;
            }
        }
        return INVALID;
    }
}
