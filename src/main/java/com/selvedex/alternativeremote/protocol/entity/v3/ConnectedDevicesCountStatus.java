/*
 * Classifies how many devices are connected as none, not full or full, from codes 0x00 to 0x02.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

public enum ConnectedDevicesCountStatus {

    NONE(0x00),
    NOT_FULL(0x01),
    FULL(0x02),
    INVALID(-1),
    ;

    private final int code;

    ConnectedDevicesCountStatus (int code){
        this.code = code;
    }

    /**
     * Takes an int directly, with no PacketUtil conversion; unmatched values give INVALID.
     */
    public static ConnectedDevicesCountStatus valueOf(int code) {

        for (ConnectedDevicesCountStatus status : ConnectedDevicesCountStatus.values()) {
            if (code == status.code) {
                return status;
            }
        }

        return INVALID;
    }
}
