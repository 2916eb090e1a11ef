/*
 * Tracks the car device's current state: the active and available sources, control level, tuner,
 * attenuation and mute modes, which setting menus are enabled, and current values of audio,
 * illumination, phone and list settings. Objects with internal state are held in final fields and
 * reset in place, while single-value enum settings live in non-final fields that reset reassigns.
 * The constructor delegates to reset, so a new instance already holds the defaults: full control,
 * APP_MUSIC as both current and only available source, settings off or invalid, and colors null.
 * The key and display colors, phone color and illumination-effect flag are private behind
 * accessors; the other fields are public.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.entity.v3.BeatBlasterSetting;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneSettingStatus;

import java.util.HashSet;
import java.util.Set;

public class CarDeviceStatus {
    /**
     * Reset gives this and the other basic fields below non-null defaults, such as FULL_CONTROL
     * here, rather than leaving them null.
     */
    public CarDeviceControlLevel controlLevel;
    public MediaSourceType sourceType;
    public MediaSourceStatus sourceStatus;
    /**
     * Cleared and refilled rather than replaced, so code holding this set sees the reset; after
     * reset it contains only APP_MUSIC.
     */
    public Set<MediaSourceType> availableSourceTypes = new HashSet<>();
    public TunerSeekStep seekStep;
    public AttMode attMode;
    public MuteMode muteMode;
    public ListType listType;
    public boolean functionSettingEnabled;
    public boolean mixtraxSettingEnabled;
    public boolean illuminationSettingEnabled;
    public boolean audioSettingEnabled;
    public boolean systemSettingEnabled;
    public boolean dabFunctionSettingEnabled;
    public boolean hdRadioFunctionSettingEnabled;
    public boolean tunerFunctionSettingEnabled;
    /**
     * Final sub-objects: reset calls each one's own reset instead of creating new instances, so
     * the same references survive for the object's lifetime.
     */
    public final AudioSettingStatus audioSettingStatus = new AudioSettingStatus();
    public final IlluminationSettingStatus illuminationSettingStatus = new IlluminationSettingStatus();
    public final PhoneSettingStatus phoneSettingStatus = new PhoneSettingStatus();
    public final TunerFunctionSettingStatus tunerFunctionSettingStatus = new TunerFunctionSettingStatus();
    public final DabFunctionSettingStatus dabFunctionSettingStatus = new DabFunctionSettingStatus();
    public final HdRadioFunctionSettingStatus hdRadioFunctionSettingStatus = new HdRadioFunctionSettingStatus();
    public final BtAudioFunctionSettingStatus btAudioFunctionSettingStatus = new BtAudioFunctionSettingStatus();
    public final EqualizerSetting equalizerSetting = new EqualizerSetting();
    public final FaderBalanceSetting faderBalanceSetting = new FaderBalanceSetting();
    public final SpeakerLevelSetting speakerLevelSetting = new SpeakerLevelSetting();
    public final CrossoverSetting crossoverSetting = new CrossoverSetting();
    public final TimeAlignmentSetting timeAlignmentSetting = new TimeAlignmentSetting();
    public final BassBoosterSetting bassBoosterSetting = new BassBoosterSetting();
    public final SlaSetting slaSetting = new SlaSetting();
    public final ListInfo listInfo = new ListInfo();
    public final SettingListInfoMap settingListInfoMap = new SettingListInfoMap();
    /**
     * Two independent color maps, one for key illumination and one for the display, each reset
     * separately.
     */
    public final IlluminationColorMap keyColorSpec = new IlluminationColorMap();
    public final IlluminationColorMap dispColorSpec = new IlluminationColorMap();
    public final DimmerSetting dimmerSetting = new DimmerSetting();
    /**
     * Three distinct BrightnessSetting instances, a general one plus separate display and key
     * values, all reset by reset.
     */
    public final BrightnessSetting brightnessSetting = new BrightnessSetting();
    public final BrightnessSetting dispBrightnessSetting = new BrightnessSetting();
    public final BrightnessSetting keyBrightnessSetting = new BrightnessSetting();
    /**
     * Enum-valued settings that reset reassigns to OFF or NORMAL, so they are non-null after
     * construction even though they are not final.
     */
    public SubwooferSetting subwooferSetting;
    public SubwooferPhaseSetting subwooferPhaseSetting;
    public ListeningPositionSetting listeningPositionSetting;
    public AutoEqCorrectionSetting autoEqCorrectionSetting;
    public LoudnessSetting loudnessSetting;
    public AlcSetting alcSetting;
    /**
     * Null after reset until a setter assigns a value; read through the getters below.
     */
    private IlluminationColor keyColor;
    private IlluminationColor dispColor;
    private BtPhoneColor btPhoneColor;
    private boolean illuminationEffect;
    public boolean jasperAudioSettingEnabled;
    public boolean phoneSettingEnabled;
    public boolean ac2AudioSettingEnabled;
    public boolean btAudioFunctionSettingEnabled;
    /**
     * Reassigned to OFF by reset.
     */
    public BeatBlasterSetting beatBlasterSetting;

    public CarDeviceStatus() {
        reset();
    }

    /**
     * Builds a debug string of most fields; listInfo, settingListInfoMap, the display and key
     * brightness settings and jasperAudioSettingEnabled are not included.
     */
    @Override
    public String toString() {
        return super.toString() + "{"
            + "controlLevel=" + controlLevel
            + ", sourceType=" + sourceType
            + ", sourceStatus=" + sourceStatus
            + ", availableSourceTypes=[" + availableSourceTypes + "]"
            + ", seekStep=" + seekStep
            + ", attMode=" + attMode
            + ", muteMode=" + muteMode
            + ", listType=" + listType
            + ", functionSettingEnabled=" + functionSettingEnabled
            + ", mixtraxSettingEnabled=" + mixtraxSettingEnabled
            + ", illuminationSettingEnabled=" + illuminationSettingEnabled
            + ", audioSettingEnabled=" + audioSettingEnabled
            + ", systemSettingEnabled=" + systemSettingEnabled
            + ", dabFunctionSettingEnabled=" + dabFunctionSettingEnabled
            + ", hdRadioFunctionSettingEnabled=" + hdRadioFunctionSettingEnabled
            + ", tunerFunctionSettingEnabled=" + tunerFunctionSettingEnabled
            + ", audioSettingStatus=" + audioSettingStatus
            + ", illuminationSettingStatus=" + illuminationSettingStatus
            + ", tunerFunctionSettingStatus=" + tunerFunctionSettingStatus
            + ", dabFunctionSettingStatus=" + dabFunctionSettingStatus
            + ", hdRadioFunctionSettingStatus=" + hdRadioFunctionSettingStatus
            + ", equalizerSetting=" + equalizerSetting
            + ", faderBalanceSetting=" + faderBalanceSetting
            + ", subwooferSetting=" + subwooferSetting
            + ", subwooferPhaseSetting=" + subwooferPhaseSetting
            + ", speakerLevelSetting=" + speakerLevelSetting
            + ", crossoverSetting=" + crossoverSetting
            + ", listeningPositionSetting=" + listeningPositionSetting
            + ", timeAlignmentSetting=" + timeAlignmentSetting
            + ", autoEqCorrectionSetting=" + autoEqCorrectionSetting
            + ", bassBoosterSetting=" + bassBoosterSetting
            + ", loudnessSetting=" + loudnessSetting
            + ", alcSetting=" + alcSetting
            + ", slaSetting=" + slaSetting
            + ", keyColor=" + keyColor
            + ", dispColor=" + dispColor
            + ", keyColorSpec=" + keyColorSpec
            + ", dispColorSpec=" + dispColorSpec
            + ", dimmerSetting=" + dimmerSetting
            + ", brightnessSetting=" + brightnessSetting
            + ", btPhoneColor=" + btPhoneColor
            + ", illuminationEffect=" + illuminationEffect
            + ", phoneSettingEnabled=" + phoneSettingEnabled
            + ", ac2AudioSettingEnabled=" + ac2AudioSettingEnabled
            + ", btAudioFunctionSettingEnabled=" + btAudioFunctionSettingEnabled
            + ", btAudioFunctionSettingStatus=" + btAudioFunctionSettingStatus
            + ", phoneSettingStatus=" + phoneSettingStatus
            + ", beatBlasterSetting=" + beatBlasterSetting
            + "}";
    }

    /**
     * Returns the state to its baseline; the constructor calls this too, so a later call applies
     * the same defaults a new instance gets.
     */
    public void reset() {
        this.controlLevel = CarDeviceControlLevel.FULL_CONTROL;
        this.sourceType = MediaSourceType.APP_MUSIC;
        this.sourceStatus = MediaSourceStatus.CHANGE_COMPLETED;
        // Clear before adding so sources from earlier updates never remain; afterward APP_MUSIC is
        // the only available source.
        this.availableSourceTypes.clear();
        this.availableSourceTypes.add(MediaSourceType.APP_MUSIC);
        this.seekStep = TunerSeekStep.Unknown;
        this.attMode = AttMode.INVALID;
        this.muteMode = MuteMode.INVALID;
        this.listType = ListType.NOT_LIST;
        this.functionSettingEnabled = false;
        this.mixtraxSettingEnabled = false;
        this.illuminationSettingEnabled = false;
        this.audioSettingEnabled = false;
        this.systemSettingEnabled = false;
        this.dabFunctionSettingEnabled = false;
        this.hdRadioFunctionSettingEnabled = false;
        this.tunerFunctionSettingEnabled = false;
        this.audioSettingStatus.reset();
        this.illuminationSettingStatus.reset();
        this.tunerFunctionSettingStatus.reset();
        this.dabFunctionSettingStatus.reset();
        this.hdRadioFunctionSettingStatus.reset();
        this.equalizerSetting.reset();
        this.faderBalanceSetting.reset();
        // Enum settings are replaced rather than reset, because each holds a single constant
        // value.
        this.subwooferSetting = SubwooferSetting.OFF;
        this.subwooferPhaseSetting = SubwooferPhaseSetting.NORMAL;
        this.speakerLevelSetting.reset();
        this.crossoverSetting.reset();
        this.listeningPositionSetting = ListeningPositionSetting.OFF;
        this.timeAlignmentSetting.reset();
        this.autoEqCorrectionSetting = AutoEqCorrectionSetting.OFF;
        this.bassBoosterSetting.reset();
        this.loudnessSetting = LoudnessSetting.OFF;
        this.alcSetting = AlcSetting.OFF;
        this.slaSetting.reset();
        // Colors are cleared to null, so their getters return null until a value is set again.
        this.keyColor = null;
        this.dispColor = null;
        this.keyColorSpec.reset();
        this.dispColorSpec.reset();
        this.dimmerSetting.reset();
        this.brightnessSetting.reset();
        this.btPhoneColor = null;
        this.illuminationEffect = false;
        this.jasperAudioSettingEnabled = false;
        this.phoneSettingEnabled = false;
        this.ac2AudioSettingEnabled = false;
        this.btAudioFunctionSettingEnabled = false;
        this.btAudioFunctionSettingStatus.reset();
        this.phoneSettingStatus.reset();
        this.beatBlasterSetting = BeatBlasterSetting.OFF;
        this.listInfo.reset();
        this.settingListInfoMap.reset();
        this.dispBrightnessSetting.reset();
        this.keyBrightnessSetting.reset();
    }

    public boolean isIlluminationEffect() {
        return illuminationEffect;
    }

    public void setIlluminationEffect(boolean illuminationEffect) {
        this.illuminationEffect = illuminationEffect;
    }

    public BtPhoneColor getBtPhoneColor() {
        return btPhoneColor;
    }

    public void setBtPhoneColor(BtPhoneColor btPhoneColor) {
        this.btPhoneColor = btPhoneColor;
    }

    public IlluminationColor getDispColor() {
        return dispColor;
    }

    public void setDispColor(IlluminationColor dispColor) {
        this.dispColor = dispColor;
    }

    /**
     * Performs the same plain assignment as setDispColor; in this class neither setter does
     * anything beyond storing the value.
     */
    public void setDispColorWithoutEmit(IlluminationColor dispColor) {
        this.dispColor = dispColor;
    }

    public IlluminationColor getKeyColor() {
        return keyColor;
    }

    public void setKeyColor(IlluminationColor keyColor) {
        this.keyColor = keyColor;
    }

    /**
     * Same plain assignment as setKeyColor, with no further action in this class.
     */
    public void setKeyColorWithoutEmit(IlluminationColor keyColor) {
        this.keyColor = keyColor;
    }
}
