/*
 * Carries an int settings type taken from OutgoingPacketBuilder. AEQ_SETTING and SOUND_SETTING are
 * shared instances for the two named types, while the public constructor accepts any int without
 * checking it.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;

public class LoadSettingEvent {

    public static final LoadSettingEvent AEQ_SETTING = new LoadSettingEvent(OutgoingPacketBuilder.LOAD_SETTINGS_TYPE_AEQ);

    public static final LoadSettingEvent SOUND_SETTING = new LoadSettingEvent(OutgoingPacketBuilder.LOAD_SETTINGS_TYPE_SOUND);

    public final int type;

    public LoadSettingEvent(int type) {
        this.type = type;
    }
}
