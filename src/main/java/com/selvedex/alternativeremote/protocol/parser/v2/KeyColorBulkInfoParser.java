/*
 * Handles only the bulk key-color response. Decoding is inherited from
 * AbstractColorBulkInfoParser; this subclass names the packet and supplies the target color map.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorMap;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

public class KeyColorBulkInfoParser extends AbstractColorBulkInfoParser {
    public KeyColorBulkInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.KeyColorBulkSettingInfoResponse;
    }

    /**
     * Returns keyColorSpec of the shared car device status, so decoded colors go into that
     * existing map.
     */
    @Override
    protected IlluminationColorMap getColorMap() {
        return statusHolder.getCarDeviceStatus().keyColorSpec;
    }
}
