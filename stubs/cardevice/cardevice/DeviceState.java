/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. This is the device's whole simulated state: identity and variant,
 * sources, tuner, media, audio, illumination, function and phone settings, and what the app told
 * the car (app music info, smartphone status). The defaults let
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
    /** An interrupt (DeviceInterruptNotification INTERRUPTED) is showing on the unit. */
    public boolean interrupted;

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

    /** Time-shift / replay buffer of DAB and SXM, in seconds (position == buffered: live). */
    public static final class Buffer {
        public int total = 3600;
        public int position = 3600;
        public int buffered = 3600;
    }

    public final Buffer dabBuffer = new Buffer();
    public final Buffer sxmBuffer = new Buffer();
    public boolean dabTimeShift;
    public boolean dabPlaying = true;
    /** Per DAB band (DAB1..3): the service index (into dabServices) stored on P1..P6. */
    public final int[][] dabPresets = {{0, 1, 2, 0, 1, 2}, {1, 2, 0, 1, 2, 0}, {2, 0, 1, 2, 0, 1}};
    /** Per SXM band (SXM1..3): the channel stored on P1..P6. */
    public final int[][] sxmPresets = {{1, 2, 3, 4, 5, 6}, {20, 21, 22, 23, 24, 25}, {100, 110, 120, 130, 140, 150}};
    public boolean sxmPlaying = true;
    public boolean sxmReplayAvailable = true, sxmReplay;
    public boolean sxmTuneMixAvailable = true, sxmTuneMix;
    public boolean sxmSubscriptionUpdate;
    /** Focus (1-based) in the tuner list the app shows. */
    public int listFocus = 1;
    /** Volume steps the car applied (no packet carries it). */
    public int volume = 15, volumeMax = 35;
    /** OFF_HOOK presses the car received. */
    public int offHookCount;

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
        public int thumb = Codes.THUMB_NONE;
        /** Spotify only: radio (thumbs) playing. */
        public boolean radio;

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
    /** The steps the user set (mode Custom); taSteps shows the ones of the current mode. */
    public final int[] taCustomSteps = {10, 10, 20, 20, 0};
    /** What an auto-TA measurement left (mode AutoTA, and Load AEQ). */
    public final int[] taAutoSteps = {24, 18, 6, 2, 12};
    public int aeq;
    public int bassBoosterMax = 6, bassBoosterMin = 0, bassBoosterUnit = 1, bassBooster;
    public int loudness;
    public int alc;
    public int slaMax = 5, slaMin = -5, sla, slaGroup = Codes.SLA_GROUP_DEFAULT;
    public int beatBlaster;
    /** The equalizer level: the AC2 level graph draws levels 1 to 5. */
    public int levelMax = 5, levelMin = 1, level = 3;
    /** The last AudioBulkSettingNotification payload (130 bytes). */
    public byte[] audioBulk;
    private Object[] mSavedAudio;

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
    /** True while the app shows its incoming-phone colour screen (ScreenChangeCommand IllumiPreview). */
    public boolean phoneColorPreview;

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
    /** Devices in radio range; a search finds them one by one into searchDevices. */
    public final List<BtDevice> nearbyDevices = new ArrayList<>();
    public boolean searching;
    /** Counts search starts, so the finds of an earlier search stop. */
    public int searchRun;
    public int maxPairedDevices = 5;

    // ---------------- what the app told the car (app music, smartphone status) ----------------
    public String appMusicSong, appMusicArtist, appMusicAlbum, appMusicGenre;
    public int appMusicPosition, appMusicDuration;
    /** Mix byte of the last SmartPhoneStatus: bit5 shuffle, bits3-4 repeat, bits0-2 playback. */
    public int smartPhoneMix;
    public boolean showingDeviceList, showingSearchList;
    public String selectedListText;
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
        crossover[Codes.SPEAKER_FRONT] = new int[]{Codes.HPF_LPF_OFF, 2, 1};
        crossover[Codes.SPEAKER_REAR] = new int[]{Codes.HPF_LPF_OFF, 2, 1};
        crossover[Codes.SPEAKER_SUBWOOFER_STANDARD] = new int[]{Codes.HPF_LPF_ON, 2, 1};
        crossover[Codes.SPEAKER_HIGH] = new int[]{Codes.HPF_LPF_ON_FIXED, 3, 1};
        crossover[Codes.SPEAKER_MID_HPF] = new int[]{Codes.HPF_LPF_ON, 3, 1};
        crossover[Codes.SPEAKER_MID_LPF] = new int[]{Codes.HPF_LPF_ON, 3, 1};
        crossover[Codes.SPEAKER_SUBWOOFER_2WAY] = new int[]{Codes.HPF_LPF_ON, 3, 2};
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
        nearbyDevices.addAll(searchDevices);
        nearbyDevices.add(new BtDevice("02:00:00:00:00:22", "Nearby Tablet"));
        nearbyDevices.get(1).phoneSupported = false;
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

    /** Keeps a copy of the audio settings (SaveSettingNotification). */
    public void saveAudio() {
        mSavedAudio = new Object[]{eqType, copy(eqBands), fader, balance, subwoofer, subwooferPhase,
                speakerLevels.clone(), copy(crossover), copy(jasperCrossover), listeningPosition, taMode,
                taCustomSteps.clone(), aeq, bassBooster, loudness, alc, sla, beatBlaster, level};
    }

    /** Restores the copy saveAudio() kept; false when nothing was saved. */
    @SuppressWarnings("unchecked")
    public boolean loadAudio() {
        Object[] a = mSavedAudio;
        if (a == null) {
            return false;
        }
        int i = 0;
        eqType = (Integer) a[i++];
        for (Map.Entry<Integer, int[]> e : ((Map<Integer, int[]>) a[i++]).entrySet()) {
            eqBands.put(e.getKey(), e.getValue().clone());
        }
        fader = (Integer) a[i++];
        balance = (Integer) a[i++];
        subwoofer = (Integer) a[i++];
        subwooferPhase = (Integer) a[i++];
        System.arraycopy((int[]) a[i++], 0, speakerLevels, 0, speakerLevels.length);
        restore((int[][]) a[i++], crossover);
        restore((int[][]) a[i++], jasperCrossover);
        listeningPosition = (Integer) a[i++];
        taMode = (Integer) a[i++];
        System.arraycopy((int[]) a[i++], 0, taCustomSteps, 0, taCustomSteps.length);
        aeq = (Integer) a[i++];
        bassBooster = (Integer) a[i++];
        loudness = (Integer) a[i++];
        alc = (Integer) a[i++];
        sla = (Integer) a[i++];
        beatBlaster = (Integer) a[i++];
        level = (Integer) a[i];
        applyTaMode();
        return true;
    }

    /** Sets taSteps to the steps of taMode: the user's, the measured, the listening position's, or none. */
    public void applyTaMode() {
        int[] src;
        switch (taMode) {
            case Codes.TA_MODE_CUSTOM:
                src = taCustomSteps;
                break;
            case Codes.TA_MODE_AUTO:
                src = taAutoSteps;
                break;
            case Codes.TA_MODE_INITIAL:
                src = initialTaSteps(listeningPosition);
                break;
            default:
                src = new int[taSteps.length];
                break;
        }
        System.arraycopy(src, 0, taSteps, 0, taSteps.length);
    }

    /** The factory delays for a listening position: the speakers nearer to the seat wait longer. */
    public int[] initialTaSteps(int position) {
        switch (position) {
            case Codes.LISTENING_POSITION_FRONT_LEFT:
                return new int[]{20, 8, 2, 0, 4};
            case Codes.LISTENING_POSITION_FRONT_RIGHT:
                return new int[]{8, 20, 0, 2, 4};
            case Codes.LISTENING_POSITION_FRONT:
                return new int[]{12, 12, 0, 0, 4};
            case Codes.LISTENING_POSITION_ALL:
                return new int[]{6, 6, 0, 0, 2};
            default:
                return new int[taSteps.length];
        }
    }

    private static Map<Integer, int[]> copy(Map<Integer, int[]> m) {
        Map<Integer, int[]> c = new LinkedHashMap<>();
        for (Map.Entry<Integer, int[]> e : m.entrySet()) {
            c.put(e.getKey(), e.getValue().clone());
        }
        return c;
    }

    private static int[][] copy(int[][] a) {
        int[][] c = new int[a.length][];
        for (int i = 0; i < a.length; i++) {
            c[i] = a[i].clone();
        }
        return c;
    }

    private static void restore(int[][] from, int[][] to) {
        for (int i = 0; i < to.length; i++) {
            System.arraycopy(from[i], 0, to[i], 0, to[i].length);
        }
    }

    /** The device of this address in the list, or null. */
    public static BtDevice find(List<BtDevice> list, String address) {
        for (BtDevice d : list) {
            if (d.address.equals(address)) {
                return d;
            }
        }
        return null;
    }

    /** The tuner bands of a source (RADIO and HD_RADIO), else null. */
    public List<Band> bands(Source src) {
        return src == Source.RADIO ? radioBands : src == Source.HD_RADIO ? hdBands : null;
    }

    public Band band(Source src) {
        return src == Source.HD_RADIO ? hdBand() : radioBand();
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
