package com.selvedex.alternativeremote.protocol.entity;

/**
 * State of the RADIO (FM/AM) source. Frequencies, band, PI and index come from the radio info
 * packet; PS, PTY, title and artist texts from the audio info packet.
 */
public class RadioInfo extends AbstractRadioInfo {

    public RadioBandType band;

    /**
     * RDS programme identification
     */
    public int pi;

    public String psInfo;

    public String ptyInfo;

    public String songTitle;

    public String artistName;

    @Override
    public void reset() {
        super.reset();

        this.band = RadioBandType.INVALID;
        this.pi = 0;
        this.psInfo = null;
        this.ptyInfo = null;
        this.songTitle = null;
        this.artistName = null;
    }

    @Override
    public RadioBandType getBand() {
        return this.band;
    }

    @Override
    public int getBandCode() {
        return (this.band == null ? RadioBandType.INVALID : this.band).code;
    }

    /**
     * Seek, BSM and the PI and PTY searches all count as searching.
     */
    @Override
    public boolean isSearchStatus() {
        return this.tunerStatus == TunerStatus.SEEK
                || this.tunerStatus == TunerStatus.BSM
                || this.tunerStatus == TunerStatus.PI_SEARCH
                || this.tunerStatus == TunerStatus.PTY_SEARCH;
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
            .append(", pi=").append(this.pi)
            .append(", psInfo=").append(this.psInfo)
            .append(", ptyInfo=").append(this.ptyInfo)
            .append(", songTitle=").append(this.songTitle)
            .append(", artistName=").append(this.artistName)
            .append("}")
            .toString();
    }
}
