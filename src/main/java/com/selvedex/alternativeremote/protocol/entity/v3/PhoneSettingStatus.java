/*
 * A plain mutable holder whose public fields are written directly. reset() sets all six flags to
 * false and both counts to INVALID, the state before any report.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

/**
 * Which phone settings the car device currently allows, from the phone setting status packet. The
 * two counts are INVALID until the device reports them.
 */
public class PhoneSettingStatus {
    public boolean pairingClearEnabled;
    public boolean pairingAddEnabled;
    public boolean inquiryEnabled;
    public boolean deviceListEnabled;
    public boolean audioServiceEnabled;
    public boolean phoneServiceEnabled;
    public ConnectedDevicesCountStatus hfDevicesCountStatus;
    public ConnectedDevicesCountStatus pairingDevicesCountStatus;

    /**
     * Assigns every field, so a field added to the class needs a line here too, or it keeps its
     * old value after a reset.
     */
    public void reset() {
        this.pairingClearEnabled = false;
        this.pairingAddEnabled = false;
        this.inquiryEnabled = false;
        this.deviceListEnabled = false;
        this.audioServiceEnabled = false;
        this.phoneServiceEnabled = false;
        this.hfDevicesCountStatus = ConnectedDevicesCountStatus.INVALID;
        this.pairingDevicesCountStatus = ConnectedDevicesCountStatus.INVALID;
    }

    @Override
    public String toString() {
        // Object's toString gives the class name and identity hash, so two holders with equal
        // fields still print differently.
        return super.toString() + "{"
            + "pairingClearEnabled=" + pairingClearEnabled
            + ", pairingAddEnabled=" + pairingAddEnabled
            + ", inquiryEnabled=" + inquiryEnabled
            + ", deviceListEnabled=" + deviceListEnabled
            + ", audioServiceEnabled=" + audioServiceEnabled
            + ", phoneServiceEnabled=" + phoneServiceEnabled
            + ", hfDevicesCountStatus=" + hfDevicesCountStatus
            + ", pairingDevicesCountStatus=" + pairingDevicesCountStatus
            + "}";
    }
}
