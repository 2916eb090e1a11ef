/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. Builds every device-to-app packet from the DeviceState, always in the
 * longest (newest-version) layout, which older-version parsing in the app accepts too.
 * Multi-byte integers are big-endian; texts are UTF-8 with a NUL terminator.
 */
package cardevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import cardevice.DeviceState.Band;
import cardevice.DeviceState.BtDevice;
import cardevice.DeviceState.DabService;
import cardevice.DeviceState.Media;
import cardevice.DeviceState.Source;

public final class Replies {
    private Replies() {
    }

    /** Packet body writer; d0 is written first from the key. */
    public static final class Body {
        private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
        private final int mKey;

        public Body(int key) {
            mKey = key;
            mOut.write(Codes.d0(key));
        }

        public Body u8(int... values) {
            for (int v : values) {
                mOut.write(v & 0xFF);
            }
            return this;
        }

        public Body bool(boolean... values) {
            for (boolean v : values) {
                mOut.write(v ? 1 : 0);
            }
            return this;
        }

        public Body u16(int v) {
            return u8(v >> 8, v);
        }

        public Body u32(long v) {
            return u8((int) (v >> 24), (int) (v >> 16), (int) (v >> 8), (int) v);
        }

        /** UTF-8 text followed by NUL. */
        public Body text(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            mOut.write(b, 0, b.length);
            mOut.write(0);
            return this;
        }

        /** Fixed-width text field padded with NUL, keeping at least one NUL inside the field. */
        public Body fixedText(String s, int width) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            int n = Math.min(b.length, width - 1);
            mOut.write(b, 0, n);
            for (int i = n; i < width; i++) {
                mOut.write(0);
            }
            return this;
        }

        public Packet packet() {
            return new Packet(Codes.id(mKey), Codes.type(mKey), mOut.toByteArray());
        }
    }

    public static Body body(int key) {
        return new Body(key);
    }

    public static Packet simple(int key, int... bytes) {
        return new Body(key).u8(bytes).packet();
    }

    /** Acknowledgement carrying the result byte OK. */
    public static Packet ok(int key) {
        return simple(key, Codes.RESULT_OK);
    }

    private static int bit(boolean on, int shift) {
        return on ? 1 << shift : 0;
    }

    private static int sourceBitmap(Iterable<Source> sources, int byteIndex) {
        int b = 0;
        for (Source s : sources) {
            if (s.byteOffset() == byteIndex) {
                b |= 1 << s.bit();
            }
        }
        return b;
    }

    // ------------------------------------------------------------------ session open

    /** DeviceSpecResponse, 30 bytes (protocol.md §2.3). */
    public static Packet deviceSpec(DeviceState s) {
        boolean carSpecificAudio = s.audioMenu == DeviceState.AudioMenu.AC2_CAR_SPECIFIC;
        int[] d = new int[29];
        d[0] = s.accessoryId >> 8;                    // data[1..2] accessory id
        d[1] = s.accessoryId;
        d[2] = s.maxCharLength;                       // data[3]
        d[3] = sourceBitmap(s.supportedSources, 0);   // data[4..5]
        d[4] = sourceBitmap(s.supportedSources, 1);
        d[7] = 0x01;                                  // data[8] preset keys
        d[9] = 0x03;                                  // data[10] tune mix, time shift
        d[11] = s.menuBits();                         // data[12] menus
        d[13] = 0xFF;                                 // data[14] audio spec
        d[14] = 0xFF;                                 // data[15] audio spec
        d[15] = 0x07;                                 // data[16] level, beat blaster, bulk
        d[17] = 0x38 | (s.twoWayNetwork ? 0x01 : 0);  // data[18] load sound/AEQ, TA preset ATA, output mode
        d[19] = bit(s.supportedSources.contains(Source.BT_AUDIO), 3)    // data[20] BT audio, DAB, HD, tuner function
                | bit(s.supportedSources.contains(Source.DAB), 2)
                | bit(s.supportedSources.contains(Source.HD_RADIO), 1)
                | bit(s.supportedSources.contains(Source.RADIO), 0);
        d[21] = 0xFF;                                 // data[22] tuner spec
        d[22] = 0x01;                                 // data[23] PCH manual
        d[23] = 0x1F;                                 // data[24] HD spec
        d[24] = 0x07;                                 // data[25] DAB spec
        d[25] = 0xFF;                                 // data[26] illumination spec
        d[26] = 0x03;                                 // data[27] display/key brightness
        d[27] = 0x01;                                 // data[28] audio-device select
        d[28] = 0x02 | (carSpecificAudio ? 0x01 : 0); // data[29] car-model-specific colour/audio
        return simple(Codes.DEV_DEVICE_SPEC_RESPONSE, d);
    }

    /** DeviceStatusResponse / DeviceStatusNotification, 21 bytes (protocol.md §2.4). */
    public static Packet deviceStatus(DeviceState s, int key) {
        Media m = s.media.get(s.currentSource);
        int mix = m != null ? mix(m) : 0;
        int[] d = new int[20];
        d[0] = s.controlLevel;                        // data[1]
        d[1] = s.currentSource.code;                  // data[2]
        d[2] = s.sourceStatus;                        // data[3]
        d[3] = sourceBitmap(s.availableSources, 0);   // data[4..5]
        d[4] = sourceBitmap(s.availableSources, 1);
        d[7] = mix;                                   // data[8] (v1)
        d[9] = (s.antennaLevel << 4) | s.maxAntennaLevel; // data[10] (v1)
        d[10] = s.tunerStatusCode & 0x0F;             // data[11] (v1)
        d[11] = bit(s.seekStep == 1, 2) | 0x03;       // data[12] seek step, HD digital audio/station
        d[12] = bit(s.att, 1) | bit(s.mute, 0);       // data[13]
        d[14] = s.listTypeCode & 0x07;                // data[15]
        d[15] = s.menuBits();                         // data[16]
        d[17] = 0x0F;                                 // data[18] function enables
        return simple(key, d);
    }

    public static int mix(Media m) {
        return bit(m.shuffle, 5) | ((m.repeat & 0x03) << 3) | (m.playback & 0x07);
    }

    // ------------------------------------------------------------------ source pushes

    public static Packet radioInfo(DeviceState s) {
        Band b = s.radioBand();
        return body(Codes.DEV_DEVICE_RADIO_INFO_NOTIFICATION)
                .u32(b.min).u32(b.max).u32(b.current).u8(b.unit, b.code).u16(s.radioPi).u16(b.index())
                .packet();
    }

    public static Packet hdRadioInfo(DeviceState s) {
        Band b = s.hdBand();
        return body(Codes.DEV_DEVICE_HDRADIO_INFO_NOTIFICATION)
                .u32(b.min).u32(b.max).u32(b.current).u8(b.unit, b.code, s.hdMulticast).u16(b.index())
                .packet();
    }

    public static Packet dabInfo(DeviceState s) {
        DabService d = s.dabService();
        return body(Codes.DEV_DEVICE_DABINFO_NOTIFICATION)
                .u32(174928).u32(239200).u32(d.frequency).u8(Codes.UNIT_MHZ, s.dabBand)
                .u16(d.eid).u32(d.sid).u16(d.scids).u8(s.dabServiceIndex + 1)
                .packet();
    }

    public static Packet sxmChannel(DeviceState s) {
        return body(Codes.DEV_DEVICE_SXM_CHANNEL_NUMBER_NOTIFICATION)
                .u16(s.sxmMinChannel).u16(s.sxmMaxChannel).u16(s.sxmChannel).u8(s.sxmBand).u16(s.sxmSid)
                .packet();
    }

    public static Packet tunerBuffer(DeviceState s, Source src) {
        DeviceState.Buffer b = src == Source.SIRIUS_XM ? s.sxmBuffer : s.dabBuffer;
        return body(Codes.DEV_DEVICE_TUNER_BUFFER_NOTIFICATION).u8(src.code).u16(b.total).u16(b.position).u16(b.buffered)
                .u8(0).packet();
    }

    public static Packet tunerStatus(DeviceState s, Source src) {
        return simple(Codes.DEV_TUNER_STATUS_NOTIFICATION, src.code, (s.antennaLevel << 4) | s.maxAntennaLevel);
    }

    public static Packet radioStatus(DeviceState s) {
        return simple(Codes.DEV_RADIO_STATUS_NOTIFICATION, s.tunerStatusCode & 0x0F);
    }

    public static Packet dabStatus(DeviceState s) {
        // time shift available; time-shift mode; tuner status; play or pause
        return simple(Codes.DEV_DAB_STATUS_NOTIFICATION, 0x20 | bit(s.dabTimeShift, 4) | (s.tunerStatusCode & 0x0F),
                s.dabPlaying ? 1 : 0);
    }

    public static Packet sxmStatus(DeviceState s) {
        return simple(Codes.DEV_SXM_STATUS_NOTIFICATION,
                bit(s.sxmReplayAvailable, 7) | bit(s.sxmReplay, 6) | bit(s.sxmTuneMixAvailable, 5) | bit(s.sxmTuneMix, 4)
                        | (s.tunerStatusCode & 0x0F),
                bit(s.sxmSubscriptionUpdate, 3) | (s.sxmPlaying ? 1 : 0));
    }

    public static Packet hdRadioStatus(DeviceState s) {
        // digital audio, station
        return simple(Codes.DEV_HD_RADIO_STATUS_NOTIFICATION, 0x30 | (s.tunerStatusCode & 0x0F));
    }

    public static Packet audioInfo(Source src, int infoType, String text) {
        return body(Codes.DEV_DEVICE_AUDIO_INFO_NOTIFICATION).u8(src.code, infoType).text(text).packet();
    }

    public static Packet mediaStatus(Source src, Media m) {
        return simple(Codes.DEV_MEDIA_STATUS_NOTIFICATION, src.code, mix(m));
    }

    public static Packet playbackPosition(Source src, Media m) {
        return body(Codes.DEV_DEVICE_AUDIO_PLAYBACK_POSITION_NOTIFICATION)
                .u8(src.code).u16(m.track().seconds).u16(m.position).packet();
    }

    // ------------------------------------------------------------------ setting status

    public static Packet audioSettingStatus(DeviceState s, int key) {
        boolean ac2CarSpecific = s.audioMenu == DeviceState.AudioMenu.AC2_CAR_SPECIFIC;
        // all enabled; level only where the car-specific EQ level applies
        return simple(key, 0xFF, 0xFF, 0x03 | (ac2CarSpecific ? 0x04 : 0), 0x00, 0x3F);
    }

    public static Packet illuminationSettingStatus(DeviceState s, int key) {
        return simple(key, 0xFF, 0x03);
    }

    public static Packet functionSettingStatus(DeviceState s, int key) {
        switch (s.currentSource) {
            case RADIO:
                return simple(key, s.currentSource.code, 0xFF, 0x01);
            case DAB:
                return simple(key, s.currentSource.code, 0x07, 0x00);
            case HD_RADIO:
                return simple(key, s.currentSource.code, 0x1F, 0x00);
            default:
                return simple(key, s.currentSource.code, s.btAudioDeviceSelect ? 0x01 : 0x00, 0x00);
        }
    }

    public static Packet phoneSettingStatus(DeviceState s, int key) {
        int b1 = bit(s.pairingClearEnabled, 3) | bit(s.pairingAddEnabled, 2) | bit(s.inquiryEnabled, 1)
                | bit(s.deviceListEnabled, 0);
        int b3 = bit(s.audioServiceEnabled, 1) | bit(s.phoneServiceEnabled, 0);
        int hf = 0;
        for (BtDevice d : s.pairedDevices) {
            if (d.phone1Connected || d.phone2Connected) {
                hf++;
            }
        }
        int paired = s.pairedDevices.isEmpty() ? 0 : (s.pairedDevices.size() >= s.maxPairedDevices ? 2 : 1);
        int hfCount = hf == 0 ? 0 : (hf >= Codes.MAX_HANDS_FREE ? 2 : 1);
        return simple(key, b1, 0, b3, (hfCount << 2) | paired);
    }

    // ------------------------------------------------------------------ audio settings (0x35,0x01)

    /** 13-band EQ; key is the response (0xE0) or the notification (0x00). */
    public static Packet equalizer(DeviceState s, int key) {
        int[] b = s.eqBands.get(s.eqType);
        return simple(key, concat(new int[]{s.eqType, s.eqMin, s.eqMax}, b));
    }

    /** 5-band EQ of the Jasper (0xED/0x0D) and AC2 car-specific (0xEF/0x0F) menus. */
    public static Packet equalizer5(DeviceState s, int key) {
        int[] b = s.eqBands.get(s.eqType);
        return simple(key, s.eqType, s.eqMin, s.eqMax, b[0], b[1], b[2], b[3], b[4]);
    }

    public static Packet faderBalance(DeviceState s, int key) {
        return simple(key, s.faderMin, s.faderMax, s.balanceMin, s.balanceMax, s.fader, s.balance);
    }

    public static Packet speakerLevel(DeviceState s, int key) {
        int[] l = s.speakerLevels;
        return simple(key, s.speakerLevelMax, s.speakerLevelMin, l[0], l[1], l[2], l[3], l[4]);
    }

    public static Packet crossover(DeviceState s, int key, int speaker) {
        int[] c = s.crossover[Math.max(0, Math.min(6, speaker))];
        return simple(key, speaker, c[0], c[1], c[2]);
    }

    public static Packet jasperCrossover(DeviceState s, int key, int filter) {
        int[] c = s.jasperCrossover[filter == 1 ? 1 : 0];
        return simple(key, filter, c[0], c[1], c[2]);
    }

    public static Packet timeAlignment(DeviceState s, int key) {
        int[] t = s.taSteps;
        return simple(key, s.taMode, s.taMax, s.taMin, s.taUnit, t[0], t[1], t[2], t[3], t[4]);
    }

    public static Packet bassBooster(DeviceState s, int key) {
        return simple(key, s.bassBoosterMax, s.bassBoosterMin, s.bassBoosterUnit, s.bassBooster);
    }

    public static Packet sla(DeviceState s, int key) {
        return simple(key, s.slaMax, s.slaMin, s.sla, s.slaGroup);
    }

    public static Packet level(DeviceState s, int key) {
        return simple(key, s.levelMax, s.levelMin, s.level);
    }

    // ------------------------------------------------------------------ illumination (0x35,0x02)

    public static Packet colorBulk(int key, int[][] map) {
        Body b = body(key);
        for (int[] rgb : map) {
            b.u8(rgb);
        }
        return b.packet();
    }

    public static Packet dimmer(DeviceState s, int key) {
        return simple(key, s.dimmerMode, s.dimmerStartHour, s.dimmerStartMinute, s.dimmerEndHour, s.dimmerEndMinute);
    }

    // ------------------------------------------------------------------ function (0x35,0x04)

    public static Packet functionInfo(DeviceState s, int key, Source src) {
        switch (src) {
            case DAB:
                return simple(key, concat(new int[]{src.code}, s.dabFunction));
            case HD_RADIO:
                return simple(key, concat(new int[]{src.code}, s.hdFunction));
            default:
                return simple(key, concat(new int[]{Source.RADIO.code}, s.radioFunction));
        }
    }

    // ------------------------------------------------------------------ lists

    public static Packet initialSettingListInfo(int listType, int total) {
        return body(Codes.DEV_INITIAL_SETTING_LIST_INFO_RESPONSE).u8(0x00, listType).u16(total).packet();
    }

    public static Packet settingListItem(int transactionId, int listType, int index, BtDevice d) {
        Body b = body(Codes.DEV_SETTING_LIST_INFO_RESPONSE).u16(transactionId).u16(index).text(d.address)
                .u8(bit(d.audioSupported, 1) | bit(d.phoneSupported, 0));
        if (listType == Codes.SETTING_LIST_DEVICE) {
            b.u8(bit(d.audioConnected, 2) | bit(d.phone2Connected, 1) | bit(d.phone1Connected, 0));
            b.u8(bit(d.lastAudioDevice, 1) | bit(d.sessionConnected, 0));
        }
        return b.text(d.name).packet();
    }

    public static Packet initialListInfo(int src, int listType, int total, int limit, int focus) {
        return body(Codes.DEV_INITIAL_LIST_INFO_RESPONSE).u8(src, listType).u16(total).u16(limit).u16(focus).packet();
    }

    /** Tuner list page: records start..start+count-1 (1-based) of the source's list. */
    public static Packet listInfo(DeviceState s, int transactionId, Source src, int start, int count) {
        Body b = body(Codes.DEV_LIST_INFO_RESPONSE).u16(transactionId).u16(start);
        for (int i = start; i < start + count; i++) {
            switch (src) {
                case DAB: {
                    DabService d = s.dabServices.get(i - 1);
                    b.u8(i).u16(d.eid).u32(d.sid).u16(d.scids).fixedText(d.label, 10);
                    break;
                }
                case SIRIUS_XM: {
                    int ch = s.sxmPresets[s.sxmBand][i - 1];
                    b.u8(i).u16(ch).u8(s.sxmBand).fixedText("CH " + ch, 10);
                    break;
                }
                case HD_RADIO: {
                    Band band = s.hdBand();
                    b.u8(i).u32(band.presets[i - 1]).u8(band.unit, band.code).fixedText(band.name + " P" + i, 14);
                    break;
                }
                default: {
                    Band band = s.radioBand();
                    b.u8(i).u32(band.presets[i - 1]).u8(band.unit, band.code).fixedText(band.name + " P" + i, 14);
                    break;
                }
            }
        }
        return b.packet();
    }

    /** Number of entries in the tuner list of a source. */
    public static int tunerListSize(DeviceState s, Source src) {
        switch (src) {
            case DAB:
                return s.dabServices.size();
            case HD_RADIO:
                return s.hdBand().presets.length;
            case SIRIUS_XM:
                return s.sxmPresets[s.sxmBand].length;
            default:
                return s.radioBand().presets.length;
        }
    }

    /** The tuner list focus of a source: its preset number (or DAB service number), 1 when none. */
    public static int tunerListFocus(DeviceState s, Source src) {
        switch (src) {
            case DAB:
                return s.dabServiceIndex + 1;
            case SIRIUS_XM:
                return Math.max(1, indexOf(s.sxmPresets[s.sxmBand], s.sxmChannel) + 1);
            case HD_RADIO:
                return Math.max(1, s.hdBand().presetNumber());
            default:
                return Math.max(1, s.radioBand().presetNumber());
        }
    }

    static int indexOf(int[] a, int v) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] == v) {
                return i;
            }
        }
        return -1;
    }

    public static Packet listFocus(int key, int index) {
        return body(key).u16(index).packet();
    }

    public static Packet listUpdate() {
        return simple(Codes.DEV_LIST_UPDATE_NOTIFICATION);
    }

    public static Packet abcSearchDisplay(String text) {
        return body(Codes.DEV_ABC_SEARCH_DISPLAY_NOTIFICATION).text(text).packet();
    }

    // ------------------------------------------------------------------ more audio / illumination pushes

    /** The EQ info of the unit's audio menu: 13 bands (Opal, AC2), 5 bands (Jasper, AC2 car-specific). */
    public static Packet eqInfo(DeviceState s, boolean notification) {
        switch (s.audioMenu) {
            case JASPER:
                return equalizer5(s, notification ? Codes.DEV_JASPER_EQUALIZER_SETTING_INFO_NOTIFICATION
                        : Codes.DEV_JASPER_EQUALIZER_SETTING_INFO_RESPONSE);
            case AC2_CAR_SPECIFIC:
                return equalizer5(s, notification ? Codes.DEV_AC2_EQUALIZER_SETTING_INFO_NOTIFICATION
                        : Codes.DEV_AC2_EQUALIZER_SETTING_INFO_RESPONSE);
            default:
                return equalizer(s, notification ? Codes.DEV_EQUALIZER_SETTING_INFO_NOTIFICATION
                        : Codes.DEV_EQUALIZER_SETTING_INFO_RESPONSE);
        }
    }

    /** CustomColorSettingInfoNotification: type 0 key / 1 display, then the CUSTOM rgb. */
    public static Packet customColor(DeviceState s, int type) {
        int[] rgb = (type == 1 ? s.dispColorMap : s.keyColorMap)[Codes.COLOR_MAP_CUSTOM_ROW];
        return simple(Codes.DEV_CUSTOM_COLOR_SETTING_INFO_NOTIFICATION, type, rgb[0], rgb[1], rgb[2]);
    }

    public static Packet brightness(DeviceState s, int key) {
        return simple(key, s.brightnessMin, s.brightnessMax, s.brightness);
    }

    public static Packet keyBrightness(DeviceState s, int key) {
        return simple(key, s.keyBrightnessMin, s.keyBrightnessMax, s.keyBrightness);
    }

    public static Packet dispBrightness(DeviceState s, int key) {
        return simple(key, s.dispBrightnessMin, s.dispBrightnessMax, s.dispBrightness);
    }

    public static Packet thumbStatus(Source src, Media m) {
        int b = (m.thumb & 0x03) << 1;
        return src == Source.SPOTIFY ? simple(Codes.DEV_SPOTIFY_STATUS_NOTIFICATION, b | bit(m.radio, 0))
                : simple(Codes.DEV_PANDORA_STATUS_NOTIFICATION, b);
    }

    // ------------------------------------------------------------------ phone (v3) commands

    public static Packet settingListUpdated(int listType) {
        return simple(Codes.DEV_SETTING_LIST_UPDATED_NOTIFICATION, 0x00, listType);
    }

    /** A v3 complete notification: result, the device address, then the extra bytes. */
    public static Packet complete(int key, boolean ok, String address, int... extra) {
        return body(key).u8(ok ? Codes.RESULT_OK : Codes.RESULT_NG).text(address).u8(extra).packet();
    }

    // ------------------------------------------------------------------ device-initiated

    public static Packet deviceError(long code) {
        return body(Codes.DEV_DEVICE_ERROR_NOTIFICATION).u32(code).packet();
    }

    /** DeviceInterruptNotification with a UTF-8 text. */
    public static Packet interrupt(int type, String text) {
        return body(Codes.DEV_DEVICE_INTERRUPT_NOTIFICATION).u8(type, Codes.CHARSET_UTF8).text(text).packet();
    }

    public static Packet appStart(String appName) {
        return body(Codes.DEV_SMART_PHONE_APP_START_COMMAND).text(appName).packet();
    }

    private static int[] concat(int[] a, int[] b) {
        int[] r = new int[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
