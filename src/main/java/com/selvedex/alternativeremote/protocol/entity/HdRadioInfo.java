/*
 * Holds the HD radio source state on top of AbstractRadioInfo's inherited frequency, index and
 * tuner status: band, multicast channel, station and song text, and two HD reception statuses.
 * reset() first clears the inherited part and then sets the HD fields to INVALID, zero or null.
 * The boolean helpers derive tuner and linking states from those fields for callers that need only
 * a yes or no.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * State of the HD_RADIO source. Its tuner status uses the RADIO codes.
 */
public class HdRadioInfo extends AbstractRadioInfo {

    public HdRadioBandType band;

    public int multicastChannelNumber;

    public String stationInfo;

    public String songTitle;

    public String artistName;

    public String multicastProgramNumber;

    public HdRadioDigitalAudioStatus hdRadioDigitalAudioStatus;

    public HdRadioStationStatus hdRadioStationStatus;

    @Override
    public void reset() {
        // Runs first so the inherited frequency and tuner fields are cleared along with the HD
        // ones.
        super.reset();

        this.band = HdRadioBandType.INVALID;
        this.multicastChannelNumber = 0;
        this.stationInfo = null;
        this.songTitle = null;
        this.artistName = null;
        this.multicastProgramNumber = null;
        this.hdRadioDigitalAudioStatus = HdRadioDigitalAudioStatus.INVALID;
        this.hdRadioStationStatus = HdRadioStationStatus.INVALID;
    }

    @Override
    public HdRadioBandType getBand() {
        return this.band;
    }

    @Override
    public int getBandCode() {
        // Guards against a null band, for example one assigned directly to the public field, by
        // returning INVALID's code 0xFF instead of throwing.
        return (this.band == null ? HdRadioBandType.INVALID : this.band).code;
    }

    @Override
    public boolean isSearchStatus() {
        // True for either search mode, SEEK or BSM; any other tuner status, including ERROR, gives
        // false.
        return this.tunerStatus == TunerStatus.SEEK || this.tunerStatus == TunerStatus.BSM;
    }

    public boolean isErrorStatus() {
        return this.tunerStatus == TunerStatus.ERROR;
    }

    /**
     * An HD station is received but its digital audio is not (yet) playing, so the tuner is
     * still linking from the analog to the digital programme.
     */
    public boolean isLinking() {
        // Both statuses must match. RECEIVING with NOT_RECEIVING gives true, while an INVALID
        // value in either, as after reset(), gives false.
        return this.hdRadioStationStatus == HdRadioStationStatus.RECEIVING
                && this.hdRadioDigitalAudioStatus == HdRadioDigitalAudioStatus.NOT_RECEIVING;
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
            .append(", tunerStatus=").append(this.tunerStatus)
            .append(", band=").append(this.band)
            .append(", multicastChannelNumber=").append(this.multicastChannelNumber)
            .append(", stationInfo=").append(this.stationInfo)
            .append(", songTitle=").append(this.songTitle)
            .append(", artistName=").append(this.artistName)
            .append(", multicastProgramNumber=").append(this.multicastProgramNumber)
            .append(", hdRadioDigitalAudioStatus=").append(this.hdRadioDigitalAudioStatus)
            .append(", hdRadioStationStatus=").append(this.hdRadioStationStatus)
            .append("}")
            .toString();
    }
}
