/*
 * Lets an implementing object report whether playback applies and what its current PlaybackMode
 * is.
 */
package com.selvedex.alternativeremote.protocol.entity;

public interface PlaybackModeSupport {
    boolean isPlaybackEnabled();

    PlaybackMode getPlaybackMode();
}
