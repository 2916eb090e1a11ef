package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Character set of a text sent by the car device. charset is the Java charset name, or null for
 * the broadcast sets that TitleTextStdEuroConverter decodes.
 */
public enum CharSetType {
    UTF8(0x00, "UTF-8"),
    UTF16BE(0x01, "UTF-16BE"),
    EBU_COMPLETE(0x02, null),
    TITLE_TEXT_STD_EURO(0x03, null),
    INVALID(0xFF, null);

    public final int code;
    public final String charset;

    CharSetType(int code, String charset) {
        this.code = code;
        this.charset = charset;
    }

    /**
     * Unlisted codes give INVALID.
     */
    public static CharSetType valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (CharSetType type : values()) {
            if (type.code == intCode) {
                return type;
            }
        }
        return INVALID;
    }
}
