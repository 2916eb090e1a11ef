package com.selvedex.alternativeremote.protocol.entity;

/**
 * Playback state shared by the non-tuner sources (CD, USB, Pandora, Spotify, BT audio). The modes
 * come from the media status packet (or the v1 device status), the two times from the playback
 * position packet.
 */
public abstract class AbstractMediaInfo {
    /**
     * null until the device reports it; the player screens disable their buttons for null.
     */
    public ShuffleMode shuffleMode;
    public CarDeviceRepeatMode repeatMode;
    public PlaybackMode playbackMode;
    /**
     * Track length and position in seconds.
     */
    public int totalSecond;
    public int currentSecond;

    /**
     * Subclasses call this first and then clear their own fields.
     */
    public void reset() {
        shuffleMode = null;
        repeatMode = null;
        playbackMode = null;
        totalSecond = 0;
        currentSecond = 0;
    }

    @Override
    public String toString() {
        return super.toString() +
            "{"
            + "shuffleMode=" + shuffleMode
            + ", repeatMode=" + repeatMode
            + ", playbackMode=" + playbackMode
            + ", totalSecond=" + totalSecond
            + ", currentSecond=" + currentSecond
            + "}";
    }
}
