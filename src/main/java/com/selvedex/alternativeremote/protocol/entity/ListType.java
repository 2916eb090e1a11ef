package com.selvedex.alternativeremote.protocol.entity;

import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.DAB;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.HD_RADIO;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.RADIO;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.SIRIUS_XM;

/**
 * List screen the car device shows (device status byte 15, bits 0-2) or the app asks for in a
 * list transition. Code 2 is the tuner list, which is a preset channel list for RADIO, HD_RADIO
 * and SIRIUS_XM and a service list for DAB. EXIT is only sent by the app when it leaves a list;
 * the device reports NOT_LIST afterwards.
 */
public enum ListType {
    NOT_LIST(0x00),
    LIST(0x01),
    PCH_LIST(0x02, RADIO, HD_RADIO, SIRIUS_XM),
    SERVICE_LIST(0x02, DAB),
    ABC_SEARCH_LIST(0x03),
    LIST_UNAVAILABLE(0x04),
    EXIT(0x05);

    public final int code;
    /**
     * Sources the code means this type for; empty for every source.
     */
    private final MediaSourceType[] sources;

    ListType(int code, MediaSourceType... sources) {
        this.code = code;
        this.sources = sources;
    }

    /**
     * The type the code stands for with the given source. EXIT is never reported, and an unknown
     * code, or the tuner list code with a source that has none, gives NOT_LIST.
     */
    public static ListType find(byte code, MediaSourceType sourceType) {
        int intCode = code & 0xFF;
        for (ListType type : values()) {
            if (type == EXIT || type.code != intCode) {
                continue;
            }
            if (type.sources.length == 0 || (sourceType != null && sourceType.in(type.sources))) {
                return type;
            }
        }
        return NOT_LIST;
    }

    /**
     * A list can be entered from no list, and from the ABC search, which goes back to its list.
     */
    public boolean canEnter() {
        return this == NOT_LIST || this == ABC_SEARCH_LIST;
    }

    /**
     * Only a shown list can be left.
     */
    public boolean canExit() {
        return this == LIST || this == PCH_LIST || this == SERVICE_LIST || this == ABC_SEARCH_LIST;
    }
}
