/*
 * Decodes a speaker channel byte and records which AudioOutputMode it belongs to: codes 0 to 2 are
 * STANDARD and codes 3 to 6 are TWO_WAY_NETWORK.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum SpeakerType {
    Front(0x00, AudioOutputMode.STANDARD),
    Rear(0x01, AudioOutputMode.STANDARD),
    SubwooferStandardMode(0x02, AudioOutputMode.STANDARD),
    High(0x03, AudioOutputMode.TWO_WAY_NETWORK),
    MidHPF(0x04, AudioOutputMode.TWO_WAY_NETWORK),
    MidLPF(0x05, AudioOutputMode.TWO_WAY_NETWORK),
    Subwoofer2WayNetworkMode(0x06, AudioOutputMode.TWO_WAY_NETWORK),
    INVALID(-1, null);

    public final int code;
    /**
     * Null for INVALID, so code that reads mode after a failed lookup gets null.
     */
    public final AudioOutputMode mode;

    SpeakerType(int code, AudioOutputMode mode) {
        this.code = code;
        this.mode = mode;
    }

    /**
     * Returns the first type whose code equals PacketUtil.toInt(code), so 4 gives MidHPF; all
     * other values give INVALID.
     */
    public static SpeakerType valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (SpeakerType type : values()) {
            if (type.code == intCode) {
                return type;
            }
        }
        return INVALID;
    }

}
