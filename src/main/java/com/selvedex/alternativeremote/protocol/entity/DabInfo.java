/*
 * Holds the DAB tuner state on top of the common fields inherited from AbstractRadioInfo, such as
 * the frequency range and tunerStatus. The predicate methods combine these fields. The label
 * checks feed isErrorStatus, which, together with isSearchStatus and timeShiftMode, decides
 * isFavoriteAvailable. reset should run before the predicates are relied on, since band and
 * playbackMode start out null.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.TextMatchingUtil;

public class DabInfo extends AbstractRadioInfo {

    /**
     * Band
     */
    public DabBandType band;

    /**
     * EID
     */
    public int eid;

    /**
     * SID
     */
    public long sid;

    /**
     * SCIDS
     */
    public int scids;

    /**
     * Service component label
     */
    public String serviceComponentLabel;

    /**
     * Dynamic label
     */
    public String dynamicLabel;

    /**
     * PTY information
     */
    public String ptyInfo;

    /**
     * Service number
     */
    public String serviceNumber;

    /**
     * Time shift is supported or not
     */
    public boolean timeShiftSupported;

    /**
     * Time shift mode is supported or not
     */
    public boolean timeShiftModeAvailable;

    /**
     * Time shift mode is enabled
     */
    public boolean timeShiftMode;

    /**
     * Playback mode, {@link PlaybackMode#PLAY} means play mode, {@link PlaybackMode#PAUSE} means pause mode
     */
    public PlaybackMode playbackMode;

    /**
     * Total buffer time
     */
    public int totalBufferTime;

    /**
     * Current position
     */
    public int currentPosition;

    /**
     * Current buffer time
     */
    public int currentBufferTime;

    /**
     * Calls the superclass reset first so the inherited fields are cleared too. It then sets band
     * to INVALID and playbackMode to PAUSE, with every label null and every number zero.
     */
    @Override
    public void reset() {
        super.reset();

        this.band = DabBandType.INVALID;
        this.eid = 0;
        this.sid = 0L;
        this.scids = 0;
        this.serviceComponentLabel = null;
        this.dynamicLabel = null;
        this.ptyInfo = null;
        this.serviceNumber = null;
        this.timeShiftSupported = false;
        this.timeShiftModeAvailable = false;
        this.timeShiftMode = false;
        this.playbackMode = PlaybackMode.PAUSE;
        this.totalBufferTime = 0;
        this.currentPosition = 0;
        this.currentBufferTime = 0;
    }

    @Override
    public DabBandType getBand() {
        return this.band;
    }

    /**
     * Falls back to INVALID when band is null, so before reset this returns INVALID's code instead
     * of throwing.
     */
    @Override
    public int getBandCode() {
        return (this.band == null ? DabBandType.INVALID : this.band).code;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
            .append("{")
            .append("minimumFrequency=").append(this.minimumFrequency)
            .append(", maximumFrequency=").append(this.maximumFrequency)
            .append(", currentFrequency=").append(this.currentFrequency)
            .append(", frequencyUnit=").append(this.frequencyUnit)
            .append(", index=").append(this.index)
            .append(", band=").append(this.band)
            .append(", eid=").append(this.eid)
            .append(", sid=").append(this.sid)
            .append(", scids=").append(this.scids)
            .append(", serviceComponentLabel=").append(this.serviceComponentLabel)
            .append(", dynamicLabel=").append(this.dynamicLabel)
            .append(", ptyInfo=").append(this.ptyInfo)
            .append(", serviceNumber=").append(this.serviceNumber)
            .append(", timeShiftSupported=").append(this.timeShiftSupported)
            .append(", timeShiftModeAvailable=").append(this.timeShiftModeAvailable)
            .append(", timeShiftMode=").append(this.timeShiftMode)
            .append(", totalBufferTime=").append(this.totalBufferTime)
            .append(", currentPosition=").append(this.currentPosition)
            .append(", currentBufferTime=").append(this.currentBufferTime)
            .append("}")
            .toString();
    }

    /**
     * True only when the service component label matches the given text, as decided by
     * TextMatchingUtil.equals.
     */
    public boolean isNoSignal() {
        return TextMatchingUtil.equals(this.serviceComponentLabel, "No Signal");
    }

    public boolean isNoService() {
        return TextMatchingUtil.equals(this.serviceComponentLabel, "No Service");
    }

    /**
     * Requires time shift support, with both timeShiftMode and timeShiftModeAvailable false. For
     * example, supported with both false and PLAY gives true, but timeShiftModeAvailable true
     * gives false whatever the playback mode.
     */
    public boolean isPlayStatus() {
        return this.timeShiftSupported && !this.timeShiftMode && !this.timeShiftModeAvailable && this.playbackMode == PlaybackMode.PLAY;
    }

    /**
     * Same conditions as isPlayStatus but with PAUSE, so the two are never true together.
     */
    public boolean isPauseStatus() {
        return this.timeShiftSupported && !this.timeShiftMode && !this.timeShiftModeAvailable && this.playbackMode == PlaybackMode.PAUSE;
    }

    /**
     * An ERROR tuner status or either service label check is enough on its own.
     */
    public boolean isErrorStatus() {
        return this.tunerStatus == TunerStatus.ERROR || isNoService() || isNoSignal();
    }

    /**
     * Counts both LIST_UPDATE and SEEK as searching.
     */
    @Override
    public boolean isSearchStatus() { return this.tunerStatus == TunerStatus.LIST_UPDATE || this.tunerStatus == TunerStatus.SEEK; }

    /**
     * All four conditions must hold: not in time shift mode, tuner not in FM_LINK, no error and no
     * search. A SEEK status alone therefore makes it false.
     */
    public boolean isFavoriteAvailable() {
        return !this.timeShiftMode
                && this.tunerStatus != TunerStatus.FM_LINK
                && !isErrorStatus()
                && !isSearchStatus();
    }

    /**
     * Compares ptyInfo, not the service label, against the given text.
     */
    public boolean isNoPty() {
        return TextMatchingUtil.equals(this.ptyInfo, "NO PTY");
    }

}
