/*
 * Holds a request to switch audio to a listed device, together with its mutable progress status,
 * which starts at CommandSent.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;

public class AudioDeviceSwitchRequest {

    public final DeviceListItem targetDevice;

    public Status status;

    public AudioDeviceSwitchRequest(DeviceListItem targetDevice) {
        this.targetDevice = targetDevice;
        this.status = Status.CommandSent;
    }

    public enum Status {
        CommandSent,
        Processing,
        Success,
        Failed,
        ;
        /**
         * True only for Success and Failed, the two outcome values.
         */
        public boolean isAvailable() {
            return this == Success || this == Failed;
        }
    }
}
