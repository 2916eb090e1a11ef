/*
 * Mutable holder for HD Radio function settings. Each of bsm, local, hdSeek, blending and
 * activeRadio is paired with an Enabled flag, next to the status of the request.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class HdRadioFunctionSettingStatus {

    /**
     * Null until reset runs, since no constructor sets it.
     */
    public RequestStatus requestStatus;

    /**
     * Each Enabled flag is stored apart from the value of the same setting, so reset has to clear
     * both.
     */
    public boolean activeRadioSettingEnabled;

    public boolean blendingSettingEnabled;

    public boolean hdSeekSettingEnabled;

    public boolean localSettingEnabled;

    public boolean bsmSettingEnabled;

    public boolean bsmSetting;

    /**
     * The only setting held as an enum rather than a boolean, and so also null before reset.
     */
    public LocalSetting localSetting;

    public boolean hdSeekSetting;

    public boolean blendingSetting;

    public boolean activeRadioSetting;

    /**
     * Returns the request status to NOT_SENT, every flag and boolean value to false, and
     * localSetting to OFF, so an instance can be reused.
     */
    public void reset() {
        this.requestStatus = RequestStatus.NOT_SENT;
        this.activeRadioSettingEnabled = false;
        this.blendingSettingEnabled = false;
        this.hdSeekSettingEnabled = false;
        this.localSettingEnabled = false;
        this.bsmSettingEnabled = false;
        this.bsmSetting = false;
        this.localSetting = LocalSetting.OFF;
        this.hdSeekSetting = false;
        this.blendingSetting = false;
        this.activeRadioSetting = false;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
            .append("{")
            .append("requestStatus=").append(this.requestStatus)
            .append(", activeRadioSettingEnabled=").append(this.activeRadioSettingEnabled)
            .append(", blendingSettingEnabled=").append(this.blendingSettingEnabled)
            .append(", hdSeekSettingEnabled=").append(this.hdSeekSettingEnabled)
            .append(", localSettingEnabled=").append(this.localSettingEnabled)
            .append(", bsmSettingEnabled=").append(this.bsmSettingEnabled)
            .append(", bsmSetting=").append(this.bsmSetting)
            .append(", localSetting=").append(this.localSetting)
            .append(", hdSeekSetting=").append(this.hdSeekSetting)
            .append(", blendingSetting=").append(this.blendingSetting)
            .append(", activeRadioSetting=").append(this.activeRadioSetting)
            .append("}")
            .toString();
    }

}
