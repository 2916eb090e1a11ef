/*
 * Tracks a request to delete a listed device along with its status. The constructor sets the
 * status to CommandSent, and the field stays public and mutable.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;

public class DeviceDeleteRequest {

    public final DeviceListItem targetDevice;

    public Status status;

    public DeviceDeleteRequest(DeviceListItem targetDevice) {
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
         * Success and Failed are the only values that report true.
         */
        public boolean isAvailable() {
            return this == Success || this == Failed;
        }
    }
}
