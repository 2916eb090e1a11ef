/*
 * Stores the listening-position setting from byte 1 of a notification or response as a
 * ListeningPositionSetting on the shared car device status.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ListeningPositionSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class ListeningPositionSettingPacketParser extends AbstractPacketParser {
    public ListeningPositionSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.ListeningPositionSettingInfoNotification ||
                packetIdType == IncomingPacketIdType.ListeningPositionSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // ListeningPositionSetting.valueOf maps the byte and the result is assigned directly,
        // replacing any earlier value; byte 0 is not read.
        statusHolder.getCarDeviceStatus().listeningPositionSetting = ListeningPositionSetting.valueOf(data[1]);
    }

    /**
     * Two bytes, for data[1].
     */
    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
