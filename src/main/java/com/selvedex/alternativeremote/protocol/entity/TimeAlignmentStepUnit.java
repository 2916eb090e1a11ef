/*
 * Maps a received byte to a step unit and carries a float multiplier for each step. Code 0x00
 * gives 2.5, code 0x01 gives 1, and INVALID gives 0, so any value scaled by INVALID's multiplier
 * comes out as 0.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum TimeAlignmentStepUnit {

     _2_5cm     (0x00, 2.5f)
    ,_1inch     (0x01, 1f)
    ,INVALID    (-1, 0f)
    ;

    /** 1目盛りあたりの、この単位での大きさ。 */
    public final float multiplier;
    public final int code;


    TimeAlignmentStepUnit(int code, float multiplier) {
        this.code = code;
        this.multiplier = multiplier;
    }

    public static TimeAlignmentStepUnit valueOf(byte code){
        // The converted byte is compared with each code in declaration order, and the first match
        // wins. No match returns INVALID, never null.
        int c = PacketUtil.toInt(code);
        for (TimeAlignmentStepUnit v : TimeAlignmentStepUnit.values()) {
            if (v.code == c) {
                return v;
            }
        }
        return INVALID;
    }
}
