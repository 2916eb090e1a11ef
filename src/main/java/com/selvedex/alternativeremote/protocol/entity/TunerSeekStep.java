/*
 * Maps a byte to one of two AM seek step sizes. Unknown, with code 0xFF, is returned when nothing
 * matches.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum TunerSeekStep {
     AM9KHz       (0x00)
    ,AM10KHz      (0x01)
    ,Unknown      (0xFF)
    ;

    public int code;

    TunerSeekStep(int code) {
        this.code = code;
    }

    /**
     * Each pass converts the byte again with PacketUtil.toInt before comparing it with the
     * constant's code. The first match in declaration order is returned.
     */
    public static TunerSeekStep valueOf(byte code){
        for (TunerSeekStep v : TunerSeekStep.values()) {
            if (v.code == PacketUtil.toInt(code)) {
                return v;
            }
        }
        return Unknown;
    }
}
