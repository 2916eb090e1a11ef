/*
 * Describes a music playback request. Shuffle factories set shuffleMode to ON plus at most one
 * scope id. Play factories set a collection id paired with a member or media id and leave
 * shuffleMode null. Any id a factory does not set keeps the default -1, so a consumer can tell
 * which scope was chosen by checking which fields differ from -1.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.media.AndroidAppMusicPlayer;

public class PlayMusicEvent {
    public AndroidAppMusicPlayer.ShuffleMode shuffleMode;
    /**
     * -1 marks an unset id; playSong(42), for example, yields mediaId 42 with every other id at -1
     * and shuffleMode null.
     */
    public long playlistId = -1;
    public long artistId = -1;
    public long albumId = -1;
    public long mediaId = -1;
    public long genreId = -1;
    public long playlistMemberId = -1;
    public long genreMemberId = -1;

    /**
     * Built once at class load from shuffleAll(). Its fields are public and non-final, so any
     * write to them is seen by every user of this constant.
     */
    public static final PlayMusicEvent SHUFFLE_ALL = shuffleAll();

    /**
     * Sets only shuffleMode, leaving all seven ids at -1, so the request has no scope limit.
     */
    public static PlayMusicEvent shuffleAll() {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.shuffleMode = AndroidAppMusicPlayer.ShuffleMode.ON;
        return evt;
    }

    public static PlayMusicEvent shufflePlaylist(long playlistId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.shuffleMode = AndroidAppMusicPlayer.ShuffleMode.ON;
        evt.playlistId = playlistId;
        return evt;
    }

    public static PlayMusicEvent shuffleArtist(long artistId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.shuffleMode = AndroidAppMusicPlayer.ShuffleMode.ON;
        evt.artistId = artistId;
        return evt;
    }

    public static PlayMusicEvent shuffleAlbum(long albumId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.shuffleMode = AndroidAppMusicPlayer.ShuffleMode.ON;
        evt.albumId = albumId;
        return evt;
    }

    public static PlayMusicEvent shuffleGenre(long genreId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.shuffleMode = AndroidAppMusicPlayer.ShuffleMode.ON;
        evt.genreId = genreId;
        return evt;
    }

    /**
     * Play factories never assign shuffleMode, so it stays null. playPlaylist pairs the playlist
     * id with a playlistMemberId, just as playAlbum pairs album with media and playGenre pairs
     * genre with genreMemberId.
     */
    public static PlayMusicEvent playPlaylist(long playlistId, long playlistMemberId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.playlistId = playlistId;
        evt.playlistMemberId = playlistMemberId;
        return evt;
    }

    public static PlayMusicEvent playAlbum(long albumId, long mediaId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.albumId = albumId;
        evt.mediaId = mediaId;
        return evt;
    }

    public static PlayMusicEvent playGenre(long genreId, long genreMemberId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.genreId = genreId;
        evt.genreMemberId = genreMemberId;
        return evt;
    }

    public static PlayMusicEvent playSong(long mediaId) {
        PlayMusicEvent evt = new PlayMusicEvent();
        evt.mediaId = mediaId;
        return evt;
    }

    @Override
    public String toString() {
        // Begins with Object's default text: class name, @ and the hex hash code. It then appends
        // every field in braces, so shuffleAll() renders as ...{shuffleMode=ON, playlistId=-1,
        // ..., genreMemberId=-1}.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("shuffleMode=").append(this.shuffleMode);
        sb.append(", ").append("playlistId=").append(this.playlistId);
        sb.append(", ").append("artistId=").append(this.artistId);
        sb.append(", ").append("albumId=").append(this.albumId);
        sb.append(", ").append("mediaId=").append(this.mediaId);
        sb.append(", ").append("genreId=").append(this.genreId);
        sb.append(", ").append("playlistMemberId=").append(this.playlistMemberId);
        sb.append(", ").append("genreMemberId=").append(this.genreMemberId);
        sb.append("}");
        return sb.toString();
    }
}
