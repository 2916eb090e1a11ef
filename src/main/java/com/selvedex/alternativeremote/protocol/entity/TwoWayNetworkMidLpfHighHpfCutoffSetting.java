/*
 * Eleven cutoff frequencies, from 1250 to 12500, each with a one-byte code from 0x00 to 0x0A. A
 * trailing INVALID entry is excluded from stepping. valueOf decodes a byte, and toggle moves
 * between neighbouring cutoffs through the CutoffSetting interface.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum TwoWayNetworkMidLpfHighHpfCutoffSetting implements CutoffSetting {
     _1_25kHz    (0x00, 1250)
    ,_1_6kHz     (0x01, 1600)
    ,_2kHz       (0x02, 2000)
    ,_2_5kHz     (0x03, 2500)
    ,_3_15kHz    (0x04, 3150)
    ,_4kHz       (0x05, 4000)
    ,_5kHz       (0x06, 5000)
    ,_6_3kHz     (0x07, 6300)
    ,_8kHz       (0x08, 8000)
    ,_10kHz      (0x09, 10000)
    ,_12_5kHz    (0x0A, 12500)
    ,INVALID     (-1, -1)
    ;

    private final int code;
    /**
     * The value is stored as a float that was widened from the int passed in. INVALID holds -1.
     */
    private final float frequency;

    TwoWayNetworkMidLpfHighHpfCutoffSetting(int code, float frequency) {
        this.code = code;
        this.frequency = frequency;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public float getFrequency() {
        return frequency;
    }

    @Override
    public CutoffSetting toggle(int step) {
        if(step==0){
            return this;
        }

        TwoWayNetworkMidLpfHighHpfCutoffSetting[] values = TwoWayNetworkMidLpfHighHpfCutoffSetting.values();
        int index = this.ordinal();
        final int direction = step > 0 ? 1 : -1;

        // The index moves before the bounds test, so the walk starts from the neighbouring entry
        // and stops once it leaves the range 0 to 11.
        while(0<=(index+=direction) && index < values.length){
            TwoWayNetworkMidLpfHighHpfCutoffSetting v = values[index];
            if(v==INVALID){
                continue;
            }
            step -= direction;
            if(step == 0){
                return values[index];
            }
        }
        // Reached when the walk passes either end. For example, _1_25kHz.toggle(-1) and
        // INVALID.toggle(1) both return null.
        return null;
    }

    /**
     * The values 0x00 to 0x0A map to the eleven cutoffs. Any other byte, such as 0x0B, returns
     * INVALID.
     */
    public static TwoWayNetworkMidLpfHighHpfCutoffSetting valueOf(byte code){
        int c = PacketUtil.toInt(code);
        for(TwoWayNetworkMidLpfHighHpfCutoffSetting v:values()){
            if(v.code==c){
                return v;
            }
        }
        return INVALID;
    }
}
