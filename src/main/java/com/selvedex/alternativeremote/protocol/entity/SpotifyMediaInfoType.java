/*
 * Plain int codes for Spotify text fields, with no enum, lookup or fallback value.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class SpotifyMediaInfoType {
    public static final int TRACK_NAME_OR_SPOTIFY_MESSAGE = 0x00;
    public static final int ARTIST_NAME = 0x01;
    public static final int ALBUM_NAME = 0x02;
    public static final int PLAYING_TRACK_SOURCE = 0x03;
}
