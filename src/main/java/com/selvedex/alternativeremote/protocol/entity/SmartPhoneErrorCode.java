/*
 * Phone error codes held as long values; UNKNOWN, with code zero, is the only one.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum SmartPhoneErrorCode {
    UNKNOWN(0x00000000L);

    public final long code;

    SmartPhoneErrorCode(long code) {
        this.code = code;
    }

}
