/*
 * Holds the byte array by reference, so its contents stay mutable even though the field is final.
 */
package com.selvedex.alternativeremote.event;

public class BulkSettingEvent {

    public final byte[] bulkData;

    public BulkSettingEvent(byte[] bulkData) {
        this.bulkData = bulkData;
    }
}
