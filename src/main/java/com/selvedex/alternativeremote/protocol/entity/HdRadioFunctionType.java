/*
 * Numeric codes for the five HD Radio functions, from BSM to active radio.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum HdRadioFunctionType {

    BSM(0x00),

    LOCAL(0x01),

    HD_SEEK(0x02),

    BLENDING(0x03),

    ACTIVE_RADIO(0x04);

    public final int code;

    HdRadioFunctionType(int code) {
        this.code = code;
    }

}
