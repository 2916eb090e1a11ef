/*
 * Numeric codes for the three DAB functions: TA, service follow and softlink.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum DabFunctionType {

    TA(0x00),

    SERVICE_FOLLOW(0x01),

    SOFTLINK(0x02);

    public final int code;

    DabFunctionType(int code) {
        this.code = code;
    }

}
