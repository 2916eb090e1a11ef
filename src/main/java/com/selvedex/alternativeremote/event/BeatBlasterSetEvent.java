/*
 * Carries a final BeatBlasterSetting reference; the constructor stores the given object as is
 * rather than copying it.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.v3.BeatBlasterSetting;

public class BeatBlasterSetEvent {
    public final BeatBlasterSetting setting;
    public BeatBlasterSetEvent(BeatBlasterSetting setting) {
        this.setting = setting;
    }
}
