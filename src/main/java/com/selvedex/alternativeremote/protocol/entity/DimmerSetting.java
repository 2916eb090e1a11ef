/*
 * Holds the dimmer mode and a start and end time, which setValue() writes as one unit and the
 * getters read. The constructor runs reset(), so a new instance already reports Dimmer.INVALID
 * with 0:0 to 0:0 rather than null. The nested Dimmer enum translates the mode byte, falling back
 * to INVALID for codes not listed.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Dimmer mode and the period during which SYNC_CLOCK dims the illumination (start and end as
 * hour and minute).
 */
public class DimmerSetting {

    /**
     * Dimmer modes: follow the car's light switch, follow the clock period, always on, off.
     */
    public enum Dimmer {
        SYNC_LINE(0x00),
        SYNC_CLOCK(0x01),
        ON(0x02),
        OFF(0x03),
        INVALID(0xFF);

        public final int code;

        Dimmer(int code) {
            this.code = code;
        }

        /**
         * Unlisted codes give INVALID.
         */
        public static Dimmer valueOf(byte code) {
            // Scans the constants in declaration order against PacketUtil.toInt(code). A code of
            // 0xFF matches INVALID directly, and any unlisted code reaches the same result through
            // the fallback.
            int intCode = PacketUtil.toInt(code);
            for (Dimmer dimmer : values()) {
                if (dimmer.code == intCode) {
                    return dimmer;
                }
            }
            return INVALID;
        }
    }

    private Dimmer dimmer;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public DimmerSetting() {
        reset();
    }

    /**
     * Stores the values as given: hours and minutes are not range-checked, and dimmer may be null.
     */
    public void setValue(Dimmer dimmer, int startHour, int startMinute, int endHour, int endMinute) {
        this.dimmer = dimmer;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public Dimmer getDimmer() {
        return dimmer;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void reset() {
        setValue(Dimmer.INVALID, 0, 0, 0, 0);
    }

    @Override
    public String toString() {
        // Prints times without zero padding, so a start of 7 hours 5 minutes shows as 7:5.
        return super.toString() + "{" +
                "dimmer=" + dimmer +
                ", start=" + startHour + ":" + startMinute +
                ", end=" + endHour + ":" + endMinute +
                "}";
    }
}
