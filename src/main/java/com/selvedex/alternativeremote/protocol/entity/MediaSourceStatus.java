/*
 * Decodes whether a source change is still in progress or finished from one status byte.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Media Source Status
 */
public enum MediaSourceStatus {
    /**
     * Changing source
     */
    CHANGING(0x00),
    /**
     * Change completed
     */
    CHANGE_COMPLETED(0x0F),
    /**
     * Reserved
     */
    INVALID(0xFF);

    public final int code;

    MediaSourceStatus(int code) {
        this.code = code;
    }

    /**
     * A byte that matches neither 0x00 nor 0x0F ends at INVALID, whether it matches INVALID's own
     * code or falls through the loop.
     */
    public static MediaSourceStatus valueOf(byte b) {
        int target = PacketUtil.toInt(b);
        for(MediaSourceStatus type : MediaSourceStatus.values()) {
            if (type.code == target) {
                return type;
            }
        }
        return INVALID;
    }
}
