/*
 * Pairs a brightness value with a Type that selects its target, and each Type carries an int code:
 * -1, 0 or 1.
 */
package com.selvedex.alternativeremote.event;

public class BrightnessSetEvent {

    public final Type type;
    public final int brightness;

    public enum Type {
        Common(-1),
        Key(0),
        Display(1);
        public final int code;
        Type(int code) { this.code = code; }
    }

    public BrightnessSetEvent(Type type, int brightness) {
        this.type = type;
        this.brightness = brightness;
    }

}
