package com.selvedex.alternativeremote.event;

/**
 * AEQ_SETTING is type 0 and SOUND_SETTING is type 1; the public constructor still allows other
 * values.
 */
public class LoadSettingEvent {

    public static final LoadSettingEvent AEQ_SETTING = new LoadSettingEvent(0);

    public static final LoadSettingEvent SOUND_SETTING = new LoadSettingEvent(1);

    public final int type;

    public LoadSettingEvent(int type) {
        this.type = type;
    }
}
