/*
 * Records which audio settings the car device currently allows, one public boolean per setting,
 * together with how far the audio setting request has got. Most flags parallel AudioSettingSpec
 * under an Enabled suffix, and the rear and subwoofer speaker flags have no matching spec field.
 * Nothing here cross-checks a status flag against its spec flag. reset() clears everything in
 * place for reuse, and toString() prints the full state.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * Which audio settings the car device currently allows, from the audio setting status packet,
 * plus whether the audio settings have been requested this session.
 */
public class AudioSettingStatus {
    /**
     * Null on a new instance, because no constructor calls reset(); it becomes NOT_SENT only after
     * the first reset(). The boolean flags start false by Java's defaults either way.
     */
    public RequestStatus requestStatus;
    public boolean listeningPositionSettingEnabled;
    public boolean crossoverSettingEnabled;
    public boolean speakerLevelSettingEnabled;
    public boolean subwooferPhaseSettingEnabled;
    public boolean subwooferSettingEnabled;
    public boolean balanceSettingEnabled;
    public boolean faderSettingEnabled;
    public boolean equalizerSettingEnabled;
    public boolean slaSettingEnabled;
    public boolean alcSettingEnabled;
    public boolean loudnessSettingEnabled;
    public boolean bassBoosterSettingEnabled;
    public boolean loadSettingEnabled;
    public boolean saveSettingEnabled;
    public boolean aeqSettingEnabled;
    public boolean timeAlignmentSettingEnabled;
    /**
     * Named audioDataBulkSettingEnabled here, while the spec calls its counterpart
     * audioDataBulkUpdateSupported, so code pairing the two must match them by hand.
     */
    public boolean audioDataBulkSettingEnabled;
    public boolean rearSpeakerEnabled;
    public boolean subwooferSpeakerEnabled;
    public boolean timeAlignmentPresetAtaEnabled;
    /**
     * A separate flag from saveSettingEnabled. The two are stored, reset and printed
     * independently, and nothing here keeps them equal.
     */
    public boolean saveSettingEnabled2;
    public boolean loadAeqSettingEnabled;
    public boolean loadSoundSettingEnabled;
    public boolean levelSettingEnabled;
    public boolean beatBlasterSettingEnabled;

    /**
     * Back to NOT_SENT with every setting disabled.
     */
    public void reset() {
        // Every one of the 26 fields gets a fixed value regardless of what it held, so flags from
        // an earlier session or device never survive a reset, and the settings then count as not
        // requested.
        this.requestStatus = RequestStatus.NOT_SENT;
        this.listeningPositionSettingEnabled = false;
        this.crossoverSettingEnabled = false;
        this.speakerLevelSettingEnabled = false;
        this.subwooferPhaseSettingEnabled = false;
        this.subwooferSettingEnabled = false;
        this.balanceSettingEnabled = false;
        this.faderSettingEnabled = false;
        this.equalizerSettingEnabled = false;
        this.slaSettingEnabled = false;
        this.alcSettingEnabled = false;
        this.loudnessSettingEnabled = false;
        this.bassBoosterSettingEnabled = false;
        this.loadSettingEnabled = false;
        this.saveSettingEnabled = false;
        this.aeqSettingEnabled = false;
        this.timeAlignmentSettingEnabled = false;
        this.audioDataBulkSettingEnabled = false;
        this.rearSpeakerEnabled = false;
        this.subwooferSpeakerEnabled = false;
        this.timeAlignmentPresetAtaEnabled = false;
        this.saveSettingEnabled2 = false;
        this.loadAeqSettingEnabled = false;
        this.loadSoundSettingEnabled = false;
        this.levelSettingEnabled = false;
        this.beatBlasterSettingEnabled = false;
    }

    @Override
    public String toString() {
        // Prefixes Object's class name and hash code, then prints requestStatus and every flag in
        // declaration order; a requestStatus that was never reset prints as null.
        return super.toString() + "{"
            + "requestStatus=" + requestStatus
            + ", listeningPositionSettingEnabled=" + listeningPositionSettingEnabled
            + ", crossoverSettingEnabled=" + crossoverSettingEnabled
            + ", speakerLevelSettingEnabled=" + speakerLevelSettingEnabled
            + ", subwooferPhaseSettingEnabled=" + subwooferPhaseSettingEnabled
            + ", subwooferSettingEnabled=" + subwooferSettingEnabled
            + ", balanceSettingEnabled=" + balanceSettingEnabled
            + ", faderSettingEnabled=" + faderSettingEnabled
            + ", equalizerSettingEnabled=" + equalizerSettingEnabled
            + ", slaSettingEnabled=" + slaSettingEnabled
            + ", alcSettingEnabled=" + alcSettingEnabled
            + ", loudnessSettingEnabled=" + loudnessSettingEnabled
            + ", bassBoosterSettingEnabled=" + bassBoosterSettingEnabled
            + ", loadSettingEnabled=" + loadSettingEnabled
            + ", saveSettingEnabled=" + saveSettingEnabled
            + ", aeqSettingEnabled=" + aeqSettingEnabled
            + ", timeAlignmentSettingEnabled=" + timeAlignmentSettingEnabled
            + ", audioDataBulkSettingEnabled=" + audioDataBulkSettingEnabled
            + ", rearSpeakerEnabled=" + rearSpeakerEnabled
            + ", subwooferSpeakerEnabled=" + subwooferSpeakerEnabled
            + ", timeAlignmentPresetAtaEnabled=" + timeAlignmentPresetAtaEnabled
            + ", saveSettingEnabled2=" + saveSettingEnabled2
            + ", loadAeqSettingEnabled=" + loadAeqSettingEnabled
            + ", loadSoundSettingEnabled=" + loadSoundSettingEnabled
            + ", levelSettingEnabled=" + levelSettingEnabled
            + ", beatBlasterSettingEnabled=" + beatBlasterSettingEnabled
            + "}";
    }
}
