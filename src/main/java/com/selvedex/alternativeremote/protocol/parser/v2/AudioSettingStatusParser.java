/*
 * Unpacks bit flags for the audio settings the device allows to be changed, from the notification
 * or the response, into the shared AudioSettingStatus. Each flag is one bit tested with isBitOn in
 * offset 1, 2, 3 or 5; offset 4 is not read. Two flags in offset 3 are read only at protocol
 * DEH18L or later, and on older versions they keep whatever value they already held.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class AudioSettingStatusParser extends AbstractPacketParser {


    public AudioSettingStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType idType = packet.getPacketIdType();
        return idType == IncomingPacketIdType.AudioSettingStatusNotification
                || idType == IncomingPacketIdType.AudioSettingStatusResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        AudioSettingStatus status = statusHolder.getCarDeviceStatus().audioSettingStatus;

        // Offset 1 holds eight flags, one per bit from 7 down to 0; offset 2 below uses the same
        // layout for eight more.
        status.listeningPositionSettingEnabled = PacketUtil.isBitOn(data[1], 7);
        status.crossoverSettingEnabled = PacketUtil.isBitOn(data[1], 6);
        status.speakerLevelSettingEnabled = PacketUtil.isBitOn(data[1], 5);
        status.subwooferPhaseSettingEnabled = PacketUtil.isBitOn(data[1], 4);
        status.subwooferSettingEnabled = PacketUtil.isBitOn(data[1], 3);
        status.balanceSettingEnabled = PacketUtil.isBitOn(data[1], 2);
        status.faderSettingEnabled = PacketUtil.isBitOn(data[1], 1);
        status.equalizerSettingEnabled = PacketUtil.isBitOn(data[1], 0);

        status.slaSettingEnabled = PacketUtil.isBitOn(data[2], 7);
        status.alcSettingEnabled = PacketUtil.isBitOn(data[2], 6);
        status.loudnessSettingEnabled = PacketUtil.isBitOn(data[2], 5);
        status.bassBoosterSettingEnabled = PacketUtil.isBitOn(data[2], 4);
        status.loadSettingEnabled = PacketUtil.isBitOn(data[2], 3);
        status.saveSettingEnabled = PacketUtil.isBitOn(data[2], 2);
        status.aeqSettingEnabled = PacketUtil.isBitOn(data[2], 1);
        status.timeAlignmentSettingEnabled = PacketUtil.isBitOn(data[2], 0);

        // Only bit 0 of offset 3 is read for every protocol version; bits 2 and 1 are read further
        // down for DEH18L and later only.
        status.audioDataBulkSettingEnabled = PacketUtil.isBitOn(data[3], 0);

        // Offset 4 is skipped. Offset 5 uses bits 5 to 0, and bits 7 and 6 are not read.
        status.rearSpeakerEnabled = PacketUtil.isBitOn(data[5], 5);
        status.subwooferSpeakerEnabled = PacketUtil.isBitOn(data[5], 4);
        status.timeAlignmentPresetAtaEnabled = PacketUtil.isBitOn(data[5], 3);
        // A separate flag from saveSettingEnabled, which comes from bit 2 of offset 2.
        status.saveSettingEnabled2 = PacketUtil.isBitOn(data[5], 2);
        status.loadAeqSettingEnabled = PacketUtil.isBitOn(data[5], 1);
        status.loadSoundSettingEnabled = PacketUtil.isBitOn(data[5], 0);

        // Nothing resets these two flags on older versions, so they keep their earlier values
        // instead of becoming false.
        if(statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {
            status.levelSettingEnabled = PacketUtil.isBitOn(data[3],2);
            status.beatBlasterSettingEnabled = PacketUtil.isBitOn(data[3],1);
        }
    }

    @Override
    protected int getMinimumDataSize() {
        // Offset 5 is the highest byte read, so six bytes are needed.
        return 6;
    }
}
