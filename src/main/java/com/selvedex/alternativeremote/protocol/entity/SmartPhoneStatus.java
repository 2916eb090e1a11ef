package com.selvedex.alternativeremote.protocol.entity;

/**
 * The app player's state and the lists the app shows, reported to the car device in every
 * smartphone status packet.
 */
public class SmartPhoneStatus {
    public ShuffleMode shuffleMode;
    public SmartPhoneRepeatMode repeatMode;
    public PlaybackMode playbackMode;
    public boolean showingDeviceList;
    public boolean showingSearchList;

    public SmartPhoneStatus() {
        reset();
    }

    public void reset() {
        shuffleMode = ShuffleMode.OFF;
        repeatMode = SmartPhoneRepeatMode.OFF;
        playbackMode = PlaybackMode.STOP;
        showingDeviceList = false;
        showingSearchList = false;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "shuffleMode=" + shuffleMode +
                ", repeatMode=" + repeatMode +
                ", playbackMode=" + playbackMode +
                ", showingDeviceList=" + showingDeviceList +
                ", showingSearchList=" + showingSearchList +
                "}";
    }
}
