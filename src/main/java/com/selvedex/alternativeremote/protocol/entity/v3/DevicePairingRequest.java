/*
 * Pairs a searched device with flags choosing the phone and audio services, and tracks the
 * request's status from CommandSent onward.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

import com.selvedex.alternativeremote.protocol.entity.SearchListItem;

public class DevicePairingRequest {

    public final SearchListItem targetDevice;
    public final boolean phoneService;
    public final boolean audioService;

    public Status status;

    /**
     * The service flags are final, so a different choice needs a new request; only status can
     * change afterwards.
     */
    public DevicePairingRequest(SearchListItem targetDevice, boolean phoneService, boolean audioService) {

        this.targetDevice = targetDevice;
        this.phoneService = phoneService;
        this.audioService = audioService;

        this.status = Status.CommandSent;
    }

    public enum Status {
        CommandSent,
        Processing,
        Success,
        Failed,
        ;
        public boolean isAvailable() {
            return this == Success || this == Failed;
        }
    }
}
