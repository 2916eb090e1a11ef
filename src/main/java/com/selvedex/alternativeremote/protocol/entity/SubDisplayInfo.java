/*
 * Maps a byte code from a packet to a sub-display category, with INVALID when no category has that
 * code.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum SubDisplayInfo {
    Playlists(0),
    Genres(1),
    Artists(2),
    Albums(3),
    Songs(4),
    Composers(5),
    Podcasts(6),
    Audiobooks(7),
    TopList(8),
    INVALID(-1);

    public final int code;

    SubDisplayInfo(int code) {
        this.code = code;
    }

    /**
     * Overloads the built-in valueOf(String). It converts the byte with PacketUtil.toInt, then
     * scans values() in order.
     */
    public static SubDisplayInfo valueOf(byte b) {
        int data = PacketUtil.toInt(b);
        for (SubDisplayInfo v : values()) {
            if (v.code == data) {
                return v;
            }
        }
        return INVALID;
    }
}
