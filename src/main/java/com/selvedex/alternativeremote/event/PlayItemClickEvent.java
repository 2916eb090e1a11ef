/*
 * Bundles a clicked item's play type, id, list position and sort string into mutable public
 * fields, all set together by the single constructor.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.media.AndroidAppMusicPlayer;

public class PlayItemClickEvent {
    public AndroidAppMusicPlayer.PlayType type;
    public long id;
    public int position;
    public String sort;

    public PlayItemClickEvent(AndroidAppMusicPlayer.PlayType type, long id, int position,  String sort) {
        this.type = type;
        this.id = id;
        this.position = position;
        this.sort = sort;
    }
}
