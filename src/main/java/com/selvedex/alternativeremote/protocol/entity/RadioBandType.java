package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Bands of the RADIO source: three FM banks, and AM as one band (AM), two banks (AM1, AM2) or MW and LW, depending on the region.
 */
public enum RadioBandType implements BandType {
    FM1(0x00, "FM1"),
    FM2(0x01, "FM2"),
    FM3(0x02, "FM3"),
    AM(0x03, "AM"),
    AM1(0x04, "AM1"),
    AM2(0x05, "AM2"),
    MW(0x06, "MW"),
    LW(0x07, "LW"),

    INVALID(0xFF, "Invalid");

    public final int code;

    public final String label;

    RadioBandType(int code, String label) {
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
     * The AM bands whose channel grid follows the 9/10 kHz seek step setting. MW and LW have a
     * fixed grid and are not included.
     */
    public boolean isAMVariant() {
        return this == AM || this == AM1 || this == AM2;
    }

    /**
     * Any code not listed returns INVALID, never null.
     */
    public static RadioBandType valueOf(byte code) {
        for (RadioBandType t : values()) {
            if (t.code == PacketUtil.toInt(code)) {
                return t;
            }
        }

        return INVALID;
    }

}
