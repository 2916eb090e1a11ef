/*
 * Decodes a DAB tuner notification into the shared dabInfo. It reads three unsigned 32-bit
 * frequencies, a unit, a band, eid, sid, scids and an index. The current frequency and band code
 * are then passed to the preset channel dictionary. Finally, changed is set to the negation of
 * dabInfo's search status, so updates during a search are stored but not reported as changes.
 */
package com.selvedex.alternativeremote.protocol.parser.v1;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.DabBandType;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class DabInfoParser extends AbstractPacketParser {

    public DabInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceDABInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {

        final byte[] data = packet.getData();

        final DabInfo dabInfo = statusHolder.getCarDeviceMediaInfoHolder().dabInfo;

        // The three frequencies take bytes 1 to 4, 5 to 8 and 9 to 12. They are read into long so
        // that values above Integer.MAX_VALUE stay positive.
        dabInfo.minimumFrequency = PacketUtil.uIntToLong(data, 1);

        dabInfo.maximumFrequency = PacketUtil.uIntToLong(data, 5);

        dabInfo.currentFrequency = PacketUtil.uIntToLong(data, 9);

        // The unit code is interpreted together with the source type, so the same byte may mean
        // different units for DAB and HD Radio.
        dabInfo.frequencyUnit = TunerFrequencyUnit.valueOf(data[13], MediaSourceType.DAB);

        dabInfo.band = DabBandType.valueOf(data[14]);

        // The remaining fields take eid at bytes 15 to 16, sid at 17 to 20, scids at 21 to 22 and
        // index at byte 23.
        dabInfo.eid = PacketUtil.uShortToInt(data, 15);

        dabInfo.sid = PacketUtil.uIntToLong(data, 17);

        dabInfo.scids = PacketUtil.uShortToInt(data, 21);

        dabInfo.index = PacketUtil.uByteToInt(data[23]);

        // This must run after band and currentFrequency are assigned, so the dictionary receives
        // this packet's values and not the previous ones.
        statusHolder.getPresetChannelDictionary().applyFrequency(MediaSourceType.DAB, dabInfo.band.code, dabInfo.currentFrequency);

        setChanged(!dabInfo.isSearchStatus());
    }

    @Override
    protected int getMinimumDataSize() {
        // The highest index read is 23, for the index byte, so 24 bytes are needed.
        return 24;
    }
}
