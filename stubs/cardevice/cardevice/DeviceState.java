/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. This is the device's whole simulated state: identity and variant,
 * sources, tuner, media, audio, illumination, function and phone settings. The defaults let
 * every menu and source of the app be shown. Guard every access with synchronized (state).
 */
package cardevice;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeviceState {

    /** Which audio menu the unit presents (the app knows three variants, AC2 with or without the car-specific audio). */
    public enum AudioMenu { OPAL, JASPER, AC2, AC2_CAR_SPECIFIC }

    /** Media sources by their protocol code (app: protocol/entity/MediaSourceType). */
    public enum Source {
        RADIO(0x00), DAB(0x01), SIRIUS_XM(0x02), HD_RADIO(0x03), CD(0x04), USB(0x05), AUX(0x06),
        BT_AUDIO(0x07), BT_PHONE(0x08), OFF(0x09), PANDORA(0x0A), SPOTIFY(0x0B), APP_MUSIC(0x0C),
        IPOD(0x0D), TI(0x0E);

        public final int code;

        Source(int code) {
            this.code = code;
        }

        /** Byte (0 or 1) and bit of this source in a source bitmap. */
        public int byteOffset() {
            return code < 8 ? 0 : 1;
        }

        public int bit() {
            return code < 8 ? code : code - 8;
        }

        public boolean isMedia() {
            return this == CD || this == USB || this == BT_AUDIO || this == PANDORA || this == SPOTIFY || this == IPOD;
        }

        public static Source of(int code) {
            for (Source s : values()) {
                if (s.code == code) {
                    return s;
                }
            }
            return null;
        }
    }

    // ---------------- identity / variant ----------------
    public int protocolMajor = Codes.PROTOCOL_MAJOR_DEFAULT;
    public int protocolMinor = Codes.PROTOCOL_MINOR_DEFAULT;
    public AudioMenu audioMenu = AudioMenu.OPAL;
    /** false: STANDARD speaker layout (front/rear/subwoofer); true: TWO_WAY_NETWORK. */
    public boolean twoWayNetwork;
    public int classId = 0x00;
    public int accessoryId = 0x0001;
    public int maxCharLength = 32;
    public String model = "STANDIN-1";
    public String btAddress = "02:00:00:00:00:00";

    // ---------------- sources ----------------
    public final Set<Source> supportedSources = EnumSet.allOf(Source.class);
    public final Set<Source> availableSources = EnumSet.allOf(Source.class);
    public Source currentSource = Source.RADIO;
    public int sourceStatus = Codes.SOURCE_STATUS_COMPLETED;
    public int controlLevel = 0;
    public int listTypeCode = Codes.LIST_TYPE_NOT_LIST;
    public int seekStep = 0;
    public boolean att;
    public boolean mute;

    // ---------------- tuner ----------------
    public static final class Band {
        public final String name;
        public final int code;
        public final long min;
        public final long max;
        public final int step;
        public final int unit;
        public long current;
        public final long[] presets;

        Band(String name, int code, long min, long max, int step, int unit, long current, long... presets) {
            this.name = name;
            this.code = code;
            this.min = min;
            this.max = max;
            this.step = step;
            this.unit = unit;
            this.current = current;
            this.presets = presets;
        }

        public int index() {
            return (int) ((current - min) / step);
        }

        public int presetNumber() {
            for (int i = 0; i < presets.length; i++) {
                if (presets[i] == current) {
                    return i + 1;
                }
            }
            return 0;
        }
    }

    public final List<Band> radioBands = new ArrayList<>();
    public int radioBandIndex;
    public int radioPi = 0x1234;
    public String radioPs = "STANDIN";
    public String radioPty = "POP M";
    public String radioSong = "Stand-in Song";
    public String radioArtist = "Stand-in Artist";
    public int tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
    public int antennaLevel = 5;
    public int maxAntennaLevel = 7;

    public final List<Band> hdBands = new ArrayList<>();
    public int hdBandIndex;
    public int hdMulticast = 1;

    public static final class DabService {
        public final int eid;
        public final long sid;
        public final int scids;
        public final long frequency;
        public final String label;

        DabService(int eid, long sid, int scids, long frequency, String label) {
            this.eid = eid;
            this.sid = sid;
            this.scids = scids;
            this.frequency = frequency;
            this.label = label;
        }
    }

    public final List<DabService> dabServices = new ArrayList<>();
    public int dabServiceIndex;
    public int dabBand = 0;

    public int sxmMinChannel = 0;
    public int sxmMaxChannel = 999;
    public int sxmChannel = 20;
    public int sxmBand = Codes.SXM_BAND_DEFAULT;
    public int sxmSid = 0x0102;

    // ---------------- media ----------------
    public static final class Track {
        public final String title;
        public final String artist;
        public final String album;
        public final String genre;
        public final int seconds;

        Track(String title, String artist, String album, String genre, int seconds) {
            this.title = title;
            this.artist = artist;
            this.album = album;
            this.genre = genre;
            this.seconds = seconds;
        }
    }

    public static final class Media {
        public final List<Track> tracks = new ArrayList<>();
        public int index;
        public int position;
        public int playback = Codes.PLAYBACK_PLAY;
        public int repeat = 0;
        public boolean shuffle;
        public int thumb = 0;

        public Track track() {
            return tracks.get(index);
        }
    }

    public final Map<Source, Media> media = new LinkedHashMap<>();

    // ---------------- audio ----------------
    public int eqType = Codes.EQ_FLAT;
    public int eqMin = -6;
    public int eqMax = 6;
    public final Map<Integer, int[]> eqBands = new LinkedHashMap<>();
    public int faderMin = -15, faderMax = 15, balanceMin = -15, balanceMax = 15;
    public int fader, balance;
    public int subwoofer = 1;
    public int subwooferPhase = 0;
    public int speakerLevelMax = 10, speakerLevelMin = -12;
    /** FL/HL, FR/HR, RL/ML, RR/MR, SW. */
    public final int[] speakerLevels = {0, 0, 0, 0, 0};
    /** Per speaker type code (0 Front .. 6 Subwoofer2Way): {hpfLpf, cutoff, slope}. */
    public final int[][] crossover = new int[7][];
    /** Jasper filters (0 HPF, 1 LPF): {hpfLpf, cutoff, slope}. */
    public final int[][] jasperCrossover = new int[2][];
    public int listeningPosition = Codes.LISTENING_POSITION_FRONT_LEFT;
    public int taMode = Codes.TA_MODE_CUSTOM;
    public int taMax = 140, taMin = 0, taUnit = 0;
    public final int[] taSteps = {10, 10, 20, 20, 0};
    public int aeq;
    public int bassBoosterMax = 6, bassBoosterMin = 0, bassBoosterUnit = 1, bassBooster;
    public int loudness;
    public int alc;
    public int slaMax = 5, slaMin = -5, sla, slaGroup = Codes.SLA_GROUP_DEFAULT;
    public int beatBlaster;
    public int levelMax = 3, levelMin = -3, level;

    // ---------------- illumination ----------------
    public int keyColor = 9;
    public int dispColor = 9;
    public final int[][] keyColorMap = defaultColorMap();
    public final int[][] dispColorMap = defaultColorMap();
    public int dimmerMode = Codes.DIMMER_MODE_DEFAULT;
    public int dimmerStartHour = 20, dimmerStartMinute = 0, dimmerEndHour = 6, dimmerEndMinute = 0;
    public int brightnessMin = 0, brightnessMax = 60, brightness = 30;
    public int keyBrightnessMin = 0, keyBrightnessMax = 60, keyBrightness = 30;
    public int dispBrightnessMin = 0, dispBrightnessMax = 60, dispBrightness = 30;
    public int btPhoneColor = 0;
    public int illuminationEffect = 0;

    // ---------------- function ----------------
    /** RADIO by TunerFunctionType: BSM, LOCAL, FM, REG, TA, AF, NEWS, ALARM, PCH_MANUAL. */
    public final int[] radioFunction = {0, 0, 1, 1, 1, 1, 0, 0, 1};
    /** DAB by DabFunctionType: TA, SERVICE_FOLLOW, SOFTLINK. */
    public final int[] dabFunction = {1, 1, 1};
    /** HD_RADIO by HdRadioFunctionType: BSM, LOCAL, HD_SEEK, BLENDING, ACTIVE_RADIO. */
    public final int[] hdFunction = {0, 0, 1, 1, 1};
    public boolean btAudioDeviceSelect = true;

    // ---------------- phone (v3) ----------------
    public static final class BtDevice {
        public final String address;
        public final String name;
        public boolean audioSupported = true;
        public boolean phoneSupported = true;
        public boolean phone1Connected;
        public boolean phone2Connected;
        public boolean audioConnected;
        public boolean lastAudioDevice;
        public boolean sessionConnected;

        public BtDevice(String address, String name) {
            this.address = address;
            this.name = name;
        }
    }

    public final List<BtDevice> pairedDevices = new ArrayList<>();
    public final List<BtDevice> searchDevices = new ArrayList<>();
    public boolean deviceListEnabled = true, inquiryEnabled = true, pairingAddEnabled = true, pairingClearEnabled = true;
    public boolean phoneServiceEnabled = true, audioServiceEnabled = true;

    public DeviceState() {
        radioBands.add(new Band("FM1", Codes.RADIO_BAND_FM1, 87500, 108000, 100, Codes.UNIT_MHZ, 89900,
                87500, 89900, 94100, 98300, 102500, 107900));
        radioBands.add(new Band("FM2", Codes.RADIO_BAND_FM2, 87500, 108000, 100, Codes.UNIT_MHZ, 91500,
                88100, 91500, 95700, 99100, 103300, 106700));
        radioBands.add(new Band("FM3", Codes.RADIO_BAND_FM3, 87500, 108000, 100, Codes.UNIT_MHZ, 100100,
                90300, 93300, 96500, 100100, 104700, 105500));
        radioBands.add(new Band("AM", Codes.RADIO_BAND_AM, 531, 1602, 9, Codes.UNIT_KHZ, 693,
                531, 693, 909, 1089, 1215, 1602));

        hdBands.add(new Band("FM1", Codes.HD_BAND_FM1, 87500, 108000, 200, Codes.UNIT_MHZ, 88100,
                87700, 88100, 93900, 97100, 101100, 105300));
        hdBands.add(new Band("AM", Codes.HD_BAND_AM, 530, 1710, 10, Codes.UNIT_KHZ, 1010,
                530, 660, 880, 1010, 1130, 1710));

        dabServices.add(new DabService(0xC1C0, 0xC221, 0, 225648, "STANDIN DAB 1"));
        dabServices.add(new DabService(0xC1C0, 0xC222, 0, 225648, "STANDIN DAB 2"));
        dabServices.add(new DabService(0xC1C1, 0xC331, 1, 227360, "STANDIN DAB 3"));

        addMedia(Source.USB, "Usb");
        addMedia(Source.CD, "Cd");
        addMedia(Source.BT_AUDIO, "Bt");
        addMedia(Source.PANDORA, "Pandora");
        addMedia(Source.SPOTIFY, "Spotify");
        addMedia(Source.IPOD, "iPod");

        for (int type : Codes.EQ_PRESETS) {
            eqBands.put(type, presetCurve(type));
        }
        eqBands.put(Codes.EQ_COMMON_CUSTOM, new int[13]);
        eqBands.put(Codes.EQ_COMMON_CUSTOM_2ND, new int[13]);

        // {hpfLpf, cutoff code, slope code} for Front, Rear, SubwooferStandardMode, High, MidHPF,
        // MidLPF, Subwoofer2Way
        crossover[0] = new int[]{Codes.HPF_LPF_OFF, 2, 1};
        crossover[1] = new int[]{Codes.HPF_LPF_OFF, 2, 1};
        crossover[2] = new int[]{Codes.HPF_LPF_ON, 2, 1};
        crossover[3] = new int[]{Codes.HPF_LPF_ON_FIXED, 3, 1};
        crossover[4] = new int[]{Codes.HPF_LPF_ON, 3, 1};
        crossover[5] = new int[]{Codes.HPF_LPF_ON, 3, 1};
        crossover[6] = new int[]{Codes.HPF_LPF_ON, 3, 2};
        jasperCrossover[0] = new int[]{Codes.HPF_LPF_OFF, 2, 0};
        jasperCrossover[1] = new int[]{Codes.HPF_LPF_ON_FIXED, 2, 0};

        BtDevice mine = new BtDevice("02:00:00:00:00:10", "Stand-in Phone");
        mine.phone1Connected = true;
        mine.audioConnected = true;
        mine.lastAudioDevice = true;
        mine.sessionConnected = true;
        pairedDevices.add(mine);
        pairedDevices.add(new BtDevice("02:00:00:00:00:11", "Other Phone"));
        searchDevices.add(new BtDevice("02:00:00:00:00:20", "Nearby Phone"));
        searchDevices.add(new BtDevice("02:00:00:00:00:21", "Nearby Player"));
    }

    private void addMedia(Source source, String prefix) {
        Media m = new Media();
        for (int i = 1; i <= 5; i++) {
            m.tracks.add(new Track(prefix + " Track " + i, prefix + " Artist", prefix + " Album", "Pop", 180 + i * 20));
        }
        media.put(source, m);
    }

    private static int[] presetCurve(int type) {
        int[] b = new int[13];
        for (int i = 0; i < 13; i++) {
            // a distinct, bounded shape per preset type
            b[i] = ((type * 3 + i * 2) % 13) - 6;
        }
        if (type == Codes.EQ_FLAT) {
            b = new int[13];
        }
        return b;
    }

    private static int[][] defaultColorMap() {
        // r, g, b in 0..60 for the 14 colours of the bulk layout (WHITE .. CUSTOM, FOR_MY_CAR)
        return new int[][]{
                {60, 60, 60}, {60, 0, 0}, {60, 30, 0}, {60, 20, 0}, {60, 60, 0}, {0, 60, 0},
                {20, 60, 10}, {0, 60, 40}, {20, 40, 60}, {0, 0, 60}, {40, 0, 60}, {60, 20, 40},
                {30, 30, 30}, {10, 20, 30}};
    }

    public Band radioBand() {
        return radioBands.get(radioBandIndex);
    }

    public Band hdBand() {
        return hdBands.get(hdBandIndex);
    }

    public DabService dabService() {
        return dabServices.get(dabServiceIndex);
    }

    /** The menu flag bits shared by spec byte 12 and status byte 16. */
    public int menuBits() {
        int b = 0x01 | 0x04 | 0x10 | 0x08;           // system, illumination, function, mixtrax
        switch (audioMenu) {
            case OPAL:
                b |= 0x02;
                break;
            case JASPER:
                b |= 0x20;
                break;
            default:
                b |= 0x40;
                break;
        }
        if (protocolMajor >= 3) {
            b |= 0x80;                                // phone settings
        }
        return b;
    }
}
