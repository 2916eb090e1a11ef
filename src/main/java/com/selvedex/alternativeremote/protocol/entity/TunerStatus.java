package com.selvedex.alternativeremote.protocol.entity;

import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.DAB;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.HD_RADIO;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.RADIO;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.SIRIUS_XM;

/**
 * Tuner state from the 4-bit status field of the tuner status packets. One code table serves
 * all tuner sources, but each state exists only for the sources listed with it; HD_RADIO uses the
 * RADIO states.
 */
public enum TunerStatus {
    NORMAL(0x00, RADIO, HD_RADIO, DAB, SIRIUS_XM),
    SEEK(0x01, RADIO, HD_RADIO, DAB),
    BSM(0x02, RADIO, HD_RADIO),
    PI_SEARCH(0x03, RADIO),
    PTY_SEARCH(0x04, RADIO, DAB),
    LIST_UPDATE(0x05, DAB),
    SCAN(0x06, SIRIUS_XM),
    FM_LINK(0x07, DAB),
    ERROR(0x08, RADIO, HD_RADIO, DAB, SIRIUS_XM),
    INVALID(-1);

    public final int code;
    private final MediaSourceType[] sources;

    TunerStatus(int code, MediaSourceType... sources) {
        this.code = code;
        this.sources = sources;
    }

    /**
     * A code that is unknown, or not a state of the given source, gives INVALID.
     */
    public static TunerStatus fromMediaSourceAndCode(MediaSourceType sourceType, int code) {
        for (TunerStatus status : values()) {
            if (status.code == code && sourceType != null && sourceType.in(status.sources)) {
                return status;
            }
        }
        return INVALID;
    }
}
