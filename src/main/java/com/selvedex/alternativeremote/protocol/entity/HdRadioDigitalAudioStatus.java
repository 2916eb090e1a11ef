/*
 * Whether HD Radio digital audio is being received, decoded from a byte; valueOf returns INVALID
 * for any byte whose converted value matches no code.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum HdRadioDigitalAudioStatus {

    NOT_RECEIVING(0x00),

    RECEIVING(0x01),

    INVALID(0xFF);

    public final int code;

    HdRadioDigitalAudioStatus(int code) {
        this.code = code;
    }

    public static HdRadioDigitalAudioStatus valueOf(byte code) {
        for (HdRadioDigitalAudioStatus status : values()) {
            if (status.code == PacketUtil.toInt(code)) {
                return status;
            }
        }

        return INVALID;
    }

}
