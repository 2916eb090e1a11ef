/*
 * Holds the crossover state for one set of speakers: seven SpeakerCrossoverSetting objects, one
 * per speaker position, and two JasperCrossoverSetting objects for the high-pass and low-pass
 * sides. An int mode picks which group is in use. setMode resets the group that the new mode
 * leaves unused, so stale values do not linger there. The find methods map an enum key onto the
 * matching fixed field, so callers can reach a setting without knowing field names. Nothing is
 * filled in at construction, so cutoff and slope values stay null until reset runs, either on the
 * whole object or on a nested one.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperSlopeSetting;

/**
 * Crossover setting.
 *
 *
 */
public class CrossoverSetting {

    /**
     * setMode compares only against CRMODE_JASPER, so any other int, including unlisted ones, is
     * handled like the general case and clears the Jasper pair.
     */
    public static final int CRMODE_GENERAL = 0x00;
    public static final int CRMODE_JASPER = 0x01;

    /**
     * Each field is final and created once, so callers can keep references across mode changes and
     * resets; only the inner values change.
     */
    public final SpeakerCrossoverSetting front = new SpeakerCrossoverSetting(SpeakerType.Front);

    public final SpeakerCrossoverSetting rear = new SpeakerCrossoverSetting(SpeakerType.Rear);

    public final SpeakerCrossoverSetting subwooferStandardMode = new SpeakerCrossoverSetting(SpeakerType.SubwooferStandardMode);

    public final SpeakerCrossoverSetting high = new SpeakerCrossoverSetting(SpeakerType.High);

    public final SpeakerCrossoverSetting midHPF = new SpeakerCrossoverSetting(SpeakerType.MidHPF);

    public final SpeakerCrossoverSetting midLPF = new SpeakerCrossoverSetting(SpeakerType.MidLPF);

    public final SpeakerCrossoverSetting subwoofer2WayNetworkMode = new SpeakerCrossoverSetting(SpeakerType.Subwoofer2WayNetworkMode);

    public final JasperCrossoverSetting jasperHpf = new JasperCrossoverSetting(HpfLpfFilterType.Hpf);

    public final JasperCrossoverSetting jasperLpf = new JasperCrossoverSetting(HpfLpfFilterType.Lpf);

    /**
     * Neither constructor nor setMode checks this against the two constants.
     */
    protected int mode;

    public int getMode() { return mode; }
    /**
     * Switching to CRMODE_JASPER restores defaults on all seven standard speaker objects; any
     * other value restores defaults on jasperHpf and jasperLpf instead. The group in use is left
     * as it is, so setMode(CRMODE_JASPER) keeps jasperLpf's current cutoff.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode == CRMODE_JASPER) {
            this.front.reset();
            this.rear.reset();
            this.subwooferStandardMode.reset();
            this.high.reset();
            this.midHPF.reset();
            this.midLPF.reset();
            this.subwoofer2WayNetworkMode.reset();
        } else {
            this.jasperHpf.reset();
            this.jasperLpf.reset();
        }
    }

    public CrossoverSetting() {
        this(CRMODE_GENERAL);
    }

    /**
     * Stores the mode without resetting either group, so every cutoff and slope stays null until
     * reset() or setMode runs.
     */
    public CrossoverSetting(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the field built for the same SpeakerType, or null for a constant not listed; a null
     * argument makes the switch throw NullPointerException.
     */
    public SpeakerCrossoverSetting findSpeakerCrossoverSetting(SpeakerType speakerType) {
        switch (speakerType) {
            case Front:
                return this.front;

            case Rear:
                return this.rear;

            case SubwooferStandardMode:
                return this.subwooferStandardMode;

            case High:
                return this.high;

            case MidHPF:
                return this.midHPF;

            case MidLPF:
                return this.midLPF;

            case Subwoofer2WayNetworkMode:
                return this.subwoofer2WayNetworkMode;

            default:
                return null;
        }
    }

    /**
     * Works like the speaker lookup: Hpf gives jasperHpf, Lpf gives jasperLpf, and any other
     * constant gives null.
     */
    public JasperCrossoverSetting findJasperCrossoverSetting(HpfLpfFilterType hpfLpfFilterType) {
        switch (hpfLpfFilterType) {
            case Hpf:
                return this.jasperHpf;

            case Lpf:
                return this.jasperLpf;

            default:
                return null;
        }
    }

    /**
     * Restores defaults on all nine objects whatever the mode is, unlike setMode, which resets
     * only one group.
     */
    public void reset() {
        this.front.reset();
        this.rear.reset();
        this.subwooferStandardMode.reset();
        this.high.reset();
        this.midHPF.reset();
        this.midLPF.reset();
        this.subwoofer2WayNetworkMode.reset();
        this.jasperHpf.reset();
        this.jasperLpf.reset();
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
            .append("{")
            .append("front=").append(this.front)
            .append(", rear=").append(this.rear)
            .append(", subwooferStandardMode=").append(this.subwooferStandardMode)
            .append(", high=").append(this.high)
            .append(", midHPF=").append(this.midHPF)
            .append(", midLPF=").append(this.midLPF)
            .append(", subwoofer2WayNetworkMode=").append(this.subwoofer2WayNetworkMode)
            .append(", jasperHpf=").append(this.jasperHpf)
            .append(", jasperLpf=").append(this.jasperLpf)
            .append("}")
            .toString();
    }

    /**
     * Standard CR mode setting.
     *
     */
    public static class SpeakerCrossoverSetting {

        /**
         * Chooses which default branch reset takes.
         */
        public final SpeakerType speakerType;

        public HpfLpfSetting hpfLpfSetting;

        public CutoffSetting cutoffSetting;

        public SlopeSetting slopeSetting;

        public SpeakerCrossoverSetting(SpeakerType speakerType) {
            this.speakerType = speakerType;
        }

        /**
         * Always turns the filter OFF, then picks defaults by speaker type. Front, Rear and
         * SubwooferStandardMode get StandardCutoffSetting._50Hz with StandardSlopeSetting._6dB. In
         * the two-way group, Subwoofer2WayNetworkMode and MidHPF take the _25Hz cutoff constant,
         * while High and MidLPF take the _1_25kHz one. Only Subwoofer2WayNetworkMode gets the
         * _12dB slope. For example, MidHPF ends with _25Hz and the _6dB two-way slope. A type
         * outside both lists keeps its previous cutoff and slope.
         */
        public void reset() {
            this.hpfLpfSetting = HpfLpfSetting.OFF;
            switch (this.speakerType) {
                case Front:
                case Rear:
                case SubwooferStandardMode:
                    this.cutoffSetting = StandardCutoffSetting._50Hz;
                    this.slopeSetting = StandardSlopeSetting._6dB;
                    break;

                case High:
                case MidHPF:
                case MidLPF:
                case Subwoofer2WayNetworkMode:
                    if (this.speakerType == SpeakerType.Subwoofer2WayNetworkMode || this.speakerType == SpeakerType.MidHPF) {
                        this.cutoffSetting = TwoWayNetworkSubwooferLpfMidHpfCutoffSetting._25Hz;
                    } else {
                        this.cutoffSetting = TwoWayNetworkMidLpfHighHpfCutoffSetting._1_25kHz;
                    }
                    if (this.speakerType == SpeakerType.Subwoofer2WayNetworkMode) {
                        this.slopeSetting = TwoWayNetworkSubwooferLpfSlopeSetting._12dB;
                    } else {
                        this.slopeSetting = TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting._6dB;
                    }
                    break;
            }
        }

        @Override
        public String toString() {
            return new StringBuilder(super.toString())
                .append("{")
                .append("speakerType=").append(this.speakerType)
                .append(", hpfLpfSetting=").append(this.hpfLpfSetting)
                .append(", cutoffSetting=").append(this.cutoffSetting)
                .append(", slopeSetting=").append(this.slopeSetting)
                .append("}")
                .toString();
        }

    }

    public static class JasperCrossoverSetting {

        public final HpfLpfFilterType hpfLpfFilterType;

        public HpfLpfSetting hpfLpfSetting;

        public JasperCutoffSetting cutoffSetting;

        public JasperSlopeSetting slopeSetting;

        /**
         * Only the Lpf side gets a filter value here, ON_FIXED. Hpf keeps a null filter value
         * until reset runs, and both sides keep a null cutoff and slope.
         */
        public JasperCrossoverSetting(HpfLpfFilterType hpfLpfFilterType) {
            this.hpfLpfFilterType = hpfLpfFilterType;
            if (this.hpfLpfFilterType == HpfLpfFilterType.Lpf) {
                this.hpfLpfSetting = HpfLpfSetting.ON_FIXED;
            }
        }

        /**
         * Lpf goes back to ON_FIXED and Hpf to OFF; both sides share the _50Hz cutoff and _12dB
         * slope defaults.
         */
        public void reset() {
            if (this.hpfLpfFilterType == HpfLpfFilterType.Lpf) {
                this.hpfLpfSetting = HpfLpfSetting.ON_FIXED;
            } else {
                this.hpfLpfSetting = HpfLpfSetting.OFF;
            }

            this.cutoffSetting = JasperCutoffSetting._50Hz;

            this.slopeSetting = JasperSlopeSetting._12dB;
        }

        @Override
        public String toString() {
            return new StringBuilder(super.toString())
                .append("{")
                .append("HpfLpfFilterType=").append(this.hpfLpfFilterType)
                .append(", hpfLpfSetting=").append(this.hpfLpfSetting)
                .append(", cutoffSetting=").append(this.cutoffSetting)
                .append(", slopeSetting=").append(this.slopeSetting)
                .append("}")
                .toString();
        }

    }

}
