package com.selvedex.alternativeremote.protocol.entity;

/**
 * Which illumination settings the car device supports, from the device spec. Every flag starts as
 * not supported.
 */
public class IlluminationSettingSpec {
    public boolean hotaruNoHikariLikeSettingSupported;
    public boolean btPhoneColorSettingSupported;
    public boolean brightnessSettingSupported;
    public boolean dimmerSettingSupported;
    public boolean colorCustomDispSettingSupported;
    public boolean colorCustomKeySettingSupported;
    public boolean dispColorSettingSupported;
    public boolean keyColorSettingSupported;
    public boolean dispBrightnessSettingSupported;
    public boolean keyBrightnessSettingSupported;

    public void reset() {
        this.hotaruNoHikariLikeSettingSupported = false;
        this.btPhoneColorSettingSupported = false;
        this.brightnessSettingSupported = false;
        this.dimmerSettingSupported = false;
        this.colorCustomDispSettingSupported = false;
        this.colorCustomKeySettingSupported = false;
        this.dispColorSettingSupported = false;
        this.keyColorSettingSupported = false;
        this.dispBrightnessSettingSupported = false;
        this.keyBrightnessSettingSupported = false;
    }

    /**
     * A dual-colour unit has colour selection but no custom (RGB) colour at all: it offers only a
     * pair of fixed colours, which the app picks from the colour table the unit reports.
     */
    public boolean isDualColor() {
        return (this.keyColorSettingSupported || this.dispColorSettingSupported)
                && !this.colorCustomKeySettingSupported
                && !this.colorCustomDispSettingSupported;
    }

    @Override
    public String toString() {
        return super.toString() + "{"
            + "hotaruNoHikariLikeSettingSupported=" + hotaruNoHikariLikeSettingSupported
            + ", btPhoneColorSettingSupported=" + btPhoneColorSettingSupported
            + ", brightnessSettingSupported=" + brightnessSettingSupported
            + ", dimmerSettingSupported=" + dimmerSettingSupported
            + ", colorCustomDispSettingSupported=" + colorCustomDispSettingSupported
            + ", colorCustomKeySettingSupported=" + colorCustomKeySettingSupported
            + ", dispColorSettingSupported=" + dispColorSettingSupported
            + ", keyColorSettingSupported=" + keyColorSettingSupported
            + ", dispBrightnessSettingSupported=" + dispBrightnessSettingSupported
            + ", keyBrightnessSettingSupported=" + keyBrightnessSettingSupported
            + "}";
    }
}
