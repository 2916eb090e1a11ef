/*
 * Records which of nine tuner functions the device supports. There is one boolean for each entry
 * in TunerFunctionType, and they match the nine "Enabled" flags in TunerFunctionSettingStatus one
 * for one. reset clears them all, and toString prints them.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class TunerSettingSpec {

    /**
     * These booleans start as false on construction, so a new spec reports nothing as supported
     * until the flags are set.
     */
    public boolean alarmSettingSupported;
    public boolean newsSettingSupported;
    public boolean afSettingSupported;
    public boolean taSettingSupported;
    public boolean localSettingSupported;
    public boolean regSettingSupported;
    public boolean bsmSettingSupported;
    public boolean fmSettingSupported;
    public boolean pchManualSupported;

    /**
     * Clears all nine flags. Afterwards the object is indistinguishable from a freshly constructed
     * one.
     */
    public void reset() {
        alarmSettingSupported = false;
        newsSettingSupported = false;
        afSettingSupported = false;
        taSettingSupported = false;
        localSettingSupported = false;
        regSettingSupported = false;
        bsmSettingSupported = false;
        fmSettingSupported = false;
        pchManualSupported= false;
    }

    @Override
    public String toString() {
        // The prefix from super.toString() holds the class name and identity hash, which tells
        // separate instances apart in a log.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("alarmSettingSupported=").append(alarmSettingSupported);
        sb.append(", newsSettingSupported=").append(newsSettingSupported);
        sb.append(", afSettingSupported=").append(afSettingSupported);
        sb.append(", taSettingSupported=").append(taSettingSupported);
        sb.append(", localSettingSupported=").append(localSettingSupported);
        sb.append(", regSettingSupported=").append(regSettingSupported);
        sb.append(", bsmSettingSupported=").append(bsmSettingSupported);
        sb.append(", fmSettingSupported=").append(fmSettingSupported);
        sb.append(", pchManualSupported=").append(pchManualSupported);
        sb.append("}");
        return sb.toString();
    }
}
