/*
 * Decodes function-setting status packets, both the notification and the response, and writes the
 * flags into per-source status objects held by the shared StatusHolder. parseData reads the source
 * type from byte 1 and passes the whole data array to one of four per-source decoders. Each
 * decoder reads bit flags from byte 2 (and, for the tuner, byte 3) and overwrites fields in place.
 * Flags a decoder does not name keep their earlier values, and an unhandled source type only logs
 * a warning.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.DabFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import timber.log.Timber;

public class FunctionSettingStatusParser extends AbstractPacketParser {
    public FunctionSettingStatusParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.FunctionSettingStatusNotification ||
                packetIdType == IncomingPacketIdType.FunctionSettingStatusResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        // Byte 1 selects the source; this parser never reads byte 0.
        byte[] data = packet.getData();
        MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);

        switch (mediaSourceType) {
            case RADIO:
                parseTunerFunctionSettingStatus(data);
                break;
            case DAB:
                parseDabFunctionSettingStatus(data);
                break;
            case HD_RADIO:
                parseHdRadioFunctionSettingStatus(data);
                break;
            case BT_AUDIO:
                // Bluetooth audio settings are decoded only from protocol version DEH18L on. On
                // older devices the packet is accepted but the stored status stays unchanged.
                if (statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {
                    parseBtAudioFunctionSettingStatus(data);
                }
                break;
            default:
                // Any source other than the four handled above leaves every stored
                // function-setting status untouched; the warning is the only effect.
                Timber.w("Unsupported Source:%s", mediaSourceType);
        }
    }

    /**
     * Each bit of byte 2, from 7 down to 0, sets one tuner flag. Byte 3 supplies only bit 0, for
     * pchManualEnabled, and its other seven bits are ignored. The same TunerFunctionSettingStatus
     * instance is written every time, so code already holding that object sees the new values.
     */
    protected void parseTunerFunctionSettingStatus(byte[] data) {
        TunerFunctionSettingStatus status = statusHolder.getCarDeviceStatus().tunerFunctionSettingStatus;
        status.alarmSettingEnabled = PacketUtil.isBitOn(data[2], 7);
        status.newsSettingEnabled = PacketUtil.isBitOn(data[2], 6);
        status.afSettingEnabled = PacketUtil.isBitOn(data[2], 5);
        status.taSettingEnabled = PacketUtil.isBitOn(data[2], 4);
        status.regSettingEnabled = PacketUtil.isBitOn(data[2], 3);
        status.fmSettingEnabled = PacketUtil.isBitOn(data[2], 2);
        status.localSettingEnabled = PacketUtil.isBitOn(data[2], 1);
        status.bsmSettingEnabled = PacketUtil.isBitOn(data[2], 0);
        status.pchManualEnabled = PacketUtil.isBitOn(data[3], 0);
    }

    /**
     * Only bits 2 to 0 of byte 2 are read for DAB; the higher bits and byte 3 are not used.
     */
    protected void parseDabFunctionSettingStatus(byte[] data) {
        DabFunctionSettingStatus status = statusHolder.getCarDeviceStatus().dabFunctionSettingStatus;
        status.taSettingEnabled = PacketUtil.isBitOn(data[2], 2);
        status.serviceFollowSettingEnabled = PacketUtil.isBitOn(data[2], 1);
        status.softlinkSettingEnabled = PacketUtil.isBitOn(data[2], 0);
    }

    /**
     * Reads bits 4 down to 0 of byte 2. localSettingEnabled and bsmSettingEnabled sit at bits 1
     * and 0, as in the tuner layout, but bits 2 to 4 mean different settings here.
     */
    protected void parseHdRadioFunctionSettingStatus(byte[] data) {
        HdRadioFunctionSettingStatus status = statusHolder.getCarDeviceStatus().hdRadioFunctionSettingStatus;
        status.activeRadioSettingEnabled = PacketUtil.isBitOn(data[2], 4);
        status.blendingSettingEnabled = PacketUtil.isBitOn(data[2], 3);
        status.hdSeekSettingEnabled = PacketUtil.isBitOn(data[2], 2);
        status.localSettingEnabled = PacketUtil.isBitOn(data[2], 1);
        status.bsmSettingEnabled = PacketUtil.isBitOn(data[2], 0);
    }

    /**
     * Sets a single flag from bit 0 of byte 2, and only runs when parseData's protocol-version
     * check passes.
     */
    protected void parseBtAudioFunctionSettingStatus(byte[] data) {
        statusHolder.getCarDeviceStatus().btAudioFunctionSettingStatus.audioDeviceSelectEnabled = PacketUtil.isBitOn(data[2], 0);
    }

    /**
     * Four bytes, because parseTunerFunctionSettingStatus reads up to data[3]; the other decoders
     * stop at data[2].
     */
    @Override
    protected int getMinimumDataSize() {
        return 4;
    }
}
