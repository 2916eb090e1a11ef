/*
 * Maps a unit byte, together with the media source, to a display label. Each unit also carries a
 * divide of 1 or 1000 and a fraction count of 0 to 3. MHz and MHz3 share code 0x01, so valueOf
 * picks between them using the source.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum TunerFrequencyUnit {
    KHz     ("kHz", 0x00, 1, 0)
    ,MHz    ("MHz", 0x01, 1000, 1)
    ,MHz2   ("MHz", 0x02, 1000, 2)
    ,MHz3   ("MHz", 0x01, 1000, 3) // ただの追加分。実質0x01("MHz")
    ,Unknown("Unknown", 0xFF, 1, 0)
    ;

    public final String label;
    public final int code;
    /**
     * This is 1000 for the three MHz entries and 1 for KHz and Unknown.
     */
    public final int divide;
    /**
     * Only the MHz variants differ here, with values 1, 2 and 3. KHz and Unknown both use 0.
     */
    public final int fraction;

    TunerFrequencyUnit(String label, int code, int divide, int fraction) {
        this.label = label;
        this.code = code;
        this.divide = divide;
        this.fraction = fraction;
    }

    /**
     * The scan in declaration order reaches MHz before MHz3 for 0x01. That match then becomes MHz3
     * when the source is DAB, or MHz for any other source, including null. Code 0x02 returns MHz2,
     * 0x00 returns KHz, and any unmatched byte falls through to Unknown.
     */
    public static TunerFrequencyUnit valueOf(byte code, MediaSourceType mediaSource) {

        for(TunerFrequencyUnit u:TunerFrequencyUnit.values()){
            if(u.code==PacketUtil.toInt(code)){
                if (u == MHz || u == MHz3) {
                    if (mediaSource == MediaSourceType.DAB) {
                        return MHz3;
                    }else{
                        return MHz;
                    }
                }else{
                    return u;
                }
            }
        }
        return Unknown;
    }
}
