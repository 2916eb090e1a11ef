/*
 * Decodes device-status response and notification packets into the shared StatusHolder. It updates
 * the overall CarDeviceStatus and, for protocol version 1, the media or radio info object that
 * matches the current source. parse checks the packet type and length first, then reads the base
 * bytes, then calls parseV2 and parseV3, each a no-op below its major version. Fields are
 * overwritten on every call and the available-source set is rebuilt from scratch. The session
 * config can hide SiriusXM both as the current source and as an available one.
 */
package com.selvedex.alternativeremote.protocol.util;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.UnsupportedProtocolException;
import com.selvedex.alternativeremote.protocol.entity.AbstractMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.AttMode;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlLevel;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceRepeatMode;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioDigitalAudioStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioStationStatus;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.MuteMode;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.entity.ShuffleMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerSeekStep;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;

public class CarDeviceStatusParser {
    private SessionConfig mSessionConfig;

    private ProtocolVersion protocolVersion;

    private IncomingPacket packet;

    public CarDeviceStatusParser(SessionConfig sessionConfig, ProtocolVersion protocolVersion, IncomingPacket packet) {
        mSessionConfig = sessionConfig;
        this.protocolVersion = protocolVersion;
        this.packet = packet;
    }

    /**
     * Both the notification and the response id types are accepted and decoded with the same byte
     * layout.
     */
    public boolean isSupported() {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.DeviceStatusNotification ||
                packetIdType == IncomingPacketIdType.DeviceStatusResponse;
    }

    /**
     * Order inside this method matters: sourceType is set first and is then used to find the
     * per-source info objects and, in parseV2, to resolve the list type.
     */
    public void parse(StatusHolder holder) {
        if (!isSupported()) {
            throw new IllegalArgumentException("This packet is not DeviceStatus:" + packet);
        }

        checkDataSize();

        byte[] data = packet.getData();

        CarDeviceStatus carDeviceStatus = holder.getCarDeviceStatus();
        carDeviceStatus.controlLevel = CarDeviceControlLevel.valueOf(data[1]);
        carDeviceStatus.sourceType = MediaSourceType.valueOf(data[2]);
        // Mapping SiriusXM to INVALID here means the later media and radio info lookups use
        // INVALID, and ListType.find in parseV2 receives INVALID as well.
        if (mSessionConfig.excludeSxmSupport && carDeviceStatus.sourceType == MediaSourceType.SIRIUS_XM) {
            carDeviceStatus.sourceType = MediaSourceType.INVALID;
        }
        carDeviceStatus.sourceStatus = MediaSourceStatus.valueOf(data[3]);

        // Cleared before filling so that a source missing from a newer status no longer appears.
        carDeviceStatus.availableSourceTypes.clear();
        for (MediaSourceType mediaSourceType: MediaSourceType.values()) {
            if (mediaSourceType == MediaSourceType.INVALID) {
                continue;
            }
            if (mSessionConfig.excludeSxmSupport && mediaSourceType == MediaSourceType.SIRIUS_XM) {
                continue;
            }

            if (mediaSourceType.isBitOn(data, 4)) {
                carDeviceStatus.availableSourceTypes.add(mediaSourceType);
            }
        }

        // Only version 1 takes shuffle, repeat and playback modes from byte 8; when the lookup for
        // the current source returns null, the byte is ignored.
        if (protocolVersion.major == 1) {
            AbstractMediaInfo mediaInfo = holder.findMediaInfoByMediaSourceType(carDeviceStatus.sourceType);
            if (mediaInfo != null) {
                mediaInfo.shuffleMode = ShuffleMode.valueOf((byte) PacketUtil.getBitsValue(data[8], 5, 1));
                mediaInfo.repeatMode = CarDeviceRepeatMode.valueOf((byte) PacketUtil.getBitsValue(data[8], 3, 2));
                mediaInfo.playbackMode = PlaybackMode.valueOf((byte) PacketUtil.getBitsValue(data[8], 0, 3));
            }
        }

        if (protocolVersion.major == 1) {
            // Likewise for version 1 only, antenna levels and tuner status come from bytes 10 and
            // 11, and only when the current source has a radio info object.
            AbstractRadioInfo radioInfo = holder.findRadioInfoByMediaSourceType(carDeviceStatus.sourceType);
            if (radioInfo != null) {
                radioInfo.antennaLevel = PacketUtil.getBitsValue(data[10], 4, 4);
                radioInfo.maxAntennaLevel = PacketUtil.getBitsValue(data[10], 0, 4);

                int tunerStatusCode = PacketUtil.getBitsValue(data[11], 0, 4);
                // The source type is passed along with the code, so TunerStatus resolves the code
                // in the context of the current source.
                radioInfo.tunerStatus = TunerStatus.fromMediaSourceAndCode(carDeviceStatus.sourceType, tunerStatusCode);
            }
        }
        
        // The seek step is read for every version, but the HD Radio bits that share byte 12 are
        // stored only for version 1 while HD Radio is the current source.
        carDeviceStatus.seekStep = TunerSeekStep.valueOf((byte) PacketUtil.getBitsValue(data[12], 2, 1));
        if (protocolVersion.major == 1 && carDeviceStatus.sourceType == MediaSourceType.HD_RADIO) {
            HdRadioInfo hdRadioInfo = holder.getCarDeviceMediaInfoHolder().hdRadioInfo;
            hdRadioInfo.hdRadioDigitalAudioStatus = HdRadioDigitalAudioStatus.valueOf((byte) PacketUtil.getBitsValue(data[12], 1, 1));
            hdRadioInfo.hdRadioStationStatus = HdRadioStationStatus.valueOf((byte) PacketUtil.getBitsValue(data[12], 0, 1));
        }

        // Byte 13 is the last byte read for every version; att and mute are stored on
        // CarDeviceStatus regardless of the source.
        carDeviceStatus.attMode = AttMode.valueOf((byte)PacketUtil.getBitsValue(data[13], 1, 1));
        carDeviceStatus.muteMode = MuteMode.valueOf((byte)PacketUtil.getBitsValue(data[13], 0, 1));

        parseV2(holder, data);
        parseV3(holder, data);
    }

    /**
     * Version 1 reads up to index 13 and requires 15 bytes, and versions 2 and 3 read up to index
     * 18 and require 19 and 21 bytes; a major version outside 1 to 3 throws
     * UnsupportedProtocolException before any length check.
     */
    protected void checkDataSize() {
        byte[] data = packet.getData();

        int minSize;
        switch(protocolVersion.major) {
            case 1:
                minSize = 15;
                break;
            case 2:
                minSize = 19;
                break;
            case 3:
                minSize = 21;
                break;
            default:
                throw new UnsupportedProtocolException(protocolVersion);
        }

        // A length equal to minSize passes; only shorter arrays are rejected.
        if (data.length < minSize) {
            throw new IllegalArgumentException("data size must be greater than " + minSize + " bytes");
        }
    }

    protected void parseV2(StatusHolder holder, byte[] data) {
        if (protocolVersion.major < 2) {
            return;
        }

        CarDeviceStatus carDeviceStatus = holder.getCarDeviceStatus();
        // The list type depends on both the low bits of byte 15 and the current source, so it must
        // be read after sourceType is settled in parse.
        carDeviceStatus.listType = ListType.find(
                (byte) PacketUtil.getBitsValue(data[15], 0, 3),
                carDeviceStatus.sourceType);

        carDeviceStatus.functionSettingEnabled = PacketUtil.isBitOn(data[16], 4);
        carDeviceStatus.mixtraxSettingEnabled = PacketUtil.isBitOn(data[16], 3);
        carDeviceStatus.illuminationSettingEnabled = PacketUtil.isBitOn(data[16], 2);
        carDeviceStatus.audioSettingEnabled = PacketUtil.isBitOn(data[16], 1);
        carDeviceStatus.systemSettingEnabled = PacketUtil.isBitOn(data[16], 0);
        carDeviceStatus.jasperAudioSettingEnabled = PacketUtil.isBitOn(data[16], 5);

        carDeviceStatus.dabFunctionSettingEnabled = PacketUtil.isBitOn(data[18], 2);
        carDeviceStatus.hdRadioFunctionSettingEnabled = PacketUtil.isBitOn(data[18], 1);
        carDeviceStatus.tunerFunctionSettingEnabled = PacketUtil.isBitOn(data[18], 0);
    }

    /**
     * Version 3 adds bits 7 and 6 of byte 16 and bit 3 of byte 18, alongside the lower bits that
     * parseV2 already read from those bytes.
     */
    protected void parseV3(StatusHolder holder, byte[] data) {
        if (protocolVersion.major < 3) {
            return;
        }

        CarDeviceStatus carDeviceStatus = holder.getCarDeviceStatus();

        carDeviceStatus.phoneSettingEnabled = PacketUtil.isBitOn(data[16], 7);
        carDeviceStatus.ac2AudioSettingEnabled = PacketUtil.isBitOn(data[16], 6);

        carDeviceStatus.btAudioFunctionSettingEnabled = PacketUtil.isBitOn(data[18], 3);
    }

    /**
     * このパケットのIdTypeの場合のみ解析する。
     * @return メソッド内で解析した場合にtrueが返却されます。
     */
    public boolean parseIfSupported(StatusHolder holder) {
        // Returns false and leaves the holder untouched for other packet types; a matching packet
        // can still throw from parse.
        if (isSupported()) {
            parse(holder);
            return true;
        }
        return false;
    }
}
