package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.TextMatchingUtil;

/**
 * State of the SIRIUS_XM source. It is tuned by channel number rather than frequency; the
 * frequency fields of the parent stay unused. Playback mode and the buffer times only matter in
 * replay mode.
 */
public class SxmMediaInfo extends AbstractRadioInfo implements PlaybackModeSupport {

    public SxmBandType band;

    public int minimumChannelNumber;

    public int maximumChannelNumber;

    public int currentChannelNumber;

    /**
     * Service id of the current channel
     */
    public int sid;

    /**
     * Channel number and name, or an advisory text such as "Check Tuner" in their place.
     */
    public String channelAndChannelNameOrAdvisoryMessage;

    public String artistNameOrContentInfo;

    public String songTitle;

    public String categoryName;

    public boolean replayModeAvailable;

    public boolean inReplayMode;

    public boolean tuneMixAvailable;

    public boolean inTuneMix;

    public boolean subscriptionUpdatingShowing;

    public PlaybackMode playbackMode;

    public int totalBufferTime;

    public int currentPosition;

    public int currentBufferTime;

    @Override
    public void reset() {
        super.reset();

        this.band = SxmBandType.INVALID;
        this.minimumChannelNumber = 0;
        this.maximumChannelNumber = 0;
        this.currentChannelNumber = 0;
        this.sid = 0;
        this.channelAndChannelNameOrAdvisoryMessage = null;
        this.artistNameOrContentInfo = null;
        this.songTitle = null;
        this.categoryName = null;
        this.replayModeAvailable = false;
        this.inReplayMode = false;
        this.tuneMixAvailable = false;
        this.inTuneMix = false;
        this.subscriptionUpdatingShowing = false;
        this.playbackMode = PlaybackMode.PAUSE;
        this.totalBufferTime = 0;
        this.currentPosition = 0;
        this.currentBufferTime = 0;
    }

    @Override
    public SxmBandType getBand() {
        return this.band;
    }

    @Override
    public int getBandCode() {
        return (this.band == null ? SxmBandType.INVALID : this.band).code;
    }

    @Override
    public boolean isSearchStatus() {
        return this.tunerStatus == TunerStatus.SCAN;
    }

    /**
     * Read from the advisory text in the channel line, not from a code.
     */
    public boolean isCheckTuner() {
        return TextMatchingUtil.equals(this.channelAndChannelNameOrAdvisoryMessage, "Check Tuner");
    }

    /**
     * Favorites are blocked during replay, scan and while the tuner needs checking.
     */
    public boolean isFavoriteAvailable() {
        return !this.inReplayMode && !isSearchStatus() && !isCheckTuner();
    }

    /**
     * Play and pause exist only in replay mode.
     */
    @Override
    public boolean isPlaybackEnabled() {
        return this.inReplayMode;
    }

    @Override
    public PlaybackMode getPlaybackMode() {
        return this.playbackMode;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
            .append("{")
            .append("tunerStatus=").append(this.tunerStatus)
            .append(", band=").append(this.band)
            .append(", minimumChannelNumber=").append(this.minimumChannelNumber)
            .append(", maximumChannelNumber=").append(this.maximumChannelNumber)
            .append(", currentChannelNumber=").append(this.currentChannelNumber)
            .append(", sid=").append(this.sid)
            .append(", channelAndChannelNameOrAdvisoryMessage=").append(this.channelAndChannelNameOrAdvisoryMessage)
            .append(", artistNameOrContentInfo=").append(this.artistNameOrContentInfo)
            .append(", songTitle=").append(this.songTitle)
            .append(", categoryName=").append(this.categoryName)
            .append(", replayModeAvailable=").append(this.replayModeAvailable)
            .append(", inReplayMode=").append(this.inReplayMode)
            .append(", tuneMixAvailable=").append(this.tuneMixAvailable)
            .append(", inTuneMix=").append(this.inTuneMix)
            .append(", subscriptionUpdatingShowing=").append(this.subscriptionUpdatingShowing)
            .append(", playbackMode=").append(this.playbackMode)
            .append(", totalBufferTime=").append(this.totalBufferTime)
            .append(", currentPosition=").append(this.currentPosition)
            .append(", currentBufferTime=").append(this.currentBufferTime)
            .append("}")
            .toString();
    }
}
