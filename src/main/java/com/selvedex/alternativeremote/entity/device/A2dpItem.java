/*
 * Holds the display state of one audio-streaming device entry, namely its name, address and status
 * text plus three flags. Equality compares every one of these fields.
 */
package com.selvedex.alternativeremote.entity.device;

import android.text.TextUtils;

public class A2dpItem {
    public String deviceName;
    public String bdAddress;
    public String status;
    public boolean arc;
    public boolean playing;
    public boolean blinking;

    public A2dpItem(
            String deviceName,
            String bdAddress,
            String status,
            boolean arc,
            boolean playing,
            boolean blinking
    ) {
        this.deviceName = deviceName;
        this.bdAddress = bdAddress;
        this.status = status;
        this.arc = arc;
        this.playing = playing;
        this.blinking = blinking;
    }


    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals counts two nulls as equal, so items with null names or addresses still
        // match when every other field matches. Any object that is not an A2dpItem, including
        // null, gives false.
        if (obj instanceof A2dpItem) {
            A2dpItem item = (A2dpItem) obj;
            return TextUtils.equals(deviceName, item.deviceName) &&
                    TextUtils.equals(bdAddress, item.bdAddress) &&
                    TextUtils.equals(status, item.status) &&
                    arc == item.arc &&
                    playing == item.playing &&
                    blinking == item.blinking;
        }
        return false;
    }
}
