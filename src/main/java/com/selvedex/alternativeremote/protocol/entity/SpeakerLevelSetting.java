package com.selvedex.alternativeremote.protocol.entity;

/**
 * Level limits and the level of each of the five speaker channels; in two-way network mode the
 * front and rear channels stand for the high and mid speakers. All zero until the device reports
 * them.
 */
public class SpeakerLevelSetting {
    public int maximumLevel;
    public int minimumLevel;
    public int frontLeftHighLeftLevel;
    public int frontRightHighRightLevel;
    public int rearLeftMidLeftLevel;
    public int rearRightMidRightLevel;
    public int subwooferLevel;

    public void reset() {
        maximumLevel = 0;
        minimumLevel = 0;
        frontLeftHighLeftLevel = 0;
        frontRightHighRightLevel = 0;
        rearLeftMidLeftLevel = 0;
        rearRightMidRightLevel = 0;
        subwooferLevel = 0;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "maximumLevel=" + maximumLevel +
                ", minimumLevel=" + minimumLevel +
                ", frontLeftHighLeftLevel=" + frontLeftHighLeftLevel +
                ", frontRightHighRightLevel=" + frontRightHighRightLevel +
                ", rearLeftMidLeftLevel=" + rearLeftMidLeftLevel +
                ", rearRightMidRightLevel=" + rearRightMidRightLevel +
                ", subwooferLevel=" + subwooferLevel +
                "}";
    }
}
