/*
 * Mutable equalizer state: a preset type, step and level ranges, the current level and thirteen
 * band values, tagged with an int mode. Mode is handled apart from the values. reset() leaves it
 * alone, reset(int) replaces it, and setMode clears the upper bands when the mode becomes
 * MODE_JASPER.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * Equalizer setting.
 *
 *
 */
public class EqualizerSetting {

    public static final int MODE_GENERAL = 0x00;
    public static final int MODE_JASPER = 0x01;

    public EqualizerSettingType equalizerSettingType;

    public int minimumStep;

    public int maximumStep;

    public int band1;

    public int band2;

    public int band3;

    public int band4;

    public int band5;

    public int band6;

    public int band7;

    public int band8;

    public int band9;

    public int band10;

    public int band11;

    public int band12;

    public int band13;

    public int minimumLevel;

    public int maximumLevel;

    public int currentLevel;
    /**
     * Not validated: any int is stored, and only MODE_JASPER triggers band clearing in setMode.
     */
    protected  int mode;

    public EqualizerSetting() {
        this(MODE_GENERAL);
    }

    /**
     * Does not call reset, so equalizerSettingType stays null until reset runs.
     */
    public EqualizerSetting(int mode) {
        this.mode = mode;
    }

    /**
     * Puts the type back to SUPERBASS and every number to zero without touching mode.
     */
    public void reset() {
        this.equalizerSettingType = EqualizerSettingType.SUPERBASS;
        this.minimumStep = 0;
        this.maximumStep = 0;
        this.band1 = 0;
        this.band2 = 0;
        this.band3 = 0;
        this.band4 = 0;
        this.band5 = 0;
        this.band6 = 0;
        this.band7 = 0;
        this.band8 = 0;
        this.band9 = 0;
        this.band10 = 0;
        this.band11 = 0;
        this.band12 = 0;
        this.band13 = 0;
        this.minimumLevel = 0;
        this.maximumLevel = 0;
        this.currentLevel = 0;
    }

    /**
     * Clears the values first, then stores the mode directly, so no MODE_JASPER band clearing runs
     * here. It would change nothing anyway, since reset has already zeroed every band.
     */
    public void reset(int mode) {
        this.reset();
        this.mode = mode;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
                .append("{")
                .append("mode=").append(mode)
                .append(", equalizerSettingType=").append(this.equalizerSettingType)
                .append(", minimumStep=").append(this.minimumStep)
                .append(", maximumStep=").append(this.maximumStep)
                .append(", band1=").append(this.band1)
                .append(", band2=").append(this.band2)
                .append(", band3=").append(this.band3)
                .append(", band4=").append(this.band4)
                .append(", band5=").append(this.band5)
                .append(", band6=").append(this.band6)
                .append(", band7=").append(this.band7)
                .append(", band8=").append(this.band8)
                .append(", band9=").append(this.band9)
                .append(", band10=").append(this.band10)
                .append(", band11=").append(this.band11)
                .append(", band12=").append(this.band12)
                .append(", band13=").append(this.band13)
                .append(", minimumLevel=").append(this.minimumLevel)
                .append(", maximumLevel=").append(this.maximumLevel)
                .append(", currentLevel=").append(this.currentLevel)
                .append("}")
                .toString();
    }

    public int getMode() { return mode; }
    /**
     * Entering MODE_JASPER zeroes band6 to band13 and keeps band1 to band5. For example, band3 = 4
     * survives while band9 = 4 becomes 0. Any other mode is stored and changes no band.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode == MODE_JASPER) {
            this.band6 = 0;
            this.band7 = 0;
            this.band8 = 0;
            this.band9 = 0;
            this.band10 = 0;
            this.band11 = 0;
            this.band12 = 0;
            this.band13 = 0;
        }

    }


}
