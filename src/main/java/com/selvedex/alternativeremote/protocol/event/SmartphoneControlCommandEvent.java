package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Posted if received a "Smart Phone Control Command" packet from the car unit.
 */
public enum SmartphoneControlCommandEvent {
    BACK(0x00);

    public final int code;

    private SmartphoneControlCommandEvent(int code){
        this.code = code;
    }

    /**
     * Converts through PacketUtil.uByteToInt before comparing with code; returns null when no
     * constant matches.
     */
    public static SmartphoneControlCommandEvent valueOf(byte command){
        int intCommand = PacketUtil.uByteToInt(command);
        for (SmartphoneControlCommandEvent value : values()) {
            if(value.code == intCommand){
                return value;
            }
        }
        return null;
    }
}
