/*
 * Mutable holder for one track's metadata and playback position. Callers set the public fields
 * directly, and nothing checks ranges or nulls.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class AndroidMusicMediaInfo {
    public String songTitle;
    public String artistName;
    public String albumTitle;
    public String genre;
    public int positionInSec;
    public int durationInSec;
    public String artworkImageLocation;

    public int trackNumber;
    public long mediaId;

    /**
     * Prefixes Object's default class-and-hash text, so two instances with identical fields still
     * print differently. A null string field prints as the text null.
     */
    @Override
    public String toString() {
        return super.toString() + "{" +
                "songTitle=" + songTitle +
                ", artistName=" + artistName +
                ", albumTitle=" + albumTitle +
                ", genre=" + genre +
                ", positionInSec=" + positionInSec +
                ", durationInSec=" + durationInSec +
                ", artworkImageLocation=" + artworkImageLocation +
                ", trackNumber=" + trackNumber +
                ", mediaId=" + mediaId +
                "}";
    }
}
