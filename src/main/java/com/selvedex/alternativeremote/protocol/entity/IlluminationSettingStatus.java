/*
 * Records which illumination settings the car device currently allows, as public boolean flags
 * parallel to IlluminationSettingSpec's, plus the state of the illumination setting request.
 * Whoever parses the status writes the flags directly. reset() returns the object in place to not
 * requested, with everything disabled.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * Which illumination settings the car device currently allows, one flag per bit of the
 * illumination setting status packet, plus whether the illumination settings have been requested
 * this session.
 */
public class IlluminationSettingStatus {
    /**
     * Null on a new instance, since no constructor calls reset(); only the first reset() sets it
     * to NOT_SENT.
     */
    public RequestStatus requestStatus;
    public boolean hotaruNoHikariLikeSettingEnabled;
    public boolean btPhoneColorSettingEnabled;
    public boolean brightnessSettingEnabled;
    public boolean dimmerSettingEnabled;
    public boolean colorCustomDispSettingEnabled;
    public boolean colorCustomKeySettingEnabled;
    public boolean dispColorSettingEnabled;
    public boolean keyColorSettingEnabled;
    public boolean dispBrightnessSettingEnabled;
    public boolean keyBrightnessSettingEnabled;

    /**
     * Back to NOT_SENT with every setting disabled.
     */
    public void reset() {
        // Sets all 11 fields regardless of their old values, so nothing from an earlier status
        // carries over.
        this.requestStatus = RequestStatus.NOT_SENT;
        this.hotaruNoHikariLikeSettingEnabled = false;
        this.btPhoneColorSettingEnabled = false;
        this.brightnessSettingEnabled = false;
        this.dimmerSettingEnabled = false;
        this.colorCustomDispSettingEnabled = false;
        this.colorCustomKeySettingEnabled = false;
        this.dispColorSettingEnabled = false;
        this.keyColorSettingEnabled = false;
        this.dispBrightnessSettingEnabled = false;
        this.keyBrightnessSettingEnabled = false;
    }

    @Override
    public String toString() {
        // Starts with Object's class name and hash code, then prints requestStatus and the ten
        // flags in declaration order.
        return super.toString() + "{"
            + "requestStatus=" + requestStatus
            + ", hotaruNoHikariLikeSettingEnabled=" + hotaruNoHikariLikeSettingEnabled
            + ", btPhoneColorSettingEnabled=" + btPhoneColorSettingEnabled
            + ", brightnessSettingEnabled=" + brightnessSettingEnabled
            + ", dimmerSettingEnabled=" + dimmerSettingEnabled
            + ", colorCustomDispSettingEnabled=" + colorCustomDispSettingEnabled
            + ", colorCustomKeySettingEnabled=" + colorCustomKeySettingEnabled
            + ", dispColorSettingEnabled=" + dispColorSettingEnabled
            + ", keyColorSettingEnabled=" + keyColorSettingEnabled
            + ", dispBrightnessSettingEnabled=" + dispBrightnessSettingEnabled
            + ", keyBrightnessSettingEnabled=" + keyBrightnessSettingEnabled
            + "}";
    }
}
