/*
 * Reads the illumination-effect setting from byte 1 of a response or notification and stores it as
 * a boolean on the shared car device status.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class IlluminationEffectSettingInfoParser extends AbstractPacketParser {
    public IlluminationEffectSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.IlluminationSettingInfoResponse ||
                packetIdType == IncomingPacketIdType.IlluminationSettingInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();

        // Only the value 1 turns the effect on; 0, 2 or any other byte value stores false. The
        // value goes through setIlluminationEffect instead of a direct field write.
        statusHolder.getCarDeviceStatus().setIlluminationEffect(PacketUtil.toInt(data[1]) == 1);
    }

    /**
     * Two bytes, for the read of data[1].
     */
    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
