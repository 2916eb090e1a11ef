/*
 * Assigns each of the four track text fields a fixed code from 0 to 3.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum AndroidMusicMediaInfoType {
    SONG_TITLE(0),
    ARTIST_NAME(1),
    ALBUM_TITLE(2),
    GENRE(3);

    public final int code;

    private AndroidMusicMediaInfoType(int code) {
        this.code = code;
    }
}
