/*
 * Maps the wire byte for the manual/PCH choice to a constant, falling back to INVALID for any
 * unmatched value, and flips between the two real settings.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum PCHManualSetting {
    MANUAL(0),
    PCH(1),
    INVALID(-1);

    public final int code;

    PCHManualSetting(int code) {
        this.code = code;
    }

    public static PCHManualSetting valueOf(byte code) {
        int intCode = PacketUtil.toInt(code);
        for (PCHManualSetting setting : values()) {
            if (setting.code == intCode) {
                return setting;
            }
        }
        return INVALID;
    }

    /**
     * Only MANUAL goes to PCH; both PCH and INVALID go to MANUAL.
     */
    public PCHManualSetting toggle() {
        return (this == MANUAL) ? PCH : MANUAL;
    }
}
