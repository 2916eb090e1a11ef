/*
 * Decodes the byte that says which Pandora text field a packet carries, with Unknown for any
 * unmatched value.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum PandoraMediaInfoType {
    StationName(0),
    SongTitle(1),
    ArtistName(2),
    AlbumTitle(3),
    Unknown(255);

    public final int code;

    PandoraMediaInfoType(int code) {
        this.code = code;
    }

    /**
     * Returns the first constant whose code equals PacketUtil.toInt(code), so a result of 2 gives
     * ArtistName and 9 gives Unknown.
     */
    public static PandoraMediaInfoType valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (PandoraMediaInfoType type : values()) {
            if (type.code == intCode) {
                return type;
            }
        }
        return Unknown;
    }

}
