/*
 * Decodes playback state bytes into constants. Several constants share one code, so decoding
 * cannot produce all of them.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum PlaybackMode {
    STOP(0),
    PAUSE(1),
    PLAY(2),
    FAST_FORWARD(3),
    REWIND(4),
    ERROR(7),
    FAST_FORWARD_PLAY(FAST_FORWARD.code),
    FAST_FORWARD_PAUSE(FAST_FORWARD.code),
    REWIND_PLAY(REWIND.code),
    REWIND_PAUSE(REWIND.code),
    INVALID(255);

    public final int code;

    PlaybackMode(int code) {
        this.code = code;
    }

    /**
     * Scans in declaration order and returns the first match, so code 3 always yields FAST_FORWARD
     * and code 4 yields REWIND, never the _PLAY or _PAUSE variants; unmatched values such as 5
     * give INVALID.
     */
    public static PlaybackMode valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (PlaybackMode mode : values()) {
            if (mode.code == intCode) {
                return mode;
            }
        }
        return INVALID;
    }

}
