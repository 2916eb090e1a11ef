package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.entity.CommonResult;

/**
 * Posted if the pairing operation for a specified device has finished.
 */
public class PairingDeleteCompleteEvent {
    public final CommonResult result;
    /**
     * Identifies the device whose pairing was deleted, so subscribers can match the result.
     */
    public final String bdAddress;

    public PairingDeleteCompleteEvent(CommonResult result, String bdAddress) {
        this.result = result;
        this.bdAddress = bdAddress;
    }
}
