/*
 * Records which of the three DAB settings are supported; reset marks all three as unsupported.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class DabSettingSpec {

    public boolean taSettingSupported;

    public boolean serviceFollowSettingSupported;

    public boolean softlinkSettingSupported;

    /**
     * The booleans already start false, so a new object and a reset one look the same; reset lets
     * an existing instance be reused.
     */
    public void reset() {
        this.taSettingSupported = false;
        this.serviceFollowSettingSupported = false;
        this.softlinkSettingSupported = false;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
            .append("{")
            .append("taSettingSupported=").append(this.taSettingSupported)
            .append(", serviceFollowSettingSupported=").append(this.serviceFollowSettingSupported)
            .append(", softlinkSettingSupported=").append(this.softlinkSettingSupported)
            .append("}")
            .toString();
    }

}
