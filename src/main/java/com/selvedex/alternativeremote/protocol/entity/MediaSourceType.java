/*
 * Maps a source code byte to a source constant and locates each source's flag bit in a multi-byte
 * bitmap through byteOffset and bitShift. Helper methods group sources for tuner, list and
 * pch-list handling.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Media source type
 */
public enum MediaSourceType {
    // Regular source
    RADIO(0x00, 0, 0),
    /**
     * DAB Source
     */
    DAB(0x01, 0, 1),
    /**
     * Sirius XM source
     */
    SIRIUS_XM(0x02, 0, 2),
    /**
     * HD Radio source
     */
    HD_RADIO(0x03, 0, 3),
    /**
     * CD/MP3/WMA/AAC source
     */
    CD(0x04, 0, 4),
    /**
     * Media: USB source
     */
    USB(0x05, 0, 5),
    /**
     * AUX source
     */
    AUX(0x06, 0, 6),
    /**
     * Bluetooth Audio source
     */
    BT_AUDIO(0x07, 0, 7),


    // Special Source
    BT_PHONE(0x08, 1, 0),
    OFF(0x09, 1, 1),

    // Media Source
    /**
     * Pandora
     */
    PANDORA(0x0A, 1, 2),

    /**
     * Spotify
     */
    SPOTIFY(0x0B, 1, 3),

    /**
     * App music
     */
    APP_MUSIC(0x0C, 1, 4),

    /**
     * iPod
     */
    IPOD(0x0D, 1, 5),

    TI(0x0E, 1, 6),

    /**
     * Reserved
     */
    INVALID(0xFF, -1, -1);

    public final int code;
    /**
     * Codes 0x00 to 0x07 sit in the first bitmap byte at bits 0 to 7, and codes 0x08 to 0x0E in
     * the next byte at bits 0 to 6.
     */
    public final int byteOffset;
    public final int bitShift;

    MediaSourceType(int code, int byteOffset, int bitShift) {
        this.code = code;
        this.byteOffset = byteOffset;
        this.bitShift = bitShift;
    }

    /**
     * Unmatched codes give INVALID rather than null, so callers can compare without a null check.
     */
    public static MediaSourceType valueOf(byte b) {
        int target = PacketUtil.toInt(b);
        for (MediaSourceType type : MediaSourceType.values()) {
            if (type.code == target) {
                return type;
            }
        }
        return INVALID;
    }

    /**
     * For SPOTIFY, byteOffset 1 and bitShift 3 pass data[offset + 1] and 3 to PacketUtil.isBitOn.
     */
    public boolean isBitOn(byte[] data, int offset) {
        return PacketUtil.isBitOn(data[offset + this.byteOffset], this.bitShift);
    }

    public boolean isTunerSource() {
        return this == RADIO || this == DAB || this == HD_RADIO || this == SIRIUS_XM;
    }

    /**
     * APP_MUSIC is the only non-tuner source that supports lists.
     */
    public boolean isListSupported() {
        return isTunerSource() || this == APP_MUSIC;
    }

    /**
     * DAB is the only tuner source excluded here.
     */
    public boolean isPchListSupported() {
        return isTunerSource() && this != DAB;
    }

    /**
     * A null or empty argument returns false instead of throwing.
     */
    public boolean in(MediaSourceType... types) {
        if (types == null || types.length == 0) {
            return false;
        }
        for (MediaSourceType type : types) {
            if (this == type) {
                return true;
            }
        }
        return false;
    }

}
