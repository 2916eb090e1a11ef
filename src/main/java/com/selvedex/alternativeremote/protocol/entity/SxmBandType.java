/*
 * Maps the wire byte of a SIRIUS_XM preset bank to a constant with a display label. It does this
 * through the BandType interface, which RadioBandType also implements.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Preset banks of the SIRIUS_XM source.
 */
public enum SxmBandType implements BandType {
    SXM1(0x00, "SXM1"),
    SXM2(0x01, "SXM2"),
    SXM3(0x02, "SXM3"),

    INVALID(0xFF, "Invalid");

    public final int code;

    public final String label;

    SxmBandType(int code, String label) {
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
    public static SxmBandType valueOf(byte code) {
        // A linear scan over the four constants; a byte that matches none of them falls through to
        // INVALID.
        for (SxmBandType t : values()) {
            if (t.code == PacketUtil.toInt(code)) {
                return t;
            }
        }

        return INVALID;
    }

}
