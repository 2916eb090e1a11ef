/*
 * Maps a long error code to an error type. Zero and any unmatched code both give INVALID.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum CarDeviceErrorType {
    AMP_ERROR(1),
    PROTECT(2),
    DRM_SKIP(3),
    UNPLAYABLE_FILE(4),
    /**
     * The long literal keeps this value positive, whereas the same bit pattern written as an int
     * would be negative.
     */
    CAR_DEVICE_ERROR_RESET(0xFEFEFEFEL),
    INVALID(0),
    ;

    public final long code;

    CarDeviceErrorType(long code) {
        this.code = code;
    }

    /**
     * Compares full 64-bit values, so only an exact match selects a constant.
     */
    static public CarDeviceErrorType valueOf(long l) {
        for (CarDeviceErrorType val : values()) {
            if (val.code == l) return val;
        }
        return INVALID;
    }
}
