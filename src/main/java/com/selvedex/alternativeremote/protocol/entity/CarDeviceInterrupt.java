package com.selvedex.alternativeremote.protocol.entity;

/**
 * An interrupt reported by the car device, with the notice text it shows (may be null).
 */
public class CarDeviceInterrupt {
    public final CarDeviceInterruptType type;
    public final String text;

    public CarDeviceInterrupt(CarDeviceInterruptType type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return super.toString() + "{type=" + type + ", text=" + text + "}";
    }
}
