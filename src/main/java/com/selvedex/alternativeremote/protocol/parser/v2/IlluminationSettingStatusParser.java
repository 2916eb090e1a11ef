/*
 * Decodes which illumination settings the device offers from bit flags in bytes 1 and 2 of a
 * notification or response, and stores them in the shared IlluminationSettingStatus object. All
 * ten flags are rewritten on every packet, so none keeps a value from an earlier one.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class IlluminationSettingStatusParser extends AbstractPacketParser {
    public IlluminationSettingStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.IlluminationSettingStatusNotification ||
                packetIdType == IncomingPacketIdType.IlluminationSettingStatusResponse ;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();

        // The object is taken from the car device status and changed in place; no new instance is
        // created.
        IlluminationSettingStatus illuminationSettingStatus = statusHolder.getCarDeviceStatus().illuminationSettingStatus;
        // Byte 1 is fully used, one flag per bit from 7 down to 0.
        illuminationSettingStatus.hotaruNoHikariLikeSettingEnabled = PacketUtil.isBitOn(data[1], 7);
        illuminationSettingStatus.btPhoneColorSettingEnabled = PacketUtil.isBitOn(data[1], 6);
        illuminationSettingStatus.brightnessSettingEnabled = PacketUtil.isBitOn(data[1], 5);
        illuminationSettingStatus.dimmerSettingEnabled = PacketUtil.isBitOn(data[1], 4);
        illuminationSettingStatus.colorCustomDispSettingEnabled = PacketUtil.isBitOn(data[1], 3);
        illuminationSettingStatus.colorCustomKeySettingEnabled = PacketUtil.isBitOn(data[1], 2);
        illuminationSettingStatus.dispColorSettingEnabled = PacketUtil.isBitOn(data[1], 1);
        illuminationSettingStatus.keyColorSettingEnabled = PacketUtil.isBitOn(data[1], 0);
        // Only bits 1 and 0 of byte 2 are read; its other six bits are ignored.
        illuminationSettingStatus.dispBrightnessSettingEnabled = PacketUtil.isBitOn(data[2], 1);
        illuminationSettingStatus.keyBrightnessSettingEnabled = PacketUtil.isBitOn(data[2], 0);
    }

    /**
     * Three bytes, matching the highest index read, data[2].
     */
    @Override
    protected int getMinimumDataSize() {
        return 3;
    }
}
