/*
 * Records which audio features the car device declares it supports, one public boolean per
 * feature, plus the preset equalizer variation and the audio output mode it reports. Whoever reads
 * the spec writes the fields directly. The class checks nothing and ties no flag to another, so
 * any combination can be stored. reset() puts every field back to its unsupported value in place,
 * so the same instance can be refilled and references to it stay valid. toString() prints every
 * field for inspection.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * Which audio settings the car device supports, from the device spec. Every flag starts as not
 * supported.
 */
public class AudioSettingSpec {
    /**
     * A new instance already has every boolean false by Java's defaults, so these flags read as
     * unsupported even before reset() runs.
     */
    public boolean listeningPositionSettingSupported;
    public boolean crossoverSettingSupported;
    public boolean speakerLevelSettingSupported;
    public boolean subwooferPhaseSettingSupported;
    public boolean subwooferSettingSupported;
    public boolean balanceSettingSupported;
    public boolean faderSettingSupported;
    public boolean equalizerSettingSupported;
    public boolean slaSettingSupported;
    public boolean alcSettingSupported;
    public boolean loudnessSettingSupported;
    public boolean bassBoosterSettingSupported;
    public boolean loadSettingSupported;
    public boolean saveSettingSupported;
    public boolean aeqSettingSupported;
    public boolean timeAlignmentSettingSupported;
    public boolean audioDataBulkUpdateSupported;
    public boolean loadSoundSettingSupported;
    public boolean loadAeqSettingSupported;
    public boolean timeAlignmentPresetAtaSupported;
    /**
     * Unlike the flags, this field and audioOutputMode are null on a new instance, because no
     * constructor calls reset(). They hold OTHER and STANDARD only after the first reset(), so a
     * reader that runs earlier must cope with null.
     */
    public PresetEqualizerVariation presetEqualizerVariation;
    public AudioOutputMode audioOutputMode;
    public boolean levelSettingSupported;
    public boolean beatBlasterSettingSupported;

    /**
     * Overwrites all 24 fields with fixed values whatever they held, so calling it twice leaves
     * the same state and no earlier flag survives into the next spec.
     */
    public void reset() {
        this.listeningPositionSettingSupported = false;
        this.crossoverSettingSupported = false;
        this.speakerLevelSettingSupported = false;
        this.subwooferPhaseSettingSupported = false;
        this.subwooferSettingSupported = false;
        this.balanceSettingSupported = false;
        this.faderSettingSupported = false;
        this.equalizerSettingSupported = false;
        this.slaSettingSupported = false;
        this.alcSettingSupported = false;
        this.loudnessSettingSupported = false;
        this.bassBoosterSettingSupported = false;
        this.loadSettingSupported = false;
        this.saveSettingSupported = false;
        this.aeqSettingSupported = false;
        this.timeAlignmentSettingSupported = false;
        this.audioDataBulkUpdateSupported = false;
        this.loadSoundSettingSupported = false;
        this.loadAeqSettingSupported = false;
        this.timeAlignmentPresetAtaSupported = false;
        // The same values the enums fall back to for an unknown code.
        this.presetEqualizerVariation = PresetEqualizerVariation.OTHER;
        this.audioOutputMode = AudioOutputMode.STANDARD;
        this.levelSettingSupported = false;
        this.beatBlasterSettingSupported = false;
    }

    /**
     * Starts with Object's class name, '@' and hex hash code, then lists each field by name in
     * declaration order. The enums print their constant names, and a null enum prints as null.
     */
    @Override
    public String toString() {
        return super.toString() + "{"
            + "listeningPositionSettingSupported=" + listeningPositionSettingSupported
            + ", crossoverSettingSupported=" + crossoverSettingSupported
            + ", speakerLevelSettingSupported=" + speakerLevelSettingSupported
            + ", subwooferPhaseSettingSupported=" + subwooferPhaseSettingSupported
            + ", subwooferSettingSupported=" + subwooferSettingSupported
            + ", balanceSettingSupported=" + balanceSettingSupported
            + ", faderSettingSupported=" + faderSettingSupported
            + ", equalizerSettingSupported=" + equalizerSettingSupported
            + ", slaSettingSupported=" + slaSettingSupported
            + ", alcSettingSupported=" + alcSettingSupported
            + ", loudnessSettingSupported=" + loudnessSettingSupported
            + ", bassBoosterSettingSupported=" + bassBoosterSettingSupported
            + ", loadSettingSupported=" + loadSettingSupported
            + ", saveSettingSupported=" + saveSettingSupported
            + ", aeqSettingSupported=" + aeqSettingSupported
            + ", timeAlignmentSettingSupported=" + timeAlignmentSettingSupported
            + ", audioDataBulkUpdateSupported=" + audioDataBulkUpdateSupported
            + ", loadSoundSettingSupported=" + loadSoundSettingSupported
            + ", loadAeqSettingSupported=" + loadAeqSettingSupported
            + ", timeAlignmentPresetAtaSupported=" + timeAlignmentPresetAtaSupported
            + ", presetEqualizerVariation=" + presetEqualizerVariation
            + ", audioOutputMode=" + audioOutputMode
            + ", levelSettingSupported=" + levelSettingSupported
            + ", beatBlasterSettingSupported=" + beatBlasterSettingSupported
            + "}";
    }
}
