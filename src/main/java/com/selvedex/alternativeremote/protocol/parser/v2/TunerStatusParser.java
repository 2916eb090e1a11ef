/*
 * Updates the antenna level fields of whichever radio source a tuner status packet names. The byte
 * at index 1 is converted to a MediaSourceType, and StatusHolder.findRadioInfoByMediaSourceType
 * looks up that source's radio info. The byte at index 2 then supplies both the current and the
 * maximum antenna level.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class TunerStatusParser extends AbstractPacketParser
{
    public TunerStatusParser(StatusHolder statusHolder)
    {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet)
    {
        return packet.getPacketIdType() == IncomingPacketIdType.TunerStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet)
    {
        byte[] data = packet.getData();
        MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);

        AbstractRadioInfo radioInfo = statusHolder.findRadioInfoByMediaSourceType(mediaSourceType);

        // When the lookup returns null, the packet is dropped without changing any state.
        if (radioInfo != null)
        {
            // Both levels come from data[2], read with getBitsValue at offsets 4 and 0, each four
            // wide.
            radioInfo.antennaLevel = PacketUtil.getBitsValue(data[2], 4, 4);
            radioInfo.maxAntennaLevel = PacketUtil.getBitsValue(data[2], 0, 4);
        }
    }

    @Override
    protected int getMinimumDataSize()
    {
        // Indices 1 and 2 are read, so 3 bytes are required.
        return 3;
    }
}
