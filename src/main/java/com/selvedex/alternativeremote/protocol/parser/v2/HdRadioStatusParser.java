/*
 * Decodes an HD Radio status notification from byte 1 into the shared HdRadioInfo, setting two
 * reception flags and a tuner status.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.HdRadioDigitalAudioStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioStationStatus;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class HdRadioStatusParser extends AbstractPacketParser {
    public HdRadioStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.HdRadioStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // hdRadioInfo is the shared instance from the media-info holder, so each notification
        // overwrites its three fields in place.
        HdRadioInfo hdRadioInfo = statusHolder.getCarDeviceMediaInfoHolder().hdRadioInfo;

        // Bit 5 gives the digital audio state and bit 4 the station state. Each choice has two
        // outcomes, so a clear bit stores NOT_RECEIVING rather than keeping the old value.
        hdRadioInfo.hdRadioDigitalAudioStatus = PacketUtil.isBitOn(data[1], 5) ?
                HdRadioDigitalAudioStatus.RECEIVING : HdRadioDigitalAudioStatus.NOT_RECEIVING;
        hdRadioInfo.hdRadioStationStatus = PacketUtil.isBitOn(data[1], 4) ?
                HdRadioStationStatus.RECEIVING : HdRadioStationStatus.NOT_RECEIVING;
        // The tuner code is looked up with MediaSourceType.RADIO, the same call RadioStatusParser
        // makes, so HD Radio and plain radio share one code table here.
        hdRadioInfo.tunerStatus = TunerStatus.fromMediaSourceAndCode(MediaSourceType.RADIO,
                PacketUtil.getBitsValue(data[1], 0, 4));
    }

    /**
     * Two bytes; only data[1] is read.
     */
    @Override
    protected int getMinimumDataSize() {
        return 2;
    }
}
