/*
 * Handles the custom color setting notification. Byte 1 picks which color map the packet targets,
 * and that target's current color is switched to CUSTOM. The next three bytes are then written
 * into the CUSTOM entry of that map. Any other selector leaves all state untouched.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorMap;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class CustomColorSettingInfoParser extends AbstractPacketParser {

    public CustomColorSettingInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.CustomColorSettingInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();

        // Byte 1 is the selector: 0 picks the key color map and 1 the display color map. A value
        // such as 2 hits the default branch and returns before anything is written.
        int type = PacketUtil.toInt(data[1]);
        IlluminationColorMap colorMap;
        switch (type) {
            case 0:
            {
                colorMap = statusHolder.getCarDeviceStatus().keyColorSpec;
                statusHolder.getCarDeviceStatus().setKeyColorWithoutEmit(IlluminationColor.CUSTOM);
                break;
            }
            case 1:
            {
                colorMap = statusHolder.getCarDeviceStatus().dispColorSpec;
                // The WithoutEmit setter is used here, whereas DispColorSettingInfoParser sets the
                // same display color through setDispColor.
                statusHolder.getCarDeviceStatus().setDispColorWithoutEmit(IlluminationColor.CUSTOM);
                break;
            }
            default: {
                return;
            }
        }

        // Bytes 2, 3 and 4 become the three values of the CUSTOM entry. Byte 4 is the highest
        // index read, which matches the minimum data size of 5.
        colorMap.get(IlluminationColor.CUSTOM).setValue(
                PacketUtil.toInt(data[2]),
                PacketUtil.toInt(data[3]),
                PacketUtil.toInt(data[4]));
    }

    @Override
    protected int getMinimumDataSize() {
        return 5;
    }
}
