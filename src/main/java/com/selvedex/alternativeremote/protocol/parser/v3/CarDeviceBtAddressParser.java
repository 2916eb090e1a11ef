/*
 * Handles the device Bluetooth address response by decoding UTF-8 text that starts at data[1]. The
 * result is stored in the car device spec, not the car device status.
 */
package com.selvedex.alternativeremote.protocol.parser.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CharSetType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;

public class CarDeviceBtAddressParser extends AbstractPacketParser {

    public CarDeviceBtAddressParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket incomingPacket) {

        return incomingPacket.getPacketIdType() == IncomingPacketIdType.DeviceBtAddressResponse;
    }

    @Override
    protected void parseData(IncomingPacket incomingPacket) {
        // Decoding starts at offset 1, so data[0] is not read by this parser.
        String btAddress = TextBytesUtil.extractText(incomingPacket.getData(), 1, CharSetType.UTF8);
        statusHolder.getCarDeviceSpec().btAddress = btAddress;
    }

    /**
     * A 19-byte minimum leaves 18 bytes from data[1] onward for the address text.
     */
    @Override
    protected int getMinimumDataSize() {
        return 19;
    }
}
