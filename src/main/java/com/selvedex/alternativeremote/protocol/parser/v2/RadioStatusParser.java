/*
 * Stores the radio tuner status, decoded from byte 1 of a radio status notification, in the shared
 * radio media info.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class RadioStatusParser extends AbstractPacketParser {
    public RadioStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.RadioStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // The code comes from getBitsValue at offset 0 of byte 1 and is resolved through
        // TunerStatus.fromMediaSourceAndCode with MediaSourceType.RADIO, the same lookup
        // HdRadioStatusParser uses.
        statusHolder.getCarDeviceMediaInfoHolder().radioInfo.tunerStatus = TunerStatus.fromMediaSourceAndCode(MediaSourceType.RADIO, PacketUtil.getBitsValue(data[1], 0, 4));
    }

    /**
     * Two bytes, for data[1].
     */
    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
