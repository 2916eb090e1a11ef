/*
 * Codes for phone media text fields. Unlike the similar enums, it defines no byte lookup, and
 * INVALID uses 255.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum SmartPhoneMediaInfoType {
    SongName(0x00),
    ArtistName(0x01),
    AlbumName(0x02),
    Genre(0x03),
    INVALID(255);

    public final int code;

    SmartPhoneMediaInfoType(int code) {
        this.code = code;
    }

}
