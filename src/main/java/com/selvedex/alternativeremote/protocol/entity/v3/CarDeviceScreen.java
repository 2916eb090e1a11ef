/*
 * Identifies car device screens by code; the only one is IllumiPreview, 0x00.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

public enum CarDeviceScreen {

    IllumiPreview(0x00),
    ;

    public final int code;

    CarDeviceScreen(int code) {
        this.code = code;
    }

}
