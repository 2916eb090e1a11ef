/*
 * Carries four final ids (playlist, album, artist, genre) that describe which browser list
 * changed.
 */
package com.selvedex.alternativeremote.event;

public class BrowserListChangedEvent {

    public final long playlistId;
    public final long albumId;
    public final long artistId;
    public final long genreId;

    /**
     * The constructor takes artistId before albumId, unlike the field order, so callers must pass
     * the arguments in this order.
     */
    public BrowserListChangedEvent(long playlistId, long artistId, long albumId, long genreId) {
        this.playlistId = playlistId;
        this.albumId = albumId;
        this.artistId = artistId;
        this.genreId = genreId;
    }
}
