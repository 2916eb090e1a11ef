/*
 * Codes that say which DAB text field a value belongs to; valueOf matches a packet byte against
 * each code and returns Unknown when none matches.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum DabMediaInfoType {

    ServiceComponentLabel(0x00),

    DynamicLabel(0x01),

    PtyInfo(0x02),

    ServiceNumber(0x03),

    Unknown(0xFF);

    public final int code;

    DabMediaInfoType(int code) {
        this.code = code;
    }

    public static DabMediaInfoType valueOf(byte code) {
        for (DabMediaInfoType type : values()) {
            if (type.code == PacketUtil.toInt(code)) {
                return type;
            }
        }

        return Unknown;
    }

}
