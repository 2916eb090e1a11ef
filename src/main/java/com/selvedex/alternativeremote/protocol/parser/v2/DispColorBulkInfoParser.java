/*
 * Handles only the display color bulk response. It supplies dispColorSpec from the car device
 * status through getColorMap and inherits the rest of its behavior from
 * AbstractColorBulkInfoParser.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorMap;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

public class DispColorBulkInfoParser extends AbstractColorBulkInfoParser {

    public DispColorBulkInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DispColorBulkSettingInfoResponse;
    }

    @Override
    protected IlluminationColorMap getColorMap() {
        return statusHolder.getCarDeviceStatus().dispColorSpec;
    }
}
