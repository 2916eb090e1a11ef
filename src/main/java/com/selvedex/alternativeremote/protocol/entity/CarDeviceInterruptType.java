package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Kind of a DeviceInterruptNotification. While an interrupting kind is active the car device
 * plays its own content (e.g. a traffic announcement) instead of the current source; RELEASED
 * ends it.
 */
public enum CarDeviceInterruptType {
    RELEASED(0x00, false),
    INTERRUPTED(0x01, true),
    INVALID(0xFF, false);

    public final int code;
    public final boolean interrupted;

    CarDeviceInterruptType(int code, boolean interrupted) {
        this.code = code;
        this.interrupted = interrupted;
    }

    /**
     * Unlisted codes give INVALID, which does not count as interrupted.
     */
    public static CarDeviceInterruptType valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (CarDeviceInterruptType type : values()) {
            if (type.code == intCode) {
                return type;
            }
        }
        return INVALID;
    }
}
