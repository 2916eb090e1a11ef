package com.selvedex.alternativeremote.protocol.entity;

/**
 * Tuner state shared by RADIO, DAB, HD_RADIO and SIRIUS_XM. Frequencies are unsigned 32-bit
 * values on the wire, hence long; frequencyUnit tells how to display them.
 */
public abstract class AbstractRadioInfo {
    public long minimumFrequency;
    public long maximumFrequency;
    public long currentFrequency;
    public TunerFrequencyUnit frequencyUnit;
    /**
     * Index of the current station as the device counts it.
     */
    public int index;
    /**
     * Reception level out of maxAntennaLevel. The player divides by maxAntennaLevel, so reset
     * leaves it at 1 rather than 0.
     */
    public int antennaLevel;
    public int maxAntennaLevel;
    public TunerStatus tunerStatus;

    /**
     * Subclasses call this first and then clear their own fields. The tuner status becomes
     * INVALID, not null, and the antenna shows 0 of 1 until the device reports its levels.
     */
    public void reset() {
        this.minimumFrequency = 0L;
        this.maximumFrequency = 0L;
        this.currentFrequency = 0L;
        this.frequencyUnit = null;
        this.index = 0;
        this.antennaLevel = 0;
        this.maxAntennaLevel = 1;
        this.tunerStatus = TunerStatus.INVALID;
    }

    public abstract BandType getBand();

    public abstract int getBandCode();

    /**
     * True while the tuner is searching; the player then blinks its text and holds back changes.
     */
    public abstract boolean isSearchStatus();
}
