/*
 * Repeat modes off, one and all, carrying codes 0 to 2.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum SmartPhoneRepeatMode {
    OFF(0), ONE(1), ALL(2);

    public final int code;

    SmartPhoneRepeatMode(int code) {
        this.code = code;
    }

}
