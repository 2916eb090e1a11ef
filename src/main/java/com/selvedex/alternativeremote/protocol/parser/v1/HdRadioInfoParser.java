/*
 * Decodes an HD Radio tuner notification into the shared hdRadioInfo. The layout matches the DAB
 * packet for the first 15 bytes: three unsigned 32-bit frequencies at bytes 1 to 12, the unit at
 * 13 and the band at 14. It then reads a multicast channel number and a 16-bit index. The current
 * frequency and band code go to the preset channel dictionary, and changed is cleared while the
 * tuner reports a search status.
 */
package com.selvedex.alternativeremote.protocol.parser.v1;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.HdRadioBandType;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class HdRadioInfoParser extends AbstractPacketParser {
    public HdRadioInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceHDRadioInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {

        final byte[] data = packet.getData();

        final HdRadioInfo hdRadioInfo = statusHolder.getCarDeviceMediaInfoHolder().hdRadioInfo;

        hdRadioInfo.minimumFrequency = PacketUtil.uIntToLong(data, 1);

        hdRadioInfo.maximumFrequency = PacketUtil.uIntToLong(data, 5);

        hdRadioInfo.currentFrequency = PacketUtil.uIntToLong(data, 9);

        // The unit byte is interpreted with HD_RADIO as its source, the same way the DAB parser
        // passes DAB.
        hdRadioInfo.frequencyUnit = TunerFrequencyUnit.valueOf(data[13], MediaSourceType.HD_RADIO);

        hdRadioInfo.band = HdRadioBandType.valueOf(data[14]);

        // The multicast channel number is a single byte at index 15, converted by
        // PacketUtil.toInt.
        hdRadioInfo.multicastChannelNumber = PacketUtil.toInt(data[15]);

        // The index takes bytes 16 to 17, which is two bytes here, whereas DAB uses a single byte.
        hdRadioInfo.index = PacketUtil.uShortToInt(data, 16);

        // This runs after band and currentFrequency are set, so the dictionary is matched against
        // this packet's tuning.
        statusHolder.getPresetChannelDictionary().applyFrequency(MediaSourceType.HD_RADIO, hdRadioInfo.band.code, hdRadioInfo.currentFrequency);

        setChanged(!hdRadioInfo.isSearchStatus());
    }

    @Override
    protected int getMinimumDataSize() {
        // The index ends at byte 17, so 18 bytes are the minimum.
        return 18;
    }
}
