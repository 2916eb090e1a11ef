package com.selvedex.alternativeremote.protocol.entity;

/**
 * The first text line carries either the track name or a Spotify error text.
 */
public class SpotifyMediaInfo extends AbstractMediaInfo implements ThumbStatusSupport {
    public String trackNameOrSpotifyError;
    public String artistName;
    public String albumName;
    public String playingTrackSource;
    public ThumbStatus thumbStatus;
    /**
     * True while Spotify radio plays; the player then shows thumbs instead of repeat and shuffle.
     */
    public boolean radioPlaying;

    @Override
    public void reset() {
        super.reset();
        trackNameOrSpotifyError = null;
        artistName = null;
        albumName = null;
        playingTrackSource = null;
        thumbStatus = ThumbStatus.None;
        radioPlaying = false;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("trackNameOrSpotifyError=").append(trackNameOrSpotifyError);
        sb.append(", artistName=").append(artistName);
        sb.append(", albumName=").append(albumName);
        sb.append(", playingTrackSource=").append(playingTrackSource);
        sb.append(", thumbStatus=").append(thumbStatus);
        sb.append(", radioPlaying=").append(radioPlaying);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public ThumbStatus getThumbStatus() {
        return thumbStatus;
    }

    @Override
    public void setThumbStatus(ThumbStatus thumbStatus) {
        this.thumbStatus = thumbStatus;
    }
}
