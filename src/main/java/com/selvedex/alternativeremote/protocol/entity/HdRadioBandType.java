/*
 * Translates the HD radio band byte to a constant carrying its display label, and exposes code and
 * label through the BandType interface.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Bands of the HD_RADIO source.
 */
public enum HdRadioBandType implements BandType {
    FM1(0x00, "FM1"),
    FM2(0x01, "FM2"),
    FM3(0x02, "FM3"),
    AM(0x03, "AM"),

    INVALID(0xFF, "Invalid");

    public final int code;

    public final String label;

    HdRadioBandType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    /**
     * Any code not listed returns INVALID, never null.
     */
    public static HdRadioBandType valueOf(byte code) {
        // Calls PacketUtil.toInt(code) again for each constant it compares, which gives the same
        // result as converting once. An unlisted code returns INVALID, whose label is Invalid.
        for (HdRadioBandType t : values()) {
            if (t.code == PacketUtil.toInt(code)) {
                return t;
            }
        }

        return INVALID;
    }

}
