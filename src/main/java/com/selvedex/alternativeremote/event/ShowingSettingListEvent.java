/*
 * Reports whether a setting list of a given SettingListType is showing.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;

public class ShowingSettingListEvent {
    /**
     * Both shared constants use SettingListType.Invalid as their type, so only the showing flag
     * tells BOTH_SHOWING apart from BOTH_HIDING.
     */
    public static final ShowingSettingListEvent BOTH_SHOWING = new ShowingSettingListEvent(SettingListType.Invalid, true);
    public static final ShowingSettingListEvent BOTH_HIDING = new ShowingSettingListEvent(SettingListType.Invalid, false);
    public final SettingListType type;
    public final boolean showing;

    public ShowingSettingListEvent(SettingListType type, boolean showing) {
        this.type = type;
        this.showing = showing;
    }
}
