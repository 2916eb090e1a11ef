/*
 * Mutable holder for a tuner's function settings. It has nine "Enabled" flags, one per function,
 * and nine current values. It also tracks a request status. reset puts every field back to its
 * default, and toString dumps all of them for logging.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class TunerFunctionSettingStatus {

    /**
     * Until reset is first called, this field and the enum-typed fields below are null, because
     * Java gives object fields no other default.
     */
    public RequestStatus requestStatus;

    /**
     * These flags say whether each function can be changed right now. They are separate from the
     * current values below, which hold the setting itself.
     */
    public boolean alarmSettingEnabled;
    public boolean newsSettingEnabled;
    public boolean afSettingEnabled;
    public boolean taSettingEnabled;
    public boolean regSettingEnabled;
    public boolean fmSettingEnabled;
    public boolean localSettingEnabled;
    public boolean bsmSettingEnabled;
    public boolean pchManualEnabled;

    /**
     * These are current values. Four are booleans, and five are enum types, one for each
     * multi-state function.
     */
    public boolean bsmSetting;
    public LocalSetting localSetting;
    public FMTunerSetting fmTunerSetting;
    public boolean regSetting;
    public TASetting taSetting;
    public boolean afSetting;
    public boolean newsSetting;
    public boolean alarmSetting;
    public PCHManualSetting pchManualSetting;


    /**
     * Returns the object to its starting state: the request status becomes NOT_SENT, every flag
     * and boolean becomes false, and each enum gets a fixed starting constant. Calling reset right
     * after construction is what stops the enum fields from being null.
     */
    public void reset() {
        requestStatus = RequestStatus.NOT_SENT;

        alarmSettingEnabled = false;
        newsSettingEnabled = false;
        afSettingEnabled = false;
        taSettingEnabled = false;
        regSettingEnabled = false;
        fmSettingEnabled = false;
        localSettingEnabled = false;
        bsmSettingEnabled = false;
        pchManualEnabled= false;

        bsmSetting = false;
        localSetting = LocalSetting.OFF;
        fmTunerSetting = FMTunerSetting.STANDARD;
        regSetting = false;
        taSetting = TASetting.OFF;
        afSetting = false;
        newsSetting = false;
        alarmSetting = false;
        pchManualSetting = PCHManualSetting.MANUAL;
    }

    @Override
    public String toString() {
        // super.toString() supplies the class name and identity hash, and the field values are
        // appended after it in braces.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("requestStatus=").append(requestStatus);
        sb.append(", alarmSettingEnabled=").append(alarmSettingEnabled);
        sb.append(", newsSettingEnabled=").append(newsSettingEnabled);
        sb.append(", afSettingEnabled=").append(afSettingEnabled);
        sb.append(", taSettingEnabled=").append(taSettingEnabled);
        sb.append(", regSettingEnabled=").append(regSettingEnabled);
        sb.append(", fmSettingEnabled=").append(fmSettingEnabled);
        sb.append(", localSettingEnabled=").append(localSettingEnabled);
        sb.append(", bsmSettingEnabled=").append(bsmSettingEnabled);
        sb.append(", pchManualEnabled=").append(pchManualEnabled);
        sb.append(", bsmSetting=").append(bsmSetting);
        sb.append(", localSetting=").append(localSetting);
        sb.append(", fmTunerSetting=").append(fmTunerSetting);
        sb.append(", regSetting=").append(regSetting);
        sb.append(", taSetting=").append(taSetting);
        sb.append(", afSetting=").append(afSetting);
        sb.append(", newsSetting=").append(newsSetting);
        sb.append(", alarmSetting=").append(alarmSetting);
        sb.append(", pchManualSetting=").append(pchManualSetting);
        sb.append("}");
        return sb.toString();
    }
}
