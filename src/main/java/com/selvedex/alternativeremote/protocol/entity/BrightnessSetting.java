/*
 * Holds a brightness minimum, maximum and current value that setValue() writes together and the
 * getters read.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * A brightness range and the current value; all zero until the device reports them.
 */
public class BrightnessSetting {
    private int min;
    private int max;
    private int current;

    /**
     * Stores the three values as given, without checking that min <= current <= max; reset()
     * reuses this to zero them.
     */
    public void setValue(int min, int max, int current) {
        this.min = min;
        this.max = max;
        this.current = current;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getCurrent() {
        return current;
    }

    public void reset() {
        setValue(0, 0, 0);
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "min=" + min +
                ", max=" + max +
                ", current=" + current +
                "}";
    }
}
