/*
 * Event pairing a CarDeviceErrorType category with a long error code; both public fields are
 * non-final and assigned by the constructor.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.entity.CarDeviceErrorType;

public class CarDeviceErrorEvent {

    public CarDeviceErrorType errorType;

    public long errorCode;

    public CarDeviceErrorEvent(CarDeviceErrorType errorType, long errorCode){
        this.errorType = errorType;
        this.errorCode = errorCode;
    }
}
