/*
 * Holds the step range, step size and current step of a bass adjustment. Callers change it through
 * the public fields.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class BassBoosterSetting {
    public int minimumStep;
    public int maximumStep;
    public int stepUnit;
    public int currentStep;

    /**
     * Zeroes all four fields, so after a reset the range is 0 to 0 and the current step is 0.
     */
    public void reset() {
        minimumStep = 0;
        maximumStep = 0;
        stepUnit = 0;
        currentStep = 0;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "minimumStep=" + minimumStep +
                ", maximumStep=" + maximumStep +
                ", stepUnit=" + stepUnit +
                ", currentStep=" + currentStep +
                "}";
    }
}
