package com.selvedex.alternativeremote.event;

/**
 * Two constants with no payload; the constant names which settings are meant.
 */
public enum LoadSettingsClickEvent {
    AeqSettings,
    SoundSettings
}
