/*
 * Two car-model-specific support flags, both cleared by reset, which CarDeviceSpec calls from its
 * own reset.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class CarModelSpecificSettingSpec {
    public boolean illumiColorSettingSupported;
    public boolean audioSettingSupported;

    public void reset() {
        illumiColorSettingSupported = false;
        audioSettingSupported = false;
    }
}
