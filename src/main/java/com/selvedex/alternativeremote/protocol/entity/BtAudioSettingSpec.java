/*
 * Records whether audio device selection is supported. Reset clears the flag to false.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class BtAudioSettingSpec {
    public boolean audioDeviceSelectSupported;

    public void reset()  {
        audioDeviceSelectSupported = false;
    }
}
