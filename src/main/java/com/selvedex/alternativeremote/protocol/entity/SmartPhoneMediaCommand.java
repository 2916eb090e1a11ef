package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Commands the car device sends to control the app music player (byte 1 of SmartPhoneMediaCommand).
 */
public enum SmartPhoneMediaCommand {
    PLAY_PAUSE(0x00),
    PLAY_RESUME(0x01),
    TRACK_UP(0x02),
    TRACK_DOWN(0x03),
    FAST_FORWARD(0x04),
    REWIND(0x05),
    INVALID(0xFF);

    public final int code;

    SmartPhoneMediaCommand(int code) {
        this.code = code;
    }

    /**
     * Unlisted codes give INVALID, never null.
     */
    public static SmartPhoneMediaCommand valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (SmartPhoneMediaCommand value : values()) {
            if (value.code == intCode) {
                return value;
            }
        }
        return INVALID;
    }
}
