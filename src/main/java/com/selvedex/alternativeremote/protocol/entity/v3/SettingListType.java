/*
 * Decodes a pair of bytes, setting type and list type, into the phone device list or search list,
 * falling back to Invalid unless both codes match.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum SettingListType {
    DeviceList(0, 0),

    SearchList(0, 1),

    Invalid(-1, -1),
    ;

    /**
     * Both list constants use settingType 0, the same value as this constant, and differ only in
     * listType: 0 for the device list, 1 for the search list.
     */
    public static final int SETTING_TYPE_PHONE = 0x00;
    public final int settingType;
    public final int listType;

    SettingListType(int settingType, int listType) {
        this.settingType = settingType;
        this.listType = listType;
    }

    public static SettingListType valueOf(byte settingType, byte listType) {
        int settingCode = PacketUtil.toInt(settingType),
                listCode = PacketUtil.toInt(listType);

        for (SettingListType item : values()) {
            if (settingCode == item.settingType && listCode == item.listType) {
                return item;
            }
        }
        return Invalid;
    }
}
