/*
 * Binds four MediaSourceType values to enum constants; valueOf(MediaSourceType) scans them in
 * declaration order and returns the first match by identity, or null when none matches.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

/**
 * Posted if the status of a certain tuner source has changed.
 */
public enum TunerStatusUpdateEvent {
    Radio(MediaSourceType.RADIO),
    DAB(MediaSourceType.DAB),
    HdRadio(MediaSourceType.HD_RADIO),
    SiriusXm(MediaSourceType.SIRIUS_XM);

    public final MediaSourceType sourceType;

    private TunerStatusUpdateEvent(MediaSourceType type) {
        this.sourceType = type;
    }

    /**
     * Overloads the implicit valueOf(String); this version takes a MediaSourceType and returns
     * null for null input.
     */
    public static TunerStatusUpdateEvent valueOf
            (MediaSourceType type) {
        for (TunerStatusUpdateEvent value : values()) {
            if (value.sourceType == type) {
                return value;
            }
        }
        return null;
    }
}
