/*
 * Names the kinds of USB media text a packet can carry, keyed by numeric code; valueOf maps a byte
 * to its kind.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum UsbMediaInfoType {

    SongTitle(0),

    ArtistName(1),

    AlbumName(2),

    Genre(3),

    TrackNumber(4),

    Unknown(255),

    ;

    public final int code;

    UsbMediaInfoType(int code) {
        this.code = code;
    }

    /**
     * A converted value of 255, or any value that matches no code, yields Unknown.
     */
    public static UsbMediaInfoType valueOf(byte spec) {
        for (UsbMediaInfoType item : UsbMediaInfoType.values()) {
            if (item.code == PacketUtil.toInt(spec)) {
                return item;
            }
        }
        return UsbMediaInfoType.Unknown;
    }
}
