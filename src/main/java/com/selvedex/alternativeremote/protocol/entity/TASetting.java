/*
 * Maps a one-byte code to one of three TA modes. Each constant stores its code, and valueOf scans
 * them in declaration order, so each code maps to exactly one constant.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum TASetting {
    OFF             (0x00),
    RDS_TA_ON       (0x01),
    DAB_RDS_TA_ON   (0x02),
    INVALID         (-1)
    ;

    public final int code;

    TASetting(int code) {
        this.code = code;
    }

    /**
     * The byte is converted by PacketUtil.toInt and then compared with each code. A byte that
     * matches no code, such as 0x05, yields INVALID rather than null or an exception.
     */
    public static TASetting valueOf(byte code){
        int c = PacketUtil.toInt(code);
        for (TASetting v : TASetting.values()) {
            if (v.code == c) {
                return v;
            }
        }
        return INVALID;
    }
}
