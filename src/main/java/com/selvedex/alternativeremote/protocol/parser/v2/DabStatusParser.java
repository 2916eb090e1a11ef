/*
 * Decodes a DAB status notification into the shared dabInfo. Byte 1 packs two time-shift flags and
 * a tuner status code, and byte 2 carries the playback state. Fields are assigned directly,
 * without comparing them to their previous values.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class DabStatusParser extends AbstractPacketParser {

    public DabStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DabStatusNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // TS Mode availability, TS Mode Status, tuner status
        DabInfo dabInfo = statusHolder.getCarDeviceMediaInfoHolder().dabInfo;
        dabInfo.timeShiftModeAvailable = PacketUtil.isBitOn(data[1], 5);
        dabInfo.timeShiftMode = PacketUtil.isBitOn(data[1], 4);
        // The code from getBitsValue(data[1], 0, 4) is mapped together with MediaSourceType.DAB,
        // so the same number is read as a DAB-specific tuner status.
        dabInfo.tunerStatus = TunerStatus.fromMediaSourceAndCode(MediaSourceType.DAB, PacketUtil.getBitsValue(data[1], 0, 4));
        // Playback Mode Status
        if (PacketUtil.getBitsValue(data[2], 0, 3) != 0x1) {
            dabInfo.playbackMode = PlaybackMode.PAUSE;
        } else {
            dabInfo.playbackMode = PlaybackMode.PLAY;
        }
    }

    @Override
    protected int getMinimumDataSize() {
        return 3;
    }
}
