/*
 * Tracks whether a request was sent and whether audio device selection is enabled. Reset returns
 * these to NOT_SENT and false.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class BtAudioFunctionSettingStatus {
    public RequestStatus requestStatus;
    public boolean audioDeviceSelectEnabled;

    public void reset()  {
        requestStatus = RequestStatus.NOT_SENT;
        audioDeviceSelectEnabled = false;
    }
}
