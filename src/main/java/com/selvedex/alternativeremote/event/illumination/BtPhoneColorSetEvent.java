/*
 * Immutable event carrying one BtPhoneColor to be set.
 */
package com.selvedex.alternativeremote.event.illumination;

import com.selvedex.alternativeremote.protocol.entity.BtPhoneColor;

public class BtPhoneColorSetEvent {
    public final BtPhoneColor color;

    public BtPhoneColorSetEvent(BtPhoneColor color) {
        this.color = color;
    }
}
