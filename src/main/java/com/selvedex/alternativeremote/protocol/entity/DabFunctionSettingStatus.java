/*
 * Mutable holder for DAB function settings. Each of TA, service follow and softlink has a value
 * field and a matching Enabled flag, next to the status of the request.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class DabFunctionSettingStatus {

    public RequestStatus requestStatus;

    public boolean taSettingEnabled;

    public boolean serviceFollowSettingEnabled;

    public boolean softlinkSettingEnabled;

    public TASetting taSetting;

    public boolean serviceFollowSetting;

    public boolean softlinkSetting;

    /**
     * Returns every field to its starting state: request NOT_SENT, every flag and boolean false,
     * and taSetting OFF. No constructor sets them, so requestStatus and taSetting are null until
     * this runs.
     */
    public void reset() {
        this.requestStatus = RequestStatus.NOT_SENT;
        this.taSettingEnabled = false;
        this.serviceFollowSettingEnabled = false;
        this.softlinkSettingEnabled = false;
        this.taSetting = TASetting.OFF;
        this.serviceFollowSetting = false;
        this.softlinkSetting = false;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
            .append("{")
            .append("requestStatus=").append(this.requestStatus)
            .append(", taSettingEnabled=").append(this.taSettingEnabled)
            .append(", serviceFollowSettingEnabled=").append(this.serviceFollowSettingEnabled)
            .append(", softlinkSettingEnabled=").append(this.softlinkSettingEnabled)
            .append(", taSetting=").append(this.taSetting)
            .append(", serviceFollowSetting=").append(this.serviceFollowSetting)
            .append(", softlinkSetting=").append(this.softlinkSetting)
            .append("}")
            .toString();
    }

}
