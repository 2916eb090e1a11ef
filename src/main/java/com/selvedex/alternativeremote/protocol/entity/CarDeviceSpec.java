/*
 * Holds the capabilities a car device reports: which media sources, menus and function groups it
 * supports, plus nested per-area setting specs. Scalar fields are public and reassigned directly,
 * while the nested spec objects sit in final fields and are reset in place, so references to them
 * stay valid. The constructor only calls reset, so a fresh instance starts from the same baseline
 * that reset restores: every flag false, numbers zero, APP_MUSIC as the only supported source, and
 * a null model name and Bluetooth address.
 */
package com.selvedex.alternativeremote.protocol.entity;

import java.util.HashSet;
import java.util.Set;

public class CarDeviceSpec {
    public int accessoryId;
    public int maxCharLength;
    public boolean presetKeyEnabled;
    /**
     * Never replaced, only cleared and refilled by reset, so after every reset the set holds
     * exactly APP_MUSIC and is never empty.
     */
    public Set<MediaSourceType> supportedSources = new HashSet<>();
    public boolean tuneMixSupported;
    public boolean timeShiftSupported;
    public boolean functionMenuSupported;
    public boolean mixtraxMenuSupported;
    public boolean illuminationMenuSupported;
    public boolean audioMenuSupported;
    public boolean systemMenuSupported;
    public boolean dabFunctionSupported;
    public boolean hdRadioFunctionSupported;
    public boolean tunerFunctionSupported;
    /**
     * Final nested specs: reset calls each one's own reset instead of creating new ones, so each
     * field keeps one instance for the object's lifetime.
     */
    public final AudioSettingSpec audioSettingSpec = new AudioSettingSpec();
    public final TunerSettingSpec tunerSettingSpec = new TunerSettingSpec();
    public final HdRadioSettingSpec hdRadioSettingSpec = new HdRadioSettingSpec();
    public final DabSettingSpec dabSettingSpec = new DabSettingSpec();
    public final IlluminationSettingSpec illuminationSettingSpec = new IlluminationSettingSpec();
    /**
     * Private, with accessors below; null after reset until setModelName assigns a name.
     */
    private String modelName;
    public boolean jasperAudioMenuSupported;
    public boolean phoneSettingsSupported;
    public boolean ac2AudioMenuSupported;
    public boolean btAudioFunctionSupported;
    /**
     * Null after reset until assigned.
     */
    public String btAddress;
    public final BtAudioSettingSpec btAudioSettingSpec = new BtAudioSettingSpec();
    public final CarModelSpecificSettingSpec carModelSpecificSettingSpec = new CarModelSpecificSettingSpec();

    public CarDeviceSpec() {
        reset();
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Debug string of the main fields; phoneSettingsSupported, ac2AudioMenuSupported,
     * btAudioFunctionSupported, btAudioSettingSpec and carModelSpecificSettingSpec are not
     * included in it.
     */
    @Override
    public String toString() {
        return super.toString() +
            "{"
            + "accessoryId=" + accessoryId
            + ", maxCharLength=" + maxCharLength
            + ", supportedSources=[" + supportedSources + "]"
            + ", presetKeyEnabled=" + presetKeyEnabled
            + ", tuneMixSupported=" + tuneMixSupported
            + ", timeShiftSupported=" + timeShiftSupported
            + ", functionMenuSupported=" + functionMenuSupported
            + ", mixtraxMenuSupported=" + mixtraxMenuSupported
            + ", illuminationMenuSupported=" + illuminationMenuSupported
            + ", audioMenuSupported=" + audioMenuSupported
            + ", jasperAudioMenuSupported=" + jasperAudioMenuSupported
            + ", systemMenuSupported=" + systemMenuSupported
            + ", dabFunctionSupported=" + dabFunctionSupported
            + ", hdRadioFunctionSupported=" + hdRadioFunctionSupported
            + ", tunerFunctionSupported=" + tunerFunctionSupported
            + ", audioSettingSpec=" + audioSettingSpec
            + ", tunerSettingSpec=" + tunerSettingSpec
            + ", hdRadioSettingSpec=" + hdRadioSettingSpec
            + ", dabSettingSpec=" + dabSettingSpec
            + ", illuminationSettingSpec=" + illuminationSettingSpec
            + ", modelName=" + getModelName()
            + ", btAddress=" + btAddress
            + "}";
    }

    /**
     * Restores the capability baseline and is also what the constructor runs, so calling it later
     * applies the same defaults a new instance gets.
     */
    public void reset() {
        this.accessoryId = 0;
        this.maxCharLength = 0;
        this.presetKeyEnabled = false;
        // Clear before adding so sources from earlier updates do not linger.
        this.supportedSources.clear();
        this.supportedSources.add(MediaSourceType.APP_MUSIC);
        this.tuneMixSupported = false;
        this.timeShiftSupported = false;
        this.functionMenuSupported = false;
        this.mixtraxMenuSupported = false;
        this.illuminationMenuSupported = false;
        this.audioMenuSupported = false;
        this.systemMenuSupported = false;
        this.dabFunctionSupported = false;
        this.hdRadioFunctionSupported = false;
        this.tunerFunctionSupported = false;
        this.audioSettingSpec.reset();
        this.tunerSettingSpec.reset();
        this.hdRadioSettingSpec.reset();
        this.dabSettingSpec.reset();
        this.illuminationSettingSpec.reset();
        this.setModelName(null);
        this.jasperAudioMenuSupported = false;
        this.btAddress = null;
        this.phoneSettingsSupported = false;
        this.ac2AudioMenuSupported = false;
        this.btAudioFunctionSupported = false;
        this.btAudioSettingSpec.reset();
        this.carModelSpecificSettingSpec.reset();
    }
}
