/*
 * Maps DAB band codes to enum constants with display labels and exposes them through the BandType
 * interface.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum DabBandType implements BandType {

    BAND1(0x00, "DAB1"),
    BAND2(0x01, "DAB2"),
    BAND3(0x02, "DAB3"),

    INVALID(0xFF, "Invalid");

    public final int code;

    public final String label;

    DabBandType(int code, String label) {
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
     * Scans the constants and returns the first whose code equals PacketUtil.toInt of the byte; an
     * unmatched byte gives INVALID rather than null.
     */
    public static DabBandType valueOf(byte code) {
        for (DabBandType t : values()) {
            if (t.code == PacketUtil.toInt(code)) {
                return t;
            }
        }

        return INVALID;
    }

}
