/*
 * Handles the device model response by decoding text from offset 1 onward and storing it as the
 * model name in the car device spec.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;

public class CarDeviceModelParser extends AbstractPacketParser {

    public CarDeviceModelParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceModelResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        statusHolder.getCarDeviceSpec().setModelName(TextBytesUtil.extractText(data, 1));
    }

    @Override
    protected int getMinimumDataSize() {
        // Requires at least one byte after offset 0 so that text extraction has something to start
        // from.
        return 2;
    }
}
