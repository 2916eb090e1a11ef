/*
 * Four slope steps, from -6 to -24 dB per step, each with a one-byte code. There is also an
 * INVALID entry that is skipped when stepping. valueOf decodes a byte, and toggle walks to a
 * neighbouring slope through the SlopeSetting interface.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting implements SlopeSetting {
     _6dB       (0x00, -6)
    ,_12dB      (0x01, -12)
    ,_18dB      (0x02, -18)
    ,_24dB      (0x03, -24)
    ,INVALID    (-1, 0)
    ;

    private final int code;
    /**
     * This is a negative number of dB, for example -18 for _18dB. INVALID uses 0.
     */
    private final int level;

    TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting(int code, int level) {
        this.code = code;
        this.level = level;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public SlopeSetting toggle(int step) {
        if(step==0){
            return this;
        }

        TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting[] values = TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting.values();
        int index = this.ordinal();
        final int direction = step > 0 ? 1 : -1;

        // Skipping INVALID with continue leaves step unchanged, so INVALID never counts as a move.
        while(0<=(index+=direction) && index < values.length){
            TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting v = values[index];
            if(v==INVALID){
                continue;
            }
            step -= direction;
            if(step == 0){
                return values[index];
            }
        }
        // Null means the walk ran past either end before the step count reached zero. Callers have
        // to handle that instead of expecting wrap-around.
        return null;
    }

    public static TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting valueOf(byte code){
        int c = PacketUtil.toInt(code);
        for(TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting v:values()){
            if(v.code==c){
                return v;
            }
        }
        return INVALID;
    }
}
