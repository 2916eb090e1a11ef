/*
 * Immutable event holding a dimmer time as hour and minute plus a type code. The two factories fix
 * that code, and hour and minute are stored unchecked.
 */
package com.selvedex.alternativeremote.event.illumination;

public class DimmerTimeSetEvent {
    public final int type;
    public final int hour;
    public final int minute;

    public DimmerTimeSetEvent(int type, int hour, int minute) {
        this.type = type;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Type code 0 marks a start time; createEndTime uses 1.
     */
    public static DimmerTimeSetEvent createStartTime(int hour, int minute) {
        return new DimmerTimeSetEvent(0, hour, minute);
    }

    public static DimmerTimeSetEvent createEndTime(int hour, int minute) {
        return new DimmerTimeSetEvent(1, hour, minute);
    }
}
