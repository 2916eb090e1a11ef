/*
 * Maps the one-byte key codes of car device control commands to named constants and back, with
 * INVALID returned for any byte not listed.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Key commands the app sends in a DeviceControlCommand (byte 1 of the data). PRESET_KEY_n has code n.
 */
public enum CarDeviceControlCommand {
    PRESET_KEY_1(0x01),
    PRESET_KEY_2(0x02),
    PRESET_KEY_3(0x03),
    PRESET_KEY_4(0x04),
    PRESET_KEY_5(0x05),
    PRESET_KEY_6(0x06),
    CROSS_UP(0x10),
    CROSS_DOWN(0x11),
    CROSS_LEFT(0x12),
    CROSS_RIGHT(0x13),
    CENTER_PUSH(0x14),
    BAND_ESC(0x15),
    PAUSE(0x20),
    PLAY_PAUSE(0x21),
    SEEK_UP(0x22),
    VOLUME_UP(0x30),
    VOLUME_DOWN(0x31),
    OFF_HOOK(0x32),
    TIMESHIFT(0x40),
    LIVE(0x41),
    TUNE_MIX(0x42),
    REPLAY_MODE(0x43),
    CANCEL_LISTUPDATE(0x50),
    INVALID(0xFF);

    public final int code;

    CarDeviceControlCommand(int code) {
        this.code = code;
    }

    /**
     * Unlisted codes give INVALID, never null.
     */
    public static CarDeviceControlCommand valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (CarDeviceControlCommand value : values()) {
            if (value.code == intCode) {
                return value;
            }
        }
        return INVALID;
    }
}
