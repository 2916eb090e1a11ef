/*
 * Immutable event holding the MediaSourceType before and after a change; the constructor takes the
 * old value first, so argument order matters wherever it is called.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

/**
 * Posted if the media source type has changed.
 */
public class SourceTypeChangedEvent {

    public final MediaSourceType oldSourceType;

    public final MediaSourceType newSourceType;

    public SourceTypeChangedEvent(MediaSourceType oldSourceType,
                                  MediaSourceType newSourceType) {
        this.oldSourceType = oldSourceType;
        this.newSourceType = newSourceType;
    }
}
