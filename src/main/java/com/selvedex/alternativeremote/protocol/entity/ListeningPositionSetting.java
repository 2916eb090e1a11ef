package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Seat the sound is tuned for. FRONT and ALL need rear speakers, so in the two-way network
 * output mode (front high/mid and subwoofer only) just OFF and the two front seats remain.
 */
public enum ListeningPositionSetting {
    OFF(0x00, true),
    FRONT_LEFT(0x01, true),
    FRONT_RIGHT(0x02, true),
    FRONT(0x03, false),
    ALL(0x04, false),
    INVALID(0xFF, false);

    public final int code;
    private final boolean twoWayNetworkSupported;

    ListeningPositionSetting(int code, boolean twoWayNetworkSupported) {
        this.code = code;
        this.twoWayNetworkSupported = twoWayNetworkSupported;
    }

    public boolean isSupported(AudioOutputMode mode) {
        if (this == INVALID) {
            return false;
        }
        return mode != AudioOutputMode.TWO_WAY_NETWORK || twoWayNetworkSupported;
    }

    /**
     * Unlisted codes give INVALID.
     */
    public static ListeningPositionSetting valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (ListeningPositionSetting setting : values()) {
            if (setting.code == intCode) {
                return setting;
            }
        }
        return INVALID;
    }
}
