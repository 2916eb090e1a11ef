/*
 * Decodes the byte naming which radio text field a packet carries; unmatched values give Unknown.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum RadioMediaInfoType {
    PsInfo(0),
    PtyInfo(1),
    ArtistName(2),
    SongTitle(3),
    Unknown(255);

    public final int code;

    RadioMediaInfoType(int code) {
        this.code = code;
    }

    /**
     * The first constant whose code equals PacketUtil.toInt(code) wins, so 3 gives SongTitle and 7
     * gives Unknown.
     */
    public static RadioMediaInfoType valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (RadioMediaInfoType type : values()) {
            if (type.code == intCode) {
                return type;
            }
        }
        return Unknown;
    }

}
