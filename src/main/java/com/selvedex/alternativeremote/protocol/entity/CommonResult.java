/*
 * Decodes a one-byte result into OK or NG; UNKNOWN is skipped during matching so its -1 code is
 * never hit, and a byte whose converted value is neither 0 nor 1 returns UNKNOWN.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum CommonResult {
    UNKNOWN(-1),
    NG(0x00),
    OK(0x01);

    public final int code;

    CommonResult(int code) {
        this.code = code;
    }

    public static CommonResult valueOf(byte codeValue) {
        CommonResult[] values = CommonResult.values();
        for (CommonResult value : values) {
            if (value != UNKNOWN && value.code == PacketUtil.toInt(codeValue)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
