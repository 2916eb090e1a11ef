package com.selvedex.alternativeremote.protocol.event;

/**
 * Posted if an operation for the Rotary Key has been executed.
 */
public class RotaryKeyEvent {

    /**
     * The user pushed the Rotary Key.
     */
    public static final int ACTION_PUSH = 0x00;

    /**
     * The user turned the Rotary Key clockwise (right).
     */
    public static final int ACTION_CLOCKWISE = 0x01;

    /**
     * The user turned the Rotary Key counterclockwise (left).
     */
    public static final int ACTION_COUNTERCLOCKWISE = 0x02;

    /**
     * Holds one of the ACTION_ constants (0x00 to 0x02); the constructor accepts any int.
     */
    public final int action;

    public final int value;

    public RotaryKeyEvent(int action, int value) {
        this.action = action;
        this.value = value;
    }
}
