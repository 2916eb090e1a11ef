package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Source level adjuster groups: the sources that share one SLA value (see SlaGroupDisplaySpec). Group00 is the base group, Group09 the phone mute group.
 */
public enum SlaGroup {
    Group00(0x00),
    Group01(0x01),
    Group02(0x02),
    Group03(0x03),
    Group04(0x04),
    Group05(0x05),
    Group06(0x06),
    Group07(0x07),
    Group09(0x09),
    Invalid(0xFF);

    public final int code;

    SlaGroup(int code) {
        this.code = code;
    }

    /**
     * Unlisted codes give Invalid, never null.
     */
    public static SlaGroup valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (SlaGroup value : values()) {
            if (value.code == intCode) {
                return value;
            }
        }
        return Invalid;
    }
}
