/*
 * Builds the byte payloads that the phone side sends to the car unit, each wrapped in an
 * OutgoingPacket tagged with its OutgoingPacketIdType. Every public create method fills an array
 * with index 0 left free, then hands it to createWith, which writes the packet type's d0 there and
 * constructs the packet; requests with no fields carry that single byte only. Two- and four-byte
 * numbers go through PacketUtil helpers, Bluetooth addresses through copyBdAddressToData, and free
 * text is written as UTF-8 one code point at a time up to a byte limit and closed with a zero
 * byte. The only instance state is the reusable mStream buffer, used solely by
 * createSelectedListDisplayInfoNotification and reset at each use; every other method builds a
 * fresh array. The builder enforces no order among the handshake packets; callers choose the
 * sequence.
 */
package com.selvedex.alternativeremote.protocol.util;

import com.selvedex.alternativeremote.protocol.entity.AlcSetting;
import com.selvedex.alternativeremote.protocol.entity.AndroidMusicMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.AudioOutputMode;
import com.selvedex.alternativeremote.protocol.entity.AutoEqCorrectionSetting;
import com.selvedex.alternativeremote.protocol.entity.BtPhoneColor;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.CutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.DabFunctionType;
import com.selvedex.alternativeremote.protocol.entity.DimmerSetting;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.protocol.entity.FMTunerSetting;
import com.selvedex.alternativeremote.protocol.entity.HdRadioFunctionType;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.ListeningPositionSetting;
import com.selvedex.alternativeremote.protocol.entity.LocalSetting;
import com.selvedex.alternativeremote.protocol.entity.LoudnessSetting;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.PCHManualSetting;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneErrorCode;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;
import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;
import com.selvedex.alternativeremote.protocol.entity.SubwooferPhaseSetting;
import com.selvedex.alternativeremote.protocol.entity.SubwooferSetting;
import com.selvedex.alternativeremote.protocol.entity.TASetting;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentSettingMode;
import com.selvedex.alternativeremote.protocol.entity.TunerFunctionType;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;
import com.selvedex.alternativeremote.protocol.entity.v3.BeatBlasterSetting;
import com.selvedex.alternativeremote.protocol.entity.v3.CarDeviceScreen;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each create method depends only on its arguments, enum codes and, for the time packet, the
 * clock, except createSelectedListDisplayInfoNotification, which writes through the shared
 * mStream.
 */
public class OutgoingPacketBuilder {

    /**
     * Reused buffer for createSelectedListDisplayInfoNotification only; it starts at 1024 bytes,
     * grows as ByteArrayOutputStream does, and is reset at the start of each use so an earlier
     * payload never leaks into a later one.
     */
    private ByteArrayOutputStream mStream;

    public OutgoingPacketBuilder() {
        mStream = new ByteArrayOutputStream(1024);
    }

    /**
     * Handshake steps without fields all go through createWith(type), so their payload is the
     * single d0 byte.
     */
    public OutgoingPacket createStartInitialAuth() {
        return createWith(OutgoingPacketIdType.StartInitialAuth);
    }

    public OutgoingPacket createEndInitialAuth() {
        return createWith(OutgoingPacketIdType.EndInitialAuth);
    }

    public OutgoingPacket createClassIdRequest() {
        return createWith(OutgoingPacketIdType.ClassIdRequest);
    }

    public OutgoingPacket createProtocolVersionRequest() {
        return createWith(OutgoingPacketIdType.ProtocolVersionRequest);
    }

    /**
     * A minor of -1 sends the two-byte form [d0, major]; any other minor is appended as a third
     * byte. Both values are cast to byte, so only their low eight bits are sent; major 4 with
     * minor 1 ends the payload with 0x04 0x01.
     */
    public OutgoingPacket createProtocolVersionNotification(ProtocolVersion protocolVersion) {
        byte[] data;
        if (protocolVersion.minor == -1) {
            data = new byte[] {
                0x00, (byte) protocolVersion.major
            };
        } else {
            data = new byte[] {
                0x00, (byte) protocolVersion.major, (byte) protocolVersion.minor
            };
        }
        return createWith(OutgoingPacketIdType.ProtocolVersionNotification, data);
    }

    public OutgoingPacket createStartInitialComm() {
        return createWith(OutgoingPacketIdType.StartInitialComm);
    }

    public OutgoingPacket createEndInitialComm() {
        return createWith(OutgoingPacketIdType.EndInitialComm);
    }

    public OutgoingPacket createStartGetDeviceSpec() {
        return createWith(OutgoingPacketIdType.StartGetDeviceSpec);
    }

    public OutgoingPacket createEndGetDeviceSpec() {
        return createWith(OutgoingPacketIdType.EndGetDeviceSpec);
    }

    public OutgoingPacket createStartSendSmartPhoneSpec() {
        return createWith(OutgoingPacketIdType.StartSendSmartPhoneSpec);
    }

    public OutgoingPacket createEndSendSmartPhoneSpec() {
        return createWith(OutgoingPacketIdType.EndSendSmartPhoneSpec);
    }

    public OutgoingPacket createStartSession() {
        return createWith(OutgoingPacketIdType.StartSession);
    }

    /**
     * Byte 0 is set to d0 here and set again to the same value by createWith; bytes 1 and 2 echo
     * the id and type of the incoming packet being rejected, each cut to its low byte.
     */
    public OutgoingPacket createAuthError(IncomingPacketIdType type) {
        byte[] data = new byte[] {
            (byte) OutgoingPacketIdType.AuthError.d0, (byte) type.id, (byte) type.type
        };
        return createWith(OutgoingPacketIdType.AuthError, data);
    }

    public OutgoingPacket createDeviceSpecRequest() {
        return createWith(OutgoingPacketIdType.DeviceSpecRequest);
    }

    /**
     * Fixed four-byte payload; bytes 1 to 3 are constants and depend on no argument.
     */
    public OutgoingPacket createSmartPhoneSpecNotification() {
        byte[] data = new byte[] {
            0x00, 0x01, 0x00, 0x00,
        };
        return createWith(OutgoingPacketIdType.SmartPhoneSpecNotification, data);
    }

    public OutgoingPacket createDeviceStatusRequest() {
        return createWith(OutgoingPacketIdType.DeviceStatusRequest);
    }

    public OutgoingPacket createDeviceModelRequest() {
        return createWith(OutgoingPacketIdType.DeviceModelRequest);
    }

    public OutgoingPacket createDeviceBtAddressRequest() {
        return createWith(OutgoingPacketIdType.DeviceBtAddressRequest);
    }

    /**
     * The three status packets share one payload from createSmartPhoneStatusData and differ only
     * in packet type, so any layout change there reaches the initial notification, the
     * notification and the response alike.
     */
    public OutgoingPacket createSmartPhoneStatusInitialNotification(ProtocolVersion protocolVersion, SmartPhoneStatus smartPhoneStatus) {
        return createWith(OutgoingPacketIdType.SmartPhoneStatusInitialNotification, createSmartPhoneStatusData(protocolVersion, smartPhoneStatus));
    }

    public OutgoingPacket createSmartPhoneStatusNotification(ProtocolVersion protocolVersion, SmartPhoneStatus smartPhoneStatus) {
        return createWith(OutgoingPacketIdType.SmartPhoneStatusNotification, createSmartPhoneStatusData(protocolVersion, smartPhoneStatus));
    }

    public OutgoingPacket createSmartPhoneStatusResponse(ProtocolVersion protocolVersion, SmartPhoneStatus smartPhoneStatus) {
        return createWith(OutgoingPacketIdType.SmartPhoneStatusResponse, createSmartPhoneStatusData(protocolVersion, smartPhoneStatus));
    }

    /**
     * Layout: [1] hour 0-23, [2] minute, [3] second, [4] day of month, [5] month 1-12, [6..7]
     * year. Calendar.getInstance uses the default time zone, so the unit receives local wall-clock
     * time; all fields come from one Calendar snapshot and agree with each other.
     */
    public OutgoingPacket createTimeNotification() {
        byte[] data = new byte[8];
        Calendar now = Calendar.getInstance();
        data[1] = (byte) now.get(Calendar.HOUR_OF_DAY);
        data[2] = (byte) now.get(Calendar.MINUTE);
        data[3] = (byte) now.get(Calendar.SECOND);
        data[4] = (byte) now.get(Calendar.DATE);
        data[5] = (byte) (now.get(Calendar.MONTH) + 1); // Calendar.MONTH is zero-based.
        // The copy at offset 6 relies on intToUshortByteArray returning two bytes; a longer result
        // would run past index 7 and make System.arraycopy throw IndexOutOfBoundsException.
        byte[] year = PacketUtil.intToUshortByteArray(now.get(Calendar.YEAR));
        System.arraycopy(year, 0, data, 6, year.length);
        return createWith(OutgoingPacketIdType.TimeNotification, data);
    }

    /**
     * Shared payload for the three status packets: five bytes, or six when the protocol is DEH18L
     * or later, the sixth carrying list flags.
     */
    private byte[] createSmartPhoneStatusData(ProtocolVersion protocolVersion, SmartPhoneStatus smartPhoneStatus) {
        // Shuffle goes to bit 5, repeat to bits 3-4 and playback to bits 0-2; each code is shifted
        // then masked, so bits that do not fit are dropped. Example: shuffle 1, repeat 2, playback
        // 3 gives 0x20 | 0x10 | 0x03 = 0x33, while a shuffle code of 2 gives 0x40 & 0x20 = 0 and
        // vanishes.
        byte mixMode = (byte)((smartPhoneStatus.shuffleMode.code << 5) & 0x20 | (smartPhoneStatus.repeatMode.code << 3) & 0x18 | smartPhoneStatus.playbackMode.code & 0x7);
        // The extra byte sets bit 1 when the search list shows and bit 0 when the device list
        // shows, so both showing gives 3; older versions receive no list flags at all.
        if (protocolVersion.isUpperEqualsThan(ProtocolVersion.DEH18L)) {
            return new byte[] {
                0x00,
                mixMode,
                0x00,
                0x00,
                0x00,
                (byte)((smartPhoneStatus.showingSearchList ? 2 : 0) | (smartPhoneStatus.showingDeviceList ? 1 : 0))
            };
        } else {
            return new byte[] {
                0x00, mixMode, 0x00, 0x00, 0x00
            };
        }
    }

    /**
     * The 32-bit code goes out most significant byte first: 0x01020304 becomes 01 02 03 04 at
     * indices 1 to 4. Negative codes keep their two's-complement bits, so -1 sends four 0xFF
     * bytes.
     */
    public OutgoingPacket createSmartPhoneErrorNotification(SmartPhoneErrorCode smartPhoneErrorCode) {
        byte[] data = new byte[] {
            0x00,
            (byte) ((smartPhoneErrorCode.code >> 24) & 0xFF),
            (byte) ((smartPhoneErrorCode.code >> 16) & 0xFF),
            (byte) ((smartPhoneErrorCode.code >> 8) & 0xFF),
            (byte) (smartPhoneErrorCode.code & 0xFF)
        };
        return createWith(OutgoingPacketIdType.SmartPhoneErrorNotification, data);
    }

    /**
     * Uses the CommonResult overload of createWith, giving two bytes: d0 and the result code.
     */
    public OutgoingPacket createDeviceErrorNotificationResponse(CommonResult commonResult) {
        return createWith(OutgoingPacketIdType.DeviceErrorNotificationResponse, commonResult);
    }

    /**
     * [1] command code, low byte only.
     */
    public OutgoingPacket createDeviceControlCommand(CarDeviceControlCommand carDeviceControlCommand) {
        return createWith(OutgoingPacketIdType.DeviceControlCommand, new byte[] { 0x00, (byte) carDeviceControlCommand.code });
    }

    public OutgoingPacket createSourceSwitchCommand(MediaSourceType mediaSourceType) {
        return createWith(OutgoingPacketIdType.SourceSwitchCommand, new byte[] { 0x00, (byte) mediaSourceType.code });
    }

    /**
     * [1] screen code, [2] subDeviceIndex cast to byte, so an index of 256 goes out as 0.
     */
    public OutgoingPacket createScreenChangeCommand(CarDeviceScreen carDeviceScreen, int subDeviceIndex) {
        return createWith(OutgoingPacketIdType.ScreenChangeCommand, new byte[] { 0x00, (byte) carDeviceScreen.code, (byte) subDeviceIndex });
    }

    /**
     * Layout: [1..2] frequency index, [3] band, [4..5] PI, the two-byte fields coming from
     * PacketUtil.intToUshortByteArray.
     */
    public OutgoingPacket createFavoriteRadioSetCommand(int frequencyIndex, int tunerBand, int pi) {
        // Six bytes: d0 plus the five field bytes; tunerBand is one byte, so only its low eight
        // bits reach the unit.
        byte[] data = new byte[6];
        byte[] freq = PacketUtil.intToUshortByteArray(frequencyIndex);
        System.arraycopy(freq, 0, data, 1, freq.length);
        data[3] = (byte) tunerBand;
        byte[] piBytes = PacketUtil.intToUshortByteArray(pi);
        System.arraycopy(piBytes, 0, data, 4, piBytes.length);
        return createWith(OutgoingPacketIdType.FavoriteRadioSetCommand, data);
    }

    /**
     * Layout: [1] index (low byte only), [2] band, [3..4] ensemble id, [5..8] service id as a
     * four-byte unsigned value, [9..10] service component id; 11 bytes in total.
     */
    public OutgoingPacket createFavoriteDABSetCommand(int index, int band, int ensembleId, long serviceId, int serviceComponentId) {
        // The index field keeps only the low byte, so index 300 is sent as 0x2C (300 - 256 = 44).
        byte[] data = new byte[11];
        data[1] = (byte) index;
        data[2] = (byte) band;
        byte[] eidBytes = PacketUtil.intToUshortByteArray(ensembleId);
        System.arraycopy(eidBytes, 0, data, 3, eidBytes.length);
        // serviceId is a long so values up to 0xFFFFFFFF fit the four-byte field; the following
        // copy at index 9 assumes longToUintByteArray returned exactly four bytes.
        byte[] sidBytes = PacketUtil.longToUintByteArray(serviceId);
        System.arraycopy(sidBytes, 0, data, 5, sidBytes.length);
        byte[] scidsBytes = PacketUtil.intToUshortByteArray(serviceComponentId);
        System.arraycopy(scidsBytes, 0, data, 9, scidsBytes.length);
        return createWith(OutgoingPacketIdType.FavoriteDABSetCommand, data);
    }

    /**
     * Layout: [1..2] frequency index, [3] band type, [4] program number.
     */
    public OutgoingPacket createFavoriteHdRadioSetCommand(int frequencyIndex, int bandType, int programNumber) {
        // The program number is one byte, so only its low eight bits are sent.
        byte[] data = new byte[5];
        byte[] freq = PacketUtil.intToUshortByteArray(frequencyIndex);
        System.arraycopy(freq, 0, data, 1, freq.length);
        data[3] = (byte) bandType;
        data[4] = (byte) programNumber;
        return createWith(OutgoingPacketIdType.FavoriteHdRadioSetCommand, data);
    }

    /**
     * Layout: [1..2] channel number, [3] band, [4..5] SID.
     */
    public OutgoingPacket createFavoriteSiriusXmSetCommand(int channelNumber, int band, int sid) {
        // Same shape as the radio favorite: two-byte channel, one-byte band, two-byte SID, six
        // bytes in all.
        byte[] data = new byte[6];
        byte[] chNo = PacketUtil.intToUshortByteArray(channelNumber);
        System.arraycopy(chNo, 0, data, 1, chNo.length);
        data[3] = (byte) band;
        byte[] sidBytes = PacketUtil.intToUshortByteArray(sid);
        System.arraycopy(sidBytes, 0, data, 4, sidBytes.length);
        return createWith(OutgoingPacketIdType.FavoriteSiriusXmSetCommand, data);
    }

    /**
     * Returns four packets in the fixed order song, artist, album, genre, each tagged APP_MUSIC. A
     * null field becomes "", giving a payload of just the header and the terminating zero; each
     * field is truncated on its own limit, not a shared one.
     */
    public OutgoingPacket[] createSmartPhoneAudioInfoNotification(AndroidMusicMediaInfo mediaInfo) {
        return new OutgoingPacket[] {
            createSmartPhoneAudioInfoNotification(MediaSourceType.APP_MUSIC, SmartPhoneMediaInfoType.SongName,
                mediaInfo.songTitle != null ? mediaInfo.songTitle : ""),
            createSmartPhoneAudioInfoNotification(MediaSourceType.APP_MUSIC, SmartPhoneMediaInfoType.ArtistName,
                mediaInfo.artistName != null ? mediaInfo.artistName : ""),
            createSmartPhoneAudioInfoNotification(MediaSourceType.APP_MUSIC, SmartPhoneMediaInfoType.AlbumName,
                mediaInfo.albumTitle != null ? mediaInfo.albumTitle : ""),
            createSmartPhoneAudioInfoNotification(MediaSourceType.APP_MUSIC, SmartPhoneMediaInfoType.Genre,
                mediaInfo.genre != null ? mediaInfo.genre : ""),
        };
    }

    /**
     * Payload: [1] source code, [2] info type code, then the UTF-8 text and a terminating zero.
     * text must not be null, or text.length() throws NullPointerException. A local stream is used,
     * so mStream is untouched.
     */
    public OutgoingPacket createSmartPhoneAudioInfoNotification(MediaSourceType mediaSourceType, SmartPhoneMediaInfoType mediaInfoType, String text) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
        stream.write(0x00);
        stream.write(mediaSourceType.code);
        stream.write(mediaInfoType.code);

        // Counts the header as it will look after DLE escaping: each of the five header bytes
        // takes 2 if it is a DLE byte, else 1. Example: with no DLE byte among them,
        // escapedHeaderSize is 5 and maxDataLength is 1012.
        int escapedHeaderSize = (PacketUtil.isDLE((byte) OutgoingPacketIdType.SmartPhoneAudioInfoNotification.id) ? 2 : 1) +
            (PacketUtil.isDLE((byte) OutgoingPacketIdType.SmartPhoneAudioInfoNotification.type) ? 2 : 1) +
            (PacketUtil.isDLE((byte) OutgoingPacketIdType.SmartPhoneAudioInfoNotification.d0) ? 2 : 1) +
            (PacketUtil.isDLE((byte) mediaSourceType.code) ? 2 : 1) +
            (PacketUtil.isDLE((byte) mediaInfoType.code) ? 2 : 1);
        // Header and text share a limit of 1017 bytes; DLE bytes count twice.
        int maxDataLength = 1017 - escapedHeaderSize;
        try {
            int dataLength = 0;
            int pos;
            // Encodes one code point at a time so the limit check runs before that character's bytes are
            // written; the first character that would pass the limit ends the text and everything
            // after it is dropped.
            for (pos = 0; pos < text.length(); pos = text.offsetByCodePoints(pos, 1)) {
                // offsetByCodePoints keeps a surrogate pair together, so a character outside the
                // basic plane encodes as one four-byte UTF-8 sequence rather than two broken
                // halves; a character's bytes are either all written or all dropped, so a cut
                // never splits one.
                byte[] bytes = text.substring(pos, text.offsetByCodePoints(pos, 1)).getBytes("UTF-8");
                for (byte b : bytes) {
                    // Counts escaped size, the same way escapedHeaderSize was counted. Example: with
                    // a header free of DLE bytes, 1012 ASCII chars that are not DLE fit exactly
                    // and the 1013th is dropped.
                    dataLength += PacketUtil.isDLE(b) ? 2 : 1;
                }
                if (dataLength > maxDataLength) {
                    break;
                }
                stream.write(bytes);
            }
            // The zero terminator is written whether or not the text was cut, and also for empty
            // text.
            stream.write(0);
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw IOException.
        }
        // toByteArray gives a new array whose byte 0 is the 0x00 written first; createWith then
        // replaces it with d0.
        return createWith(OutgoingPacketIdType.SmartPhoneAudioInfoNotification, stream.toByteArray());
    }

    /**
     * Layout: [1] source code, [2..3] playing time, [4..5] end time, the two-byte fields from
     * intToUshortByteArray.
     */
    public OutgoingPacket createSmartPhoneAudioPlaybackTimeNotification(MediaSourceType mediaSourceType, int playingTime, int endTime) {
        byte[] data = new byte[6];
        data[1] = (byte) mediaSourceType.code;
        byte[] pt = PacketUtil.intToUshortByteArray(playingTime);
        System.arraycopy(pt, 0, data, 2, pt.length);
        byte[] et = PacketUtil.intToUshortByteArray(endTime);
        System.arraycopy(et, 0, data, 4, et.length);
        return createWith(OutgoingPacketIdType.SmartPhoneAudioPlaybackTimeNotification, data);
    }

    /**
     * Acknowledges with d0 plus the result code through the CommonResult overload.
     */
    public OutgoingPacket createDeviceInterruptNotificationResponse(CommonResult commonResult) {
        return createWith(OutgoingPacketIdType.DeviceInterruptNotificationResponse, commonResult);
    }

    /**
     * This and the following status and setting-info requests carry no fields, only d0.
     */
    public OutgoingPacket createAudioSettingStatusRequest() {
        return createWith(OutgoingPacketIdType.AudioSettingStatusRequest);
    }

    public OutgoingPacket createIlluminationSettingStatusRequest() {
        return createWith(OutgoingPacketIdType.IlluminationSettingStatusRequest);
    }

    public OutgoingPacket createFunctionSettingStatusRequest() {
        return createWith(OutgoingPacketIdType.FunctionSettingStatusRequest);
    }

    public OutgoingPacket createPhoneSettingStatusRequest() {
        return createWith(OutgoingPacketIdType.PhoneSettingStatusRequest);
    }

    public OutgoingPacket createEqualizerSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.EqualizerSettingInfoRequest);
    }

    public OutgoingPacket createFaderBalanceSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.FaderBalanceSettingInfoRequest);
    }

    public OutgoingPacket createSubwooferSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.SubwooferSettingInfoRequest);
    }

    public OutgoingPacket createSubwooferPhaseSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.SubwooferPhaseSettingInfoRequest);
    }

    public OutgoingPacket createSpeakerLevelSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.SpeakerLevelSettingInfoRequest);
    }

    /**
     * Builds one request for each SpeakerType whose mode equals audioOutputMode, in enum
     * declaration order, skipping INVALID; if none match, the array is empty.
     */
    public OutgoingPacket[] createCrossoverSettingRequests(AudioOutputMode audioOutputMode) {
        List<OutgoingPacket> list = new ArrayList<>();
        for (SpeakerType speakerType : SpeakerType.values()) {
            if (speakerType != SpeakerType.INVALID && speakerType.mode == audioOutputMode) {
                list.add(createCrossoverSettingInfoRequest(speakerType));
            }
        }
        return list.toArray(new OutgoingPacket[list.size()]);
    }

    /**
     * [1] speaker code, low byte only.
     */
    public OutgoingPacket createCrossoverSettingInfoRequest(SpeakerType speakerType) {
        byte[] data = new byte[2];
        data[1] = (byte) speakerType.code;
        return createWith(OutgoingPacketIdType.CrossoverSettingInfoRequest, data);
    }

    public OutgoingPacket createListeningPositionSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.ListeningPositionSettingInfoRequest);
    }

    public OutgoingPacket createTimeAlignmentSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.TimeAlignmentSettingInfoRequest);
    }

    public OutgoingPacket createAutoEqCorrectionSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.AutoEqCorrectionSettingInfoRequest);
    }

    public OutgoingPacket createBassBoosterLevelSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.BassBoosterLevelSettingInfoRequest);
    }

    public OutgoingPacket createLoudnessSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.LoudnessSettingInfoRequest);
    }

    public OutgoingPacket createAlcSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.AlcSettingInfoRequest);
    }

    public OutgoingPacket createSlaSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.SlaSettingInfoRequest);
    }

    /**
     * SOURCE retention and no elements: the annotation only marks that type should be one of the
     * two constants below; any int still compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorSetingType {}
    public static final int COLOR_SETTING_NOTIFICATION_TYPE_KEY = 0;
    public static final int COLOR_SETTING_NOTIFICATION_TYPE_DISP = 1;

    /**
     * [1] target, 0 for key and 1 for display per the constants, [2] color code.
     */
    public OutgoingPacket createColorSettingNotification(@ColorSetingType int type, IlluminationColor illuminationColor) {
        byte[] data = new byte[3];
        data[1] = (byte) type;
        data[2] = (byte) illuminationColor.code;
        return createWith(OutgoingPacketIdType.ColorSettingNotification, data);
    }

    /**
     * r, g and b are each cast to a byte: 255 goes out as 0xFF, 256 as 0x00, -1 as 0xFF. type
     * carries no annotation and accepts any int.
     */
    public OutgoingPacket createCustomColorSettingNotification(int type, int r, int g, int b) {
        byte[] data = new byte[5];
        data[1] = (byte) type;
        data[2] = (byte) r;
        data[3] = (byte) g;
        data[4] = (byte) b;
        return createWith(OutgoingPacketIdType.CustomColorSettingNotification, data);
    }

    /**
     * Same marker style for the direction constants; without public, this annotation is visible
     * only inside the package.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Direction {}
    public static final int DIRECTION_ENTER = 0;
    public static final int DIRECTION_EXIT = 1;

    /**
     * Layout: [1] direction, 0 enter or 1 exit, [2] source code, [3] list type code.
     */
    public OutgoingPacket createListTransitionNotification(@Direction int listTransition, MediaSourceType mediaSourceType, ListType listType) {
        byte[] data = new byte[4];
        data[1] = (byte) listTransition;
        data[2] = (byte) mediaSourceType.code;
        data[3] = (byte) listType.code;
        return createWith(OutgoingPacketIdType.ListTransitionNotification, data);
    }

    /**
     * Layout: [1] list index, [2..3] ensemble id, [4..7] service id as four-byte unsigned,
     * [8..9] service component id. pos advances by the actual array lengths, and the 10-byte size
     * holds only for 2-, 4- and 2-byte results.
     */
    public OutgoingPacket createDabListItemSelectedNotification(int listIndex, int ensembleId, long serviceId, int serviceComponentId) {
        byte[] data = new byte[10];
        data[1] = (byte) listIndex;
        byte[] eidBytes = PacketUtil.intToUshortByteArray(ensembleId);
        System.arraycopy(eidBytes, 0, data, 2, eidBytes.length);
        // With the usual lengths, pos is 2 + 2 = 4 for the service id, then 4 + 4 = 8 for the
        // service component id.
        int pos = 2 + eidBytes.length;
        byte[] sidBytes = PacketUtil.longToUintByteArray(serviceId);
        System.arraycopy(sidBytes, 0, data, pos, sidBytes.length);
        pos += sidBytes.length;
        byte[] scidsBytes = PacketUtil.intToUshortByteArray(serviceComponentId);
        System.arraycopy(scidsBytes, 0, data, pos, scidsBytes.length);
        return createWith(OutgoingPacketIdType.DabListItemSelectedNotification, data);
    }

    /**
     * [1..2] position from intToUshortByteArray; three bytes in all.
     */
    public OutgoingPacket createListFocusPositionChangeRequest(int position) {
        byte[] data = new byte[3];
        byte[] p = PacketUtil.intToUshortByteArray(position);
        System.arraycopy(p, 0, data, 1, p.length);
        return createWith(OutgoingPacketIdType.ListFocusPositionChangeRequest, data);
    }

    /**
     * Acknowledgements like this one carry only d0.
     */
    public OutgoingPacket createListUpdatedNotificationResponse() {
        return createWith(OutgoingPacketIdType.ListUpdatedNotificationResponse);
    }

    public OutgoingPacket createSettingListUpdateNotificationResponse() {
        return createWith(OutgoingPacketIdType.SettingListUpdatedNotificationResponse);
    }

    public OutgoingPacket createDisconnectNotificationResponse() {
        return createWith(OutgoingPacketIdType.DisconnectNotificationResponse);
    }

    public OutgoingPacket createEqualizerSettingNotification(EqualizerSettingType equalizerSettingType) {
        byte[] data = new byte[2];
        data[1] = (byte) equalizerSettingType.code;
        return createWith(OutgoingPacketIdType.EqualizerSettingNotification, data);
    }

    /**
     * Requires at least 13 entries; only the first 13 are sent and later ones are ignored. Each is
     * cast to byte, so -12 goes out as 0xF4. Fifteen bytes: d0, index, 13 band values.
     */
    public OutgoingPacket createEqualizerCustomAdjustNotification(int index, int[] adjusts) {
        if (adjusts == null || adjusts.length < 13) {
            throw new IllegalArgumentException("High Model bands length must be greater equal than 13");
        }
        byte[] data = new byte[15];
        data[1] = (byte) index;

        // Starts at 2 because index 0 holds d0 and index 1 the preset index.
        int i = 2;
        for (int n = 0; n < 13; n++) {
            data[i++] = (byte) adjusts[n];
        }
        return createWith(OutgoingPacketIdType.EqualizerCustomAdjustNotification, data);
    }

    /**
     * Values keep their two's-complement low byte, so a fader of -5 is sent as 0xFB.
     */
    public OutgoingPacket createFaderBalanceSettingNotification(int fader, int balance) {
        byte[] data = new byte[3];
        data[1] = (byte) fader;
        data[2] = (byte) balance;
        return createWith(OutgoingPacketIdType.FaderBalanceSettingNotification, data);
    }

    public OutgoingPacket createSubwooferSettingNotification(SubwooferSetting subwooferSetting) {
        byte[] data = new byte[2];
        data[1] = (byte) subwooferSetting.code;
        return createWith(OutgoingPacketIdType.SubwooferSettingNotification, data);
    }

    public OutgoingPacket createSubwooferPhaseSettingNotification(SubwooferPhaseSetting subwooferPhaseSetting) {
        byte[] data = new byte[2];
        data[1] = (byte) subwooferPhaseSetting.code;
        return createWith(OutgoingPacketIdType.SubwooferPhaseSettingNotification, data);
    }

    /**
     * [1] speaker, [2] level, each cut to its low byte.
     */
    public OutgoingPacket createSpeakerLevelSettingNotification(int speaker, int level) {
        byte[] data = new byte[3];
        data[1] = (byte) speaker;
        data[2] = (byte) level;
        return createWith(OutgoingPacketIdType.SpeakerLevelSettingNotification, data);
    }

    /**
     * [1] speaker code, [2] 1 when enabled and 0 when not.
     */
    public OutgoingPacket createCrossoverHpfLpfSettingNotification(SpeakerType speakerType, boolean enabled) {
        byte[] data = new byte[3];
        data[1] = (byte) speakerType.code;
        data[2] = (byte) (enabled ? 1 : 0);
        return createWith(OutgoingPacketIdType.CrossoverHpfLpfSettingNotification, data);
    }

    /**
     * Cutoff and slope settings expose their code through getCode() rather than a field; only its
     * low byte is sent.
     */
    public OutgoingPacket createCrossoverCutoffSettingNotification(SpeakerType speakerType, CutoffSetting cutoffSetting) {
        byte[] data = new byte[3];
        data[1] = (byte) speakerType.code;
        data[2] = (byte) cutoffSetting.getCode();
        return createWith(OutgoingPacketIdType.CrossoverCutoffSettingNotification, data);
    }

    public OutgoingPacket createCrossoverSlopeSettingNotification(SpeakerType speakerType, SlopeSetting slopeSetting) {
        byte[] data = new byte[3];
        data[1] = (byte) speakerType.code;
        data[2] = (byte) slopeSetting.getCode();
        return createWith(OutgoingPacketIdType.CrossoverSlopeSettingNotification, data);
    }

    public OutgoingPacket createListeningPositionSettingNotification(ListeningPositionSetting listeningPositionSetting) {
        byte[] data = new byte[2];
        data[1] = (byte) listeningPositionSetting.code;
        return createWith(OutgoingPacketIdType.ListeningPositionSettingNotification, data);
    }

    public OutgoingPacket createTimeAlignmentPresetSettingNotification(TimeAlignmentSettingMode mode) {
        byte[] data = new byte[2];
        data[1] = (byte) mode.code;
        return createWith(OutgoingPacketIdType.TimeAlignmentPresetSettingNotification, data);
    }

    /**
     * [1] speaker, [2] value, each low byte only.
     */
    public OutgoingPacket createTimeAlignmentSettingNotification(int speaker, int value) {
        byte[] data = new byte[3];
        data[1] = (byte) speaker;
        data[2] = (byte) value;
        return createWith(OutgoingPacketIdType.TimeAlignmentSettingNotification, data);
    }

    public OutgoingPacket createAutoEqCorrectionSettingNotification(AutoEqCorrectionSetting autoEqCorrectionSetting) {
        byte[] data = new byte[2];
        data[1] = (byte) autoEqCorrectionSetting.code;
        return createWith(OutgoingPacketIdType.AutoEqCorrectionSettingNotification, data);
    }

    /**
     * No fields; only d0 is sent.
     */
    public OutgoingPacket createSaveSettingNotification() {
        return createWith(OutgoingPacketIdType.SaveSettingNotification);
    }

    /**
     * Marker for the two load targets below, again with SOURCE retention and no checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadSettingsType {}
    public static final int LOAD_SETTINGS_TYPE_AEQ = 0;
    public static final int LOAD_SETTINGS_TYPE_SOUND = 1;

    /**
     * [1] 0 for AEQ or 1 for sound, per the constants.
     */
    public OutgoingPacket createLoadSettingNotification(@LoadSettingsType int loadSettingsType) {
        byte[] data = new byte[2];
        data[1] = (byte) loadSettingsType;
        return createWith(OutgoingPacketIdType.LoadSettingNotification, data);
    }

    /**
     * The level is cut to its low byte.
     */
    public OutgoingPacket createBassBoosterLevelSettingNotification(int bassBoosterLevel) {
        byte[] data = new byte[2];
        data[1] = (byte) bassBoosterLevel;
        return createWith(OutgoingPacketIdType.BassBoosterLevelSettingNotification, data);
    }

    public OutgoingPacket createLoudnessSettingNotification(LoudnessSetting loudnessSetting) {
        byte[] data = new byte[2];
        data[1] = (byte) loudnessSetting.code;
        return createWith(OutgoingPacketIdType.LoudnessSettingNotification, data);
    }

    public OutgoingPacket createAlcSettingNotification(AlcSetting alcSetting) {
        byte[] data = new byte[2];
        data[1] = (byte) alcSetting.code;
        return createWith(OutgoingPacketIdType.AlcSettingNotification, data);
    }

    public OutgoingPacket createSlaSettingNotification(int slaLevel) {
        byte[] data = new byte[2];
        data[1] = (byte) slaLevel;
        return createWith(OutgoingPacketIdType.SlaSettingNotification, data);
    }

    /**
     * Copies values[0..129] into data[1..130]; values needs at least 130 entries or
     * ArrayIndexOutOfBoundsException is thrown, a null array throws NullPointerException, and
     * entries past index 129 are ignored.
     */
    public OutgoingPacket createAudioBulkSettingNotification(byte[] values) {
        byte[] data = new byte[131];
        for (int i = 0; i < 130; i++) {
            data[i + 1] = values[i];
        }
        return createWith(OutgoingPacketIdType.AudioBulkSettingNotification, data);
    }

    public OutgoingPacket createBtPhoneColorSettingNotification(BtPhoneColor color) {
        byte[] data = new byte[2];
        data[1] = (byte) color.code;
        return createWith(OutgoingPacketIdType.BtPhoneColorSettingNotification, data);
    }

    /**
     * [1] brightness, low byte only.
     */
    public OutgoingPacket createBrightnessSettingNotification(int brightness) {
        byte[] data = new byte[2];
        data[1] = (byte) brightness;
        return createWith(OutgoingPacketIdType.BrightnessSettingNotification, data);
    }

    /**
     * [1] type, [2] brightness, each low byte only.
     */
    public OutgoingPacket createKeyDisplayBrightnessSettingNotification(int type, int brightness) {
        byte[] data = new byte[3];
        data[1] = (byte) type;
        data[2] = (byte) brightness;
        return createWith(OutgoingPacketIdType.KeyDisplayBrightnessSettingNotification, data);
    }

    /**
     * Sent with the IlluminationSettingNotification type, true as 1 and false as 0.
     */
    public OutgoingPacket createIlluminationEffectSettingNotification(boolean value) {
        byte[] data = new byte[2];
        data[1] = value ? (byte) 1 : (byte) 0;
        return createWith(OutgoingPacketIdType.IlluminationSettingNotification, data);
    }

    /**
     * Uses the code of the nested DimmerSetting.Dimmer value.
     */
    public OutgoingPacket createDimmerSettingNotification(DimmerSetting.Dimmer dimmer) {
        byte[] data = new byte[2];
        data[1] = (byte) dimmer.code;
        return createWith(OutgoingPacketIdType.DimmerSettingNotification, data);
    }

    /**
     * Layout: [1] type (0 start time, 1 end time), [2] hour, [3] minute, one byte each.
     */
    public OutgoingPacket createDimmerTimeSettingNotification(int type, int hour, int minute) {
        byte[] data = new byte[4];
        data[1] = (byte) type;
        data[2] = (byte) hour;
        data[3] = (byte) minute;
        return createWith(OutgoingPacketIdType.DimmerTimeSettingNotification, data);
    }

    /**
     * The tuner overloads all send source RADIO: boolean forms send 1 or 0 under the given
     * function code, the setting forms send their own code under a fixed TunerFunctionType.
     */
    public OutgoingPacket createTunerFunctionSettingNotification(TunerFunctionType type, boolean value) {
        return createFunctionSettingNotification(MediaSourceType.RADIO, type.code, value ? 1 : 0);
    }

    /**
     * LOCAL function with the LocalSetting code as value.
     */
    public OutgoingPacket createTunerFunctionSettingNotification(LocalSetting localSetting) {
        return createFunctionSettingNotification(MediaSourceType.RADIO, TunerFunctionType.LOCAL.code, localSetting.code);
    }

    public OutgoingPacket createTunerFunctionSettingNotification(FMTunerSetting fmTunerSetting) {
        return createFunctionSettingNotification(MediaSourceType.RADIO, TunerFunctionType.FM_TUNER_SETTING.code, fmTunerSetting.code);
    }

    public OutgoingPacket createTunerFunctionSettingNotification(TASetting taSetting) {
        return createFunctionSettingNotification(MediaSourceType.RADIO, TunerFunctionType.TA.code, taSetting.code);
    }

    public OutgoingPacket createTunerFunctionSettingNotification(PCHManualSetting pchManualSetting) {
        return createFunctionSettingNotification(MediaSourceType.RADIO, TunerFunctionType.PCH_MANUAL.code, pchManualSetting.code);
    }

    /**
     * DAB forms work like the tuner forms but with source DAB and DabFunctionType codes.
     */
    public OutgoingPacket createDabFunctionSettingNotification(DabFunctionType type, boolean value) {
        return createFunctionSettingNotification(MediaSourceType.DAB, type.code, value ? 1 : 0);
    }

    public OutgoingPacket createDabFunctionSettingNotification(TASetting taSetting) {
        return createFunctionSettingNotification(MediaSourceType.DAB, DabFunctionType.TA.code, taSetting.code);
    }

    /**
     * HD radio forms use source HD_RADIO and HdRadioFunctionType codes.
     */
    public OutgoingPacket createHdRadioFunctionSettingNotification(HdRadioFunctionType type, boolean value) {
        return createFunctionSettingNotification(MediaSourceType.HD_RADIO, type.code, value ? 1 : 0);
    }

    public OutgoingPacket createHdRadioFunctionSettingNotification(LocalSetting localSetting) {
        return createFunctionSettingNotification(MediaSourceType.HD_RADIO, HdRadioFunctionType.LOCAL.code, localSetting.code);
    }

    /**
     * Shared layout for every tuner, DAB and HD radio overload above: [1] source code, [2]
     * function, [3] value, each low byte only.
     */
    public OutgoingPacket createFunctionSettingNotification(MediaSourceType mediaSourceType, int function, int value) {
        byte[] data = new byte[4];
        data[1] = (byte) mediaSourceType.code;
        data[2] = (byte) function;
        data[3] = (byte) value;
        return createWith(OutgoingPacketIdType.FunctionSettingNotification, data);
    }

    /**
     * Nineteen bytes: d0, then the 17 address bytes and zero terminator written by
     * copyBdAddressToData, which throws IllegalArgumentException on a null or wrong-length
     * address.
     */
    public OutgoingPacket createAudioDeviceSwitchCommand(String bdAddress) {
        byte[] data = new byte[19];
        copyBdAddressToData(data, 1, bdAddress);
        return createWith(OutgoingPacketIdType.AudioDeviceSwitchCommand, data);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PhoneSearchRequestType{}
    public static final int PHONE_SEARCH_STOP = 0;
    public static final int PHONE_SEARCH_START = 1;

    /**
     * [1] 0 to stop or 1 to start the search, per the constants.
     */
    public OutgoingPacket createPhoneSearchCommand(@PhoneSearchRequestType int searchRequest) {
        byte[] data = new byte[2];
        data[1] = (byte) searchRequest;
        return createWith(OutgoingPacketIdType.PhoneSearchCommand, data);
    }

    /**
     * Option byte: bit 1 for showPasskey, bit 0 for requestConnection, so both true give 3 and
     * only requestConnection gives 1. Index 19 follows the address and its terminator at 1 to 18.
     */
    public OutgoingPacket createPairingAddCommand(String bdAddress, boolean showPasskey, boolean requestConnection) {
        byte[] data = new byte[20];
        copyBdAddressToData(data, 1, bdAddress);
        byte option = (byte)((showPasskey ? 2 : 0) | (requestConnection ? 1 : 0));
        data[19] = option;
        return createWith(OutgoingPacketIdType.PairingAddCommand, data);
    }

    /**
     * Same address layout as the audio device switch, under the delete packet type.
     */
    public OutgoingPacket createPairingDeleteCommand(String bdAddress) {
        byte[] data = new byte[19];
        copyBdAddressToData(data, 1, bdAddress);
        return createWith(OutgoingPacketIdType.PairingDeleteCommand, data);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PhoneServiceRequestType {}
    public static final int PHONE_SERVICE_DISCONNECT = 0;
    public static final int PHONE_SERVICE_CONNECT = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface PhoneServiceType {}
    public static final int PHONE_SERVICE_ALL = 0;
    public static final int PHONE_SERVICE_PHONE = 1;
    public static final int PHONE_SERVICE_AUDIO = 2;

    /**
     * Twenty-one bytes: address and terminator at 1 to 18, [19] 0 disconnect or 1 connect, [20] 0
     * all, 1 phone or 2 audio.
     */
    public OutgoingPacket createPhoneServiceConnectCommand(String bdAddress, @PhoneServiceRequestType int connect, @PhoneServiceType int phoneService) {
        byte[] data = new byte[21];
        copyBdAddressToData(data, 1, bdAddress);
        data[19] = (byte) connect;
        data[20] = (byte) phoneService;
        return createWith(OutgoingPacketIdType.PhoneServiceConnectCommand, data);
    }

    /**
     * Needs bdAddress to encode to exactly 17 UTF-8 bytes; writes them at offset and a zero at
     * offset + 17, so with offset 1 the target needs at least 19 bytes. Length counts bytes, so a
     * 17-character string with any non-ASCII character is rejected. IllegalArgumentException is
     * not caught below and reaches the caller.
     */
    private static void copyBdAddressToData(byte[] data, int offset, String bdAddress) {
        try {
            if (bdAddress == null) {
                throw new IllegalArgumentException("Wrong bdAddress");
            }
            byte[] ba = bdAddress.getBytes("UTF-8");
            if (ba.length != 17) {
                throw new IllegalArgumentException("Wrong bdAddress");
            }
            System.arraycopy(ba, 0, data, offset, ba.length);
            data[offset + ba.length] = 0x00;
        } catch (UnsupportedEncodingException e) {
            // "UTF-8" is always supported.
        }
    }

    /**
     * [1] source code, [2] list type code.
     */
    public OutgoingPacket createInitialListInfoRequest(MediaSourceType mediaSourceType, ListType listType) {
        byte[] data = new byte[3];
        data[1] = (byte) mediaSourceType.code;
        data[2] = (byte) listType.code;
        return createWith(OutgoingPacketIdType.InitialListInfoRequest, data);
    }

    /**
     * Layout: [1..2] list id, [3] source, [4] list type, [5..6] list index, [7..8] limit, the
     * two-byte fields coming from PacketUtil.intToUshortByteArray.
     */
    public OutgoingPacket createListInfoRequest(int listId, MediaSourceType mediaSourceType, ListType listType, int listIndex, int limit) {
        byte[] data = new byte[9];
        byte[] lid = PacketUtil.intToUshortByteArray(listId);
        System.arraycopy(lid, 0, data, 1, lid.length);
        // pos is 1 + 2 = 3, so source lands at 3, list type at 4, list index at 5..6 and limit at
        // 7..8.
        int pos = 1 + lid.length;
        data[pos++] = (byte) mediaSourceType.code;
        data[pos++] = (byte) listType.code;

        byte[] listIndexBytes = PacketUtil.intToUshortByteArray(listIndex);
        System.arraycopy(listIndexBytes, 0, data, pos, listIndexBytes.length);
        pos += listIndexBytes.length;

        byte[] limitBytes = PacketUtil.intToUshortByteArray(limit);
        System.arraycopy(limitBytes, 0, data, pos, limitBytes.length);
        return createWith(OutgoingPacketIdType.ListInfoRequest, data);
    }

    /**
     * [1] setting type and [2] list type, both taken from the SettingListType.
     */
    public OutgoingPacket createInitialSettingListInfoRequest(SettingListType settingListType) {
        byte[] data = new byte[3];
        data[1] = (byte) settingListType.settingType;
        data[2] = (byte) settingListType.listType;
        return createWith(OutgoingPacketIdType.InitialSettingListInfoRequest, data);
    }

    /**
     * Layout: [1..2] list id, [3] setting type, [4] list type, [5..6] index; seven bytes.
     */
    public OutgoingPacket createSettingListInfoRequest(int listId, SettingListType settingListType, int index) {
        byte[] data = new byte[7];
        byte[] lid = PacketUtil.intToUshortByteArray(listId);
        System.arraycopy(lid, 0, data, 1, lid.length);
        int pos = 1 + lid.length;
        data[pos++] = (byte) settingListType.settingType;
        data[pos++] = (byte) settingListType.listType;

        byte[] indexBytes = PacketUtil.intToUshortByteArray(index);
        System.arraycopy(indexBytes, 0, data, pos, indexBytes.length);
        return createWith(OutgoingPacketIdType.SettingListInfoRequest, data);
    }

    /**
     * Layout: [1] source code, [2] flags, [3] sub display code, then UTF-8 text and a terminating
     * zero. Writes through the shared mStream. subDisplayInfo must not be null, or length() throws
     * NullPointerException.
     */
    public OutgoingPacket createSelectedListDisplayInfoNotification(MediaSourceType mediaSourceType, boolean isHighlightState, boolean isItemValid, SubDisplayInfo subDisplayType, String subDisplayInfo) {
        final OutgoingPacketIdType pid = OutgoingPacketIdType.SelectedListDisplayInfoNotification;

        // mStream still holds the previous call's bytes; without this reset they would precede the
        // new payload.
        mStream.reset();
        mStream.write((byte) pid.d0);
        mStream.write(mediaSourceType.code);
        // Bit 1 marks highlight and bit 0 a valid item, so both true give 3.
        mStream.write((byte)((isHighlightState ? 2 : 0) | (isItemValid ? 1 : 0)));
        mStream.write(subDisplayType.code);
        int dataLength = 0;
        try {
            int pos;
            // Text plus terminating zero may take at most 65 bytes.
            int limit = 65;
            for (pos = 0; pos < subDisplayInfo.length(); pos = subDisplayInfo.offsetByCodePoints(pos, 1)) {
                byte[] bytes = subDisplayInfo.substring(pos, subDisplayInfo.offsetByCodePoints(pos, 1)).getBytes("UTF-8");
                dataLength += bytes.length;
                // The text gets at most 64 bytes: 64 ASCII characters fit, and the 65th makes 65 +
                // 1 > 65 and stops. A three-byte character arriving after 62 bytes is dropped
                // whole. Unlike the audio info text, DLE bytes count once here.
                if (dataLength + 1 > limit) {
                    break;
                }
                mStream.write(bytes);
            }
            mStream.write(0);
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw IOException.
        }

        // ByteArrayOutputStream.toByteArray returns a new array, so later resets of mStream do not
        // change this packet's bytes.
        return createWith(OutgoingPacketIdType.SelectedListDisplayInfoNotification, mStream.toByteArray());
    }

    /**
     * These color, dimmer, brightness and function requests carry only d0.
     */
    public OutgoingPacket createKeyColorSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.KeyColorSettingInfoRequest);
    }

    public OutgoingPacket createDispColorSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.DispColorSettingInfoRequest);
    }

    public OutgoingPacket createKeyColorBulkSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.KeyColorBulkSettingInfoRequest);
    }

    public OutgoingPacket createDispColorBulkSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.DispColorBulkSettingInfoRequest);
    }

    public OutgoingPacket createDimmerSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.DimmerSettingInfoRequest);
    }

    public OutgoingPacket createBrightnessSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.BrightnessSettingInfoRequest);
    }

    public OutgoingPacket createBtPhoneColorSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.BtPhoneColorSettingInfoRequest);
    }

    public OutgoingPacket createIlluminationSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.IlluminationSettingInfoRequest);
    }

    public OutgoingPacket createKeyBrightnessSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.KeyBrightnessSettingInfoRequest);
    }

    public OutgoingPacket createDisplayBrightnessSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.DisplayBrightnessSettingInfoRequest);
    }

    public OutgoingPacket createFunctionSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.FunctionSettingInfoRequest);
    }

    /**
     * Same layout as createEqualizerSettingNotification, [1] the type code, under the Jasper
     * packet type.
     */
    public OutgoingPacket createJasperEqualizerSettingNotification(EqualizerSettingType equalizerSettingType) {
        byte[] data = new byte[2];
        data[1] = (byte) equalizerSettingType.code;
        return createWith(OutgoingPacketIdType.JasperEqualizerSettingNotification, data);
    }

    /**
     * Requires at least five entries, sends the first five as bytes: d0, index, five values, seven
     * bytes in all.
     */
    public OutgoingPacket createJasperEqualizerCustomAdjustNotification(int index, int[] adjusts) {
        if (adjusts == null || adjusts.length < 5) {
            throw new IllegalArgumentException("jasper bands length must be greater equal than 5");
        }
        byte[] data = new byte[2 + 5];
        data[1] = (byte) index;

        int i = 2;
        for (int n = 0; n < 5; n++) {
            data[i++] = (byte) adjusts[n];
        }
        return createWith(OutgoingPacketIdType.JasperEqualizerCustomAdjustNotification, data);
    }

    /**
     * [1] filter type code, [2] 1 when enabled and 0 when not.
     */
    public OutgoingPacket createJasperCrossoverHpfLpfSettingNotification(HpfLpfFilterType hpfLpfFilterType, boolean enabled) {
        byte[] data = new byte[3];
        data[1] = (byte) hpfLpfFilterType.code;
        data[2] = (byte) (enabled ? 1 : 0);
        return createWith(OutgoingPacketIdType.JasperCrossoverHpfLpfSettingNotification, data);
    }

    public OutgoingPacket createJasperCrossoverCutoffSettingNotification(HpfLpfFilterType hpfLpfFilterType, CutoffSetting cutoffSetting) {
        byte[] data = new byte[3];
        data[1] = (byte) hpfLpfFilterType.code;
        data[2] = (byte) cutoffSetting.getCode();
        return createWith(OutgoingPacketIdType.JasperCrossoverCutoffSettingNotification, data);
    }

    public OutgoingPacket createJasperCrossoverSlopeSettingNotification(HpfLpfFilterType hpfLpfFilterType, SlopeSetting slopeSetting) {
        byte[] data = new byte[3];
        data[1] = (byte) hpfLpfFilterType.code;
        data[2] = (byte) slopeSetting.getCode();
        return createWith(OutgoingPacketIdType.JasperCrossoverSlopeSettingNotification, data);
    }

    /**
     * [1] level, low byte only.
     */
    public OutgoingPacket createLevelSettingNotification(int level) {
        byte[] data = new byte[] { 0x00, (byte) level };
        return createWith(OutgoingPacketIdType.LevelSettingNotification, data);
    }

    public OutgoingPacket createJasperEqualizerSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.JasperEqualizerSettingInfoRequest);
    }

    /**
     * One request for each HpfLpfFilterType except INVALID, in enum declaration order.
     */
    public OutgoingPacket[] createJasperCrossoverSettingRequest() {
        List<OutgoingPacket> list = new ArrayList<>();
        for (HpfLpfFilterType type : HpfLpfFilterType.values()) {
            if (type != HpfLpfFilterType.INVALID) {
                list.add(createJasperCrossoverSettingInfoRequest(type));
            }
        }
        return list.toArray(new OutgoingPacket[list.size()]);
    }

    public OutgoingPacket createJasperCrossoverSettingInfoRequest(HpfLpfFilterType hpfLpfFilterType) {
        byte[] data = new byte[2];
        data[1] = (byte) hpfLpfFilterType.code;
        return createWith(OutgoingPacketIdType.JasperCrossoverSettingInfoRequest, data);
    }

    /**
     * Same five-band layout as the Jasper form, under the AC2 packet type.
     */
    public OutgoingPacket createAc2EqualizerCustomAdjustNotification(int index, int[] adjusts) {
        if (adjusts == null || adjusts.length < 5) {
            throw new IllegalArgumentException("AC2 bands length must be greater equal than 5");
        }
        byte[] data = new byte[2 + 5];
        data[1] = (byte) index;

        int i = 2;
        for (int n = 0; n < 5; n++) {
            data[i++] = (byte) adjusts[n];
        }
        return createWith(OutgoingPacketIdType.Ac2EqualizerCustomAdjustNotification, data);
    }

    /**
     * [1] beat blaster setting code.
     */
    public OutgoingPacket createBeatBlasterSettingNotification(BeatBlasterSetting beatBlasterSetting) {
        byte[] data = new byte[2];
        data[1] = (byte) beatBlasterSetting.code;
        return createWith(OutgoingPacketIdType.BeatBlasterSettingNotification, data);
    }

    /**
     * Requests with no fields; only d0 is sent.
     */
    public OutgoingPacket createAc2EqualizerSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.Ac2EqualizerSettingInfoRequest);
    }

    public OutgoingPacket createBeatBlasterLevelSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.BeatBlasterLevelSettingInfoRequest);
    }

    public OutgoingPacket createLevelSettingInfoRequest() {
        return createWith(OutgoingPacketIdType.LevelSettingInfoRequest);
    }

    /**
     * A one-byte array, which the third overload fills with d0.
     */
    public OutgoingPacket createWith(OutgoingPacketIdType packetIdType) {
        return createWith(packetIdType, new byte[1]);
    }

    /**
     * Two bytes: d0 and the low byte of the result code.
     */
    public OutgoingPacket createWith(OutgoingPacketIdType packetIdType, CommonResult commonResult) {
        return createWith(packetIdType, new byte[] {0, (byte) commonResult.code});
    }

    /**
     * Writes d0 into index 0 of the caller's array, overwriting what was there, so every builder
     * leaves index 0 free. An empty array throws ArrayIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public OutgoingPacket createWith(OutgoingPacketIdType packetIdType, byte[] data) {
        data[0] = (byte) packetIdType.d0;
        return new OutgoingPacket(packetIdType, data);
    }
}
