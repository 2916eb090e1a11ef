package com.selvedex.alternativeremote.protocol.entity;

/**
 * Time alignment preset, step limits, the step unit and the step of each of the five speaker
 * channels. Mode and unit are INVALID until the device reports them.
 */
public class TimeAlignmentSetting {
    public TimeAlignmentSettingMode mode;
    public int maximumStep;
    public int minimumStep;
    public TimeAlignmentStepUnit stepUnit;
    public int frontLeftHighLeftStep;
    public int frontRightHighRightStep;
    public int rearLeftMidLeftStep;
    public int rearRightMidRightStep;
    public int subwooferStep;

    public void reset() {
        mode = TimeAlignmentSettingMode.INVALID;
        maximumStep = 0;
        minimumStep = 0;
        stepUnit = TimeAlignmentStepUnit.INVALID;
        frontLeftHighLeftStep = 0;
        frontRightHighRightStep = 0;
        rearLeftMidLeftStep = 0;
        rearRightMidRightStep = 0;
        subwooferStep = 0;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "mode=" + mode +
                ", maximumStep=" + maximumStep +
                ", minimumStep=" + minimumStep +
                ", stepUnit=" + stepUnit +
                ", frontLeftHighLeftStep=" + frontLeftHighLeftStep +
                ", frontRightHighRightStep=" + frontRightHighRightStep +
                ", rearLeftMidLeftStep=" + rearLeftMidLeftStep +
                ", rearRightMidRightStep=" + rearRightMidRightStep +
                ", subwooferStep=" + subwooferStep +
                "}";
    }
}
