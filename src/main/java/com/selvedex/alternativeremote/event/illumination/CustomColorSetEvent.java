package com.selvedex.alternativeremote.event.illumination;

public class CustomColorSetEvent {
    public final int type;
    public final int red;
    public final int green;
    public final int blue;

    /**
     * Type 0 is the key colour and 1 the display colour. The components are the raw seek bar
     * values, passed through without any check.
     */
    public CustomColorSetEvent(int type, int red, int green, int blue) {
        this.type = type;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
