/*
 * Decodes a USB status code from data[1] into four mutually exclusive flags on the shared
 * UsbMediaInfo.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfo;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class UsbStatusParser extends AbstractPacketParser
{
    public UsbStatusParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        return packet.getPacketIdType() == IncomingPacketIdType.UsbStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();
        UsbMediaInfo usbMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().usbMediaInfo;

        // The code selects at most one flag: 1 means musicProtected, 2 drmSkipped, 3
        // unplayableFile and 4 noUsbDevice.
        int value = PacketUtil.getBitsValue(data[1], 0, 3);

        // All four flags are reassigned on every packet, so a flag from the previous packet never
        // lingers. A code of 0, or any code above 4, clears all four flags.
        usbMediaInfo.musicProtected = value == 1;
        usbMediaInfo.drmSkipped = value == 2;
        usbMediaInfo.unplayableFile = value == 3;
        usbMediaInfo.noUsbDevice = value == 4;
    }

    @Override
    protected int getMinimumDataSize()
    {
        // Only index 1 is read, so the data needs 2 bytes.
        return 2;
    }
}
