/*
 * Lets protocol enums expose a numeric code. Delegate.valueOf converts the byte with
 * PacketUtil.byteToInt, walks every constant in declaration order, skips any that is not a
 * CodeEnum, and returns the first whose codeEquals accepts the value, otherwise the caller's
 * fallback.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import java.util.EnumSet;

public interface CodeEnum<T> {
    int getCode();

    boolean codeEquals(int codeValue);

    class Delegate {
        public static <T extends Enum<T>> T valueOf(byte value, Class<T> enumType, T unknown) {
            int codeValue = PacketUtil.byteToInt(value);
            EnumSet<T> set = EnumSet.allOf(enumType);
            for (T t : set) {
                if (t instanceof CodeEnum && ((CodeEnum)t).codeEquals(codeValue)) {
                    return t;
                }
            }
            return unknown;
        }
    }
}
