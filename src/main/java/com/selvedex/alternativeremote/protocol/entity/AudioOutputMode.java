/*
 * Selects an audio output mode from an integer index.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum AudioOutputMode {
    STANDARD,
    TWO_WAY_NETWORK;

    /**
     * Matches on declaration order, so reordering the constants changes decoding. Out-of-range
     * input such as 2 or -1 falls back to STANDARD.
     */
    static public AudioOutputMode valueOf(int i) {
        for (AudioOutputMode val : values()) {
            if (val.ordinal() == i) return val;
        }
        return STANDARD;
    }
}
