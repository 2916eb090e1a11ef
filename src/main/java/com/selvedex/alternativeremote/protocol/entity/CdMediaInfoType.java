/*
 * Maps a protocol byte to a CD info field type by scanning the constants for one whose code equals
 * PacketUtil.toInt of the byte; a byte matching no constant yields Unknown.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum CdMediaInfoType {
    TrackNumber(0x00),
    ArtistName(0x01),
    DiscTitle(0x02),
    Unknown(0xFF);

    public final int code;

    CdMediaInfoType(int code) {
        this.code = code;
    }

    public static CdMediaInfoType valueOf(byte codeValue) {
        CdMediaInfoType[] values = CdMediaInfoType.values();
        for (CdMediaInfoType value : values) {
            if (value.code == PacketUtil.toInt(codeValue)) {
                return value;
            }
        }
        return Unknown;
    }
}
