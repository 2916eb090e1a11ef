package com.selvedex.alternativeremote.protocol.entity;

/**
 * One entry of a setting list: a Bluetooth device known by its address. Items are built from a
 * setting list info packet; fields stay public and mutable.
 */
public abstract class SettingListItem {
    public String bdAddress;
    public String deviceName;
    public boolean audioSupported;
    public boolean phoneSupported;
}
