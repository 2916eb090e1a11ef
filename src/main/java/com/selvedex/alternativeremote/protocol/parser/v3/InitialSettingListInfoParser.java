/*
 * Prepares a setting list before its items arrive. data[1] and data[2] select the list type,
 * data[3] onward gives the total item count as an unsigned short, and the list's items map is
 * rebuilt with one null placeholder per item. SettingListInfoParser later fills those slots one
 * response at a time, also locking on items.
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class InitialSettingListInfoParser extends AbstractPacketParser {

    public InitialSettingListInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {

        return incomingPacket.getPacketIdType() == IncomingPacketIdType.InitialSettingListInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {
        byte[] data = incomingPacket.getData();

        SettingListType type = SettingListType.valueOf(data[1], data[2]);
        // The map is read with get and used without a null check, so it must already hold an entry
        // for every list type.
        SettingListInfo settingListInfo = statusHolder.getCarDeviceStatus().settingListInfoMap.get(type);
        settingListInfo.total = PacketUtil.uShortToInt(data, 3);
        synchronized (settingListInfo.items) {
            settingListInfo.items.clear();
            // Keys are 1-based: a total of 3 produces keys 1, 2 and 3, each mapped to null, and a
            // total of 0 leaves the map empty.
            for(int i=0; i < settingListInfo.total; i++) {
                settingListInfo.items.put(i+1, null);
            }
        }
    }

    @Override
    protected int getMinimumDataSize() {
        return 5;
    }
}
