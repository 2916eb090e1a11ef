/*
 * Thumb state enum whose lookup is handed to the shared Delegate helper. getCode and codeEquals
 * expose the stored code through the CodeEnum interface.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum ThumbStatus implements CodeEnum {
     None    (0x00)
    ,Up      (0x01)
    ,Down    (0x02)
    ;

    public final int code;

    ThumbStatus(int code) {
        this.code = code;
    }

    /**
     * Delegate receives this enum's class and None as the fallback argument, so this method does
     * not scan the constants itself.
     */
    public static ThumbStatus valueOf(byte code){
        return Delegate.valueOf(code, ThumbStatus.class, ThumbStatus.None);
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean codeEquals(int code){
        return this.code == code;
    }
}
