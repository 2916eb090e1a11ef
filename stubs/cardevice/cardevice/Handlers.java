/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. The built-in packet handlers, registered per feature on (id, type, d0):
 * session open, keep-alive, setting status/info requests (audio, illumination, function, phone),
 * lists, the requests the app waits for, source switch and every device control command per
 * source, favourites and tuner-list selection, audio/illumination/function setting changes (each
 * stored, clamped, and answered with the info packet that shows it), v3 device management
 * (search, pairing, hands-free, audio device) and what the app tells the car about its own music.
 * Add a feature by registering more handlers (StandInCarDevice.register).
 */
package cardevice;

import cardevice.DeviceState.Band;
import cardevice.DeviceState.BtDevice;
import cardevice.DeviceState.Media;
import cardevice.DeviceState.Source;

import java.util.List;

import static cardevice.Replies.ok;
import static cardevice.Replies.simple;

public final class Handlers {
    /** Delay between StartSessionResponse and the first pushes. */
    static final long INITIAL_PUSH_DELAY_MS = 150;
    /** Page size offered for tuner lists. */
    static final int LIST_LIMIT = 20;
    /** How long a source change takes. */
    static final long SOURCE_CHANGE_MS = 200;
    /** How long a seek (or a DAB list update) takes. */
    static final long SEEK_MS = 400;
    /** How long BSM takes. */
    static final long BSM_MS = 600;
    /** Delay between a v3 command response and its complete notification (and between search finds). */
    static final long COMMAND_MS = 300;

    private Handlers() {
    }

    static void registerAll(StandInCarDevice d) {
        sessionOpen(d);
        keepAlive(d);
        settingStatus(d);
        audioInfo(d);
        illuminationInfo(d);
        functionInfo(d);
        lists(d);
        waitedCommands(d);
        sourceAndControl(d);
        ignored(d);
        favorites(d);
        tunerListSelection(d);
        audioChanges(d);
        illuminationChanges(d);
        functionChanges(d);
        phoneCommands(d);
        smartPhoneInfo(d);
    }

    // ------------------------------------------------------------------ session open (§2.2)

    static void sessionOpen(StandInCarDevice d) {
        d.register(Codes.APP_START_INITIAL_AUTH, (s, p) -> s.send(ok(Codes.DEV_START_INITIAL_AUTH_RESPONSE)));
        d.register(Codes.APP_CLASS_ID_REQUEST, (s, p) -> s.send(simple(Codes.DEV_CLASS_ID_REQUEST_RESPONSE, s.state().classId)));
        d.register(Codes.APP_PROTOCOL_VERSION_REQUEST, (s, p) -> {
            DeviceState st = s.state();
            if (st.protocolMinor < 0) {
                s.send(simple(Codes.DEV_PROTOCOL_VERSION_RESPONSE, st.protocolMajor));
            } else {
                s.send(simple(Codes.DEV_PROTOCOL_VERSION_RESPONSE, st.protocolMajor, st.protocolMinor));
            }
        });
        d.register(Codes.APP_PROTOCOL_VERSION_NOTIFICATION, (s, p) -> {
            s.negotiatedMajor = p.u8(1);
            s.negotiatedMinor = p.data.length > 2 ? p.u8(2) : -1;
            s.device().log("   app uses protocol " + s.negotiatedMajor + "." + s.negotiatedMinor);
            s.send(ok(Codes.DEV_PROTOCOL_VERSION_NOTIFICATION_RESPONSE));
        });
        d.register(Codes.APP_END_INITIAL_AUTH, (s, p) -> s.send(ok(Codes.DEV_END_INITIAL_AUTH_RESPONSE)));
        d.register(Codes.APP_START_INITIAL_COMM, (s, p) -> s.send(ok(Codes.DEV_START_INITIAL_COMM_RESPONSE)));
        d.register(Codes.APP_START_GET_DEVICE_SPEC, (s, p) -> s.send(ok(Codes.DEV_START_GET_DEVICE_SPEC_RESPONSE)));
        d.register(Codes.APP_DEVICE_SPEC_REQUEST, (s, p) -> {
            synchronized (s.state()) {
                s.send(Replies.deviceSpec(s.state()));
            }
        });
        d.register(Codes.APP_DEVICE_STATUS_REQUEST, (s, p) -> {
            synchronized (s.state()) {
                s.send(Replies.deviceStatus(s.state(), Codes.DEV_DEVICE_STATUS_RESPONSE));
            }
        });
        d.register(Codes.APP_DEVICE_MODEL_REQUEST, (s, p) ->
                s.send(Replies.body(Codes.DEV_DEVICE_MODEL_RESPONSE).text(s.state().model).packet()));
        d.register(Codes.APP_DEVICE_BT_ADDRESS_REQUEST, (s, p) ->
                s.send(Replies.body(Codes.DEV_DEVICE_BT_ADDRESS_RESPONSE).text(s.state().btAddress).packet()));
        d.register(Codes.APP_END_GET_DEVICE_SPEC, (s, p) -> s.send(ok(Codes.DEV_END_GET_DEVICE_SPEC_RESPONSE)));
        d.register(Codes.APP_START_SEND_SMART_PHONE_SPEC, (s, p) -> s.send(ok(Codes.DEV_START_SEND_SMART_PHONE_SPEC_RESPONSE)));
        d.register(Codes.APP_SMART_PHONE_SPEC_NOTIFICATION, (s, p) -> s.send(ok(Codes.DEV_SMART_PHONE_SPEC_NOTIFICATION_RESPONSE)));
        d.register(Codes.APP_TIME_NOTIFICATION, (s, p) -> s.send(ok(Codes.DEV_TIME_NOTIFICATION_RESPONSE)));
        d.register(Codes.APP_END_SEND_SMART_PHONE_SPEC, (s, p) -> s.send(ok(Codes.DEV_END_SEND_SMART_PHONE_SPEC_RESPONSE)));
        d.register(Codes.APP_END_INITIAL_COMM, (s, p) -> s.send(ok(Codes.DEV_END_INITIAL_COMM_RESPONSE)));
        d.register(Codes.APP_START_SESSION, (s, p) -> {
            s.send(ok(Codes.DEV_START_SESSION_RESPONSE));
            if (!s.opened) {
                s.opened = true;
                s.device().log("session opened");
                s.schedule(() -> pushInitial(s), INITIAL_PUSH_DELAY_MS);
            }
        });
        d.register(Codes.APP_AUTH_ERROR, (s, p) -> s.device().log("ERROR: the app rejected a reply: " + p));
    }

    /** Device status, then the current source's status and info (§2.7). */
    public static void pushInitial(DeviceSession s) {
        DeviceState st = s.state();
        synchronized (st) {
            s.send(Replies.deviceStatus(st, Codes.DEV_DEVICE_STATUS_NOTIFICATION));
            pushSource(s, st.currentSource);
        }
    }

    /** The status and info packets of one source, from the state. */
    public static void pushSource(DeviceSession s, Source src) {
        DeviceState st = s.state();
        synchronized (st) {
            switch (src) {
                case RADIO:
                    s.send(Replies.radioStatus(st));
                    s.send(Replies.tunerStatus(st, src));
                    s.send(Replies.radioInfo(st));
                    s.send(Replies.audioInfo(src, 0, st.radioPs));
                    s.send(Replies.audioInfo(src, 1, st.radioPty));
                    s.send(Replies.audioInfo(src, 2, st.radioArtist));
                    s.send(Replies.audioInfo(src, 3, st.radioSong));
                    break;
                case HD_RADIO:
                    s.send(Replies.hdRadioStatus(st));
                    s.send(Replies.tunerStatus(st, src));
                    s.send(Replies.hdRadioInfo(st));
                    s.send(Replies.audioInfo(src, 0, stationName(st.hdBand())));
                    s.send(Replies.audioInfo(src, 1, st.radioSong));
                    s.send(Replies.audioInfo(src, 2, st.radioArtist));
                    s.send(Replies.audioInfo(src, 3, "HD" + st.hdMulticast));
                    break;
                case DAB:
                    s.send(Replies.dabStatus(st));
                    s.send(Replies.tunerStatus(st, src));
                    s.send(Replies.dabInfo(st));
                    s.send(Replies.audioInfo(src, 0, st.dabService().label));
                    s.send(Replies.audioInfo(src, 1, "Now playing on " + st.dabService().label));
                    s.send(Replies.audioInfo(src, 2, st.radioPty));
                    s.send(Replies.tunerBuffer(st, src));
                    break;
                case SIRIUS_XM:
                    s.send(Replies.sxmStatus(st));
                    s.send(Replies.tunerStatus(st, src));
                    s.send(Replies.sxmChannel(st));
                    s.send(Replies.audioInfo(src, 0, "CH " + st.sxmChannel));
                    s.send(Replies.audioInfo(src, 1, st.radioArtist));
                    s.send(Replies.audioInfo(src, 2, st.radioSong));
                    s.send(Replies.audioInfo(src, 3, "Pop"));
                    s.send(Replies.tunerBuffer(st, src));
                    break;
                default:
                    pushMedia(s, src);
                    break;
            }
        }
    }

    private static void pushMedia(DeviceSession s, Source src) {
        Media m = s.state().media.get(src);
        if (m == null) {
            return;
        }
        DeviceState.Track t = m.track();
        switch (src) {
            case USB:
                s.send(simple(Codes.DEV_USB_STATUS_NOTIFICATION, 0x00));
                s.send(Replies.audioInfo(src, 0, t.title));
                s.send(Replies.audioInfo(src, 1, t.artist));
                s.send(Replies.audioInfo(src, 2, t.album));
                s.send(Replies.audioInfo(src, 3, t.genre));
                s.send(Replies.audioInfo(src, 4, String.valueOf(m.index + 1)));
                break;
            case CD:
                s.send(simple(Codes.DEV_CD_STATUS_NOTIFICATION, 0x00));
                s.send(Replies.audioInfo(src, 0, String.valueOf(m.index + 1)));
                s.send(Replies.audioInfo(src, 1, t.artist));
                s.send(Replies.audioInfo(src, 2, t.album));
                break;
            case BT_AUDIO:
                s.send(simple(Codes.DEV_BT_AUDIO_STATUS_NOTIFICATION, 0x00));
                s.send(Replies.audioInfo(src, 0, t.title));
                s.send(Replies.audioInfo(src, 1, t.artist));
                s.send(Replies.audioInfo(src, 2, t.album));
                break;
            case PANDORA:
                s.send(Replies.thumbStatus(src, m));
                s.send(Replies.audioInfo(src, 0, "Stand-in Station"));
                s.send(Replies.audioInfo(src, 1, t.title));
                s.send(Replies.audioInfo(src, 2, t.artist));
                s.send(Replies.audioInfo(src, 3, t.album));
                break;
            case SPOTIFY:
                s.send(Replies.thumbStatus(src, m));
                s.send(Replies.audioInfo(src, 0, t.title));
                s.send(Replies.audioInfo(src, 1, t.artist));
                s.send(Replies.audioInfo(src, 2, t.album));
                s.send(Replies.audioInfo(src, 3, "Stand-in Playlist"));
                break;
            case IPOD:
                s.send(simple(Codes.DEV_I_POD_STATUS_NOTIFICATION, 0x00));
                return;
            default:
                return;
        }
        s.send(Replies.mediaStatus(src, m));
        s.send(Replies.playbackPosition(src, m));
    }

    // ------------------------------------------------------------------ keep-alive (§1.5f, §2.7)

    static void keepAlive(StandInCarDevice d) {
        // The initial and the periodic smartphone status share one triple; both get the ack,
        // which also keeps the app's 15 s watchdog from firing.
        d.register(Codes.APP_SMART_PHONE_STATUS_NOTIFICATION, (s, p) ->
                s.send(ok(Codes.DEV_SMART_PHONE_STATUS_NOTIFICATION_RESPONSE)));
        d.register(Codes.APP_SMART_PHONE_ERROR_NOTIFICATION, (s, p) ->
                s.send(ok(Codes.DEV_SMART_PHONE_ERROR_NOTIFICATION_RESPONSE)));
    }

    // ------------------------------------------------------------------ setting status (0x10,0x02)

    static void settingStatus(StandInCarDevice d) {
        d.register(Codes.APP_AUDIO_SETTING_STATUS_REQUEST, (s, p) ->
                s.send(Replies.audioSettingStatus(s.state(), Codes.DEV_AUDIO_SETTING_STATUS_RESPONSE)));
        d.register(Codes.APP_ILLUMINATION_SETTING_STATUS_REQUEST, (s, p) ->
                s.send(Replies.illuminationSettingStatus(s.state(), Codes.DEV_ILLUMINATION_SETTING_STATUS_RESPONSE)));
        d.register(Codes.APP_FUNCTION_SETTING_STATUS_REQUEST, (s, p) -> {
            synchronized (s.state()) {
                s.send(Replies.functionSettingStatus(s.state(), Codes.DEV_FUNCTION_SETTING_STATUS_RESPONSE));
            }
        });
        d.register(Codes.APP_PHONE_SETTING_STATUS_REQUEST, (s, p) -> {
            synchronized (s.state()) {
                s.send(Replies.phoneSettingStatus(s.state(), Codes.DEV_PHONE_SETTING_STATUS_RESPONSE));
            }
        });
    }

    // ------------------------------------------------------------------ audio info requests (0x34,0x01)

    static void audioInfo(StandInCarDevice d) {
        d.register(Codes.APP_EQUALIZER_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.equalizer(s.state(), Codes.DEV_EQUALIZER_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_FADER_BALANCE_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.faderBalance(s.state(), Codes.DEV_FADER_BALANCE_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_SUBWOOFER_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_SUBWOOFER_SETTING_INFO_RESPONSE, s.state().subwoofer)));
        d.register(Codes.APP_SUBWOOFER_PHASE_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_SUBWOOFER_PHASE_SETTING_INFO_RESPONSE, s.state().subwooferPhase)));
        d.register(Codes.APP_SPEAKER_LEVEL_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.speakerLevel(s.state(), Codes.DEV_SPEAKER_LEVEL_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_CROSSOVER_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.crossover(s.state(), Codes.DEV_CROSSOVER_SETTING_INFO_RESPONSE, p.u8(1))));
        d.register(Codes.APP_LISTENING_POSITION_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_LISTENING_POSITION_SETTING_INFO_RESPONSE, s.state().listeningPosition)));
        d.register(Codes.APP_TIME_ALIGNMENT_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.timeAlignment(s.state(), Codes.DEV_TIME_ALIGNMENT_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_AUTO_EQ_CORRECTION_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_AUTO_EQ_CORRECTION_SETTING_INFO_RESPONSE, s.state().aeq)));
        d.register(Codes.APP_BASS_BOOSTER_LEVEL_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.bassBooster(s.state(), Codes.DEV_BASS_BOOSTER_LEVEL_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_LOUDNESS_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_LOUDNESS_SETTING_INFO_RESPONSE, s.state().loudness)));
        d.register(Codes.APP_ALC_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_ALC_SETTING_INFO_RESPONSE, s.state().alc)));
        d.register(Codes.APP_SLA_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.sla(s.state(), Codes.DEV_SLA_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_JASPER_EQUALIZER_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.equalizer5(s.state(), Codes.DEV_JASPER_EQUALIZER_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_JASPER_CROSSOVER_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.jasperCrossover(s.state(), Codes.DEV_JASPER_CROSSOVER_SETTING_INFO_RESPONSE, p.u8(1))));
        d.register(Codes.APP_AC2_EQUALIZER_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.equalizer5(s.state(), Codes.DEV_AC2_EQUALIZER_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_BEAT_BLASTER_LEVEL_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_BEAT_BLASTER_LEVEL_SETTING_INFO_RESPONSE, s.state().beatBlaster)));
        d.register(Codes.APP_LEVEL_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.level(s.state(), Codes.DEV_LEVEL_SETTING_INFO_RESPONSE)));
    }

    // ------------------------------------------------------------------ illumination info requests (0x34,0x02)

    static void illuminationInfo(StandInCarDevice d) {
        d.register(Codes.APP_KEY_COLOR_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_KEY_COLOR_SETTING_INFO_RESPONSE, s.state().keyColor)));
        d.register(Codes.APP_DISP_COLOR_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_DISP_COLOR_SETTING_INFO_RESPONSE, s.state().dispColor)));
        d.register(Codes.APP_KEY_COLOR_BULK_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.colorBulk(Codes.DEV_KEY_COLOR_BULK_SETTING_INFO_RESPONSE, s.state().keyColorMap)));
        d.register(Codes.APP_DISP_COLOR_BULK_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.colorBulk(Codes.DEV_DISP_COLOR_BULK_SETTING_INFO_RESPONSE, s.state().dispColorMap)));
        d.register(Codes.APP_DIMMER_SETTING_INFO_REQUEST, (s, p) ->
                s.send(Replies.dimmer(s.state(), Codes.DEV_DIMMER_SETTING_INFO_RESPONSE)));
        d.register(Codes.APP_BRIGHTNESS_SETTING_INFO_REQUEST, (s, p) -> {
            DeviceState st = s.state();
            s.send(simple(Codes.DEV_BRIGHTNESS_SETTING_INFO_RESPONSE, st.brightnessMin, st.brightnessMax, st.brightness));
        });
        d.register(Codes.APP_KEY_BRIGHTNESS_SETTING_INFO_REQUEST, (s, p) -> {
            DeviceState st = s.state();
            s.send(simple(Codes.DEV_KEY_BRIGHTNESS_SETTING_INFO_RESPONSE, st.keyBrightnessMin, st.keyBrightnessMax, st.keyBrightness));
        });
        d.register(Codes.APP_DISPLAY_BRIGHTNESS_SETTING_INFO_REQUEST, (s, p) -> {
            DeviceState st = s.state();
            s.send(simple(Codes.DEV_DISPLAY_BRIGHTNESS_SETTING_INFO_RESPONSE, st.dispBrightnessMin, st.dispBrightnessMax, st.dispBrightness));
        });
        d.register(Codes.APP_BT_PHONE_COLOR_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_BT_PHONE_COLOR_SETTING_INFO_RESPONSE, s.state().btPhoneColor)));
        d.register(Codes.APP_ILLUMINATION_SETTING_INFO_REQUEST, (s, p) ->
                s.send(simple(Codes.DEV_ILLUMINATION_SETTING_INFO_RESPONSE, s.state().illuminationEffect)));
    }

    // ------------------------------------------------------------------ function info request (0x34,0x04)

    static void functionInfo(StandInCarDevice d) {
        d.register(Codes.APP_FUNCTION_SETTING_INFO_REQUEST, (s, p) -> {
            synchronized (s.state()) {
                s.send(Replies.functionInfo(s.state(), Codes.DEV_FUNCTION_SETTING_INFO_RESPONSE, s.state().currentSource));
            }
        });
    }

    // ------------------------------------------------------------------ lists (0x30,0x01) and list focus

    static void lists(StandInCarDevice d) {
        d.register(Codes.APP_INITIAL_SETTING_LIST_INFO_REQUEST, (s, p) -> {
            int listType = p.u8(2);
            synchronized (s.state()) {
                s.send(Replies.initialSettingListInfo(listType, settingList(s.state(), listType).size()));
            }
        });
        d.register(Codes.APP_SETTING_LIST_INFO_REQUEST, (s, p) -> {
            int tx = p.u16(1);
            int listType = p.u8(4);
            int index = p.u16(5);
            synchronized (s.state()) {
                List<BtDevice> list = settingList(s.state(), listType);
                if (index >= 1 && index <= list.size()) {
                    s.send(Replies.settingListItem(tx, listType, index, list.get(index - 1)));
                }
            }
        });
        d.register(Codes.APP_INITIAL_LIST_INFO_REQUEST, (s, p) -> {
            Source src = Source.of(p.u8(1));
            int listType = p.u8(2);
            synchronized (s.state()) {
                int total = src != null ? Replies.tunerListSize(s.state(), src) : 0;
                int focus = src != null ? Replies.tunerListFocus(s.state(), src) : 1;
                s.send(Replies.initialListInfo(p.u8(1), listType, total, LIST_LIMIT, focus));
            }
        });
        d.register(Codes.APP_LIST_INFO_REQUEST, (s, p) -> {
            int tx = p.u16(1);
            Source src = Source.of(p.u8(3));
            int start = p.u16(5);
            int limit = p.u16(7);
            synchronized (s.state()) {
                int total = src != null ? Replies.tunerListSize(s.state(), src) : 0;
                int count = Math.max(0, Math.min(limit, total - start + 1));
                s.send(Replies.listInfo(s.state(), tx, src != null ? src : Source.RADIO, start, count));
            }
        });
        // entering a list screen sets the list type of the status; leaving it (EXIT) clears it
        d.register(Codes.APP_LIST_TRANSITION_NOTIFICATION, (s, p) -> {
            int listType = p.u8(3);
            DeviceState st = s.state();
            synchronized (st) {
                st.listTypeCode = listType == Codes.LIST_TYPE_EXIT ? Codes.LIST_TYPE_NOT_LIST : listType;
                s.send(Replies.deviceStatus(st, Codes.DEV_DEVICE_STATUS_NOTIFICATION));
            }
        });
        // the focus moves to the requested entry (within the list); CENTER_PUSH then selects it
        d.register(Codes.APP_LIST_FOCUS_POSITION_CHANGE_REQUEST, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                int size = Replies.tunerListSize(st, st.currentSource);
                st.listFocus = clamp(p.u16(1), 1, Math.max(1, size));
                s.send(Replies.listFocus(Codes.DEV_LIST_FOCUS_POSITION_CHANGE_RESPONSE, st.listFocus));
            }
        });
    }

    static List<BtDevice> settingList(DeviceState st, int listType) {
        return listType == Codes.SETTING_LIST_SEARCH ? st.searchDevices : st.pairedDevices;
    }

    // ------------------------------------------------------------------ commands the app waits for

    static void waitedCommands(StandInCarDevice d) {
        d.register(Codes.APP_SAVE_SETTING_NOTIFICATION, (s, p) -> {
            synchronized (s.state()) {
                s.state().saveAudio();
            }
            s.send(ok(Codes.DEV_SAVE_SETTING_NOTIFICATION_RESPONSE));
        });
        // Load sound restores the saved copy, load AEQ the measured correction; the answer (result
        // at position 2) makes the app fetch every audio setting again.
        d.register(Codes.APP_LOAD_SETTING_NOTIFICATION, (s, p) -> {
            int type = p.data.length > 1 ? p.u8(1) : Codes.LOAD_SOUND;
            DeviceState st = s.state();
            synchronized (st) {
                if (type == Codes.LOAD_AEQ) {
                    st.aeq = 1;
                    st.taMode = Codes.TA_MODE_AUTO;
                    st.applyTaMode();
                } else if (!st.loadAudio()) {
                    s.device().log("   nothing saved to load");
                }
            }
            s.send(simple(Codes.DEV_LOAD_SETTING_NOTIFICATION_RESPONSE, type, Codes.RESULT_OK));
        });
        d.register(Codes.APP_AUDIO_BULK_SETTING_NOTIFICATION, (s, p) -> {
            synchronized (s.state()) {
                s.state().audioBulk = java.util.Arrays.copyOfRange(p.data, 1, p.data.length);
            }
            s.send(ok(Codes.DEV_AUDIO_BULK_SETTING_NOTIFICATION_RESPONSE));
        });
    }

    // ------------------------------------------------------------------ source switch and basic control (§3.1-3.3)

    static void sourceAndControl(StandInCarDevice d) {
        d.register(Codes.APP_SOURCE_SWITCH_COMMAND, (s, p) -> switchSource(s, Source.of(p.u8(1))));
        d.register(Codes.APP_DEVICE_CONTROL_COMMAND, (s, p) -> {
            int command = p.u8(1);
            DeviceState st = s.state();
            synchronized (st) {
                control(s, st, command);
            }
        });
    }

    /**
     * Source change: status CHANGING now, COMPLETED ~200 ms later, then the new source's packets.
     * A source that is not available is refused; re-selecting the current source only ends an
     * interrupt. Returns false when refused.
     */
    public static boolean switchSource(DeviceSession s, Source src) {
        DeviceState st = s.state();
        synchronized (st) {
            if (src == null || !st.availableSources.contains(src)) {
                return false;
            }
            if (src == st.currentSource) {
                if (!st.interrupted) {
                    return false;
                }
                st.interrupted = false;
                s.send(Replies.interrupt(Codes.INTERRUPT_RELEASED, ""));
                pushSource(s, src);
                return true;
            }
            st.currentSource = src;
            st.sourceStatus = Codes.SOURCE_STATUS_CHANGING;
            st.listTypeCode = Codes.LIST_TYPE_NOT_LIST;
            st.tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
            st.listFocus = 1;
            s.send(Replies.deviceStatus(st, Codes.DEV_DEVICE_STATUS_NOTIFICATION));
        }
        s.schedule(() -> {
            synchronized (st) {
                st.sourceStatus = Codes.SOURCE_STATUS_COMPLETED;
                s.send(Replies.deviceStatus(st, Codes.DEV_DEVICE_STATUS_NOTIFICATION));
                pushSource(s, st.currentSource);
            }
        }, SOURCE_CHANGE_MS);
        return true;
    }

    /**
     * One DeviceControlCommand on the current source: the state changes the way the unit's key
     * would change it, then the packets that show the change go out. Commands a source does not
     * use are logged.
     */
    static void control(DeviceSession s, DeviceState st, int command) {
        Source src = st.currentSource;
        if (command == Codes.CMD_VOLUME_UP || command == Codes.CMD_VOLUME_DOWN) {
            st.volume = clamp(st.volume + (command == Codes.CMD_VOLUME_UP ? 1 : -1), 0, st.volumeMax);
            s.device().log("   volume " + st.volume);
            return;
        }
        if (command == Codes.CMD_OFF_HOOK) {
            st.offHookCount++;
            if (src == Source.SIRIUS_XM && st.sxmSubscriptionUpdate) {
                st.sxmSubscriptionUpdate = false;
                s.send(Replies.sxmStatus(st));
            }
            return;
        }
        if (command == Codes.CMD_CANCEL_LISTUPDATE) {
            listUpdate(s, st, src);
            return;
        }
        boolean handled;
        Media m = st.media.get(src);
        if (m != null) {
            handled = controlMedia(s, st, src, m, command);
        } else if (src == Source.RADIO || src == Source.HD_RADIO) {
            handled = controlTuner(s, st, src, command);
        } else if (src == Source.DAB) {
            handled = controlDab(s, st, command);
        } else if (src == Source.SIRIUS_XM) {
            handled = controlSxm(s, st, command);
        } else {
            handled = false;
        }
        if (!handled) {
            s.device().log("   control command " + command + " ignored on " + src);
        }
    }

    private static boolean controlMedia(DeviceSession s, DeviceState st, Source src, Media m, int command) {
        boolean thumbs = src == Source.PANDORA || src == Source.SPOTIFY;
        if (command == Codes.CMD_PAUSE || command == Codes.CMD_PLAY_PAUSE) {
            m.playback = m.playback == Codes.PLAYBACK_PLAY ? Codes.PLAYBACK_PAUSE : Codes.PLAYBACK_PLAY;
            s.send(Replies.mediaStatus(src, m));
        } else if (command == Codes.CMD_CROSS_RIGHT || command == Codes.CMD_CROSS_LEFT) {
            int n = m.tracks.size();
            m.index = (m.index + (command == Codes.CMD_CROSS_RIGHT ? 1 : n - 1)) % n;
            m.position = 0;
            m.thumb = Codes.THUMB_NONE;
            pushSource(s, src);
        } else if (thumbs && (command == Codes.CMD_PRESET_KEY_1 || command == Codes.CMD_PRESET_KEY_2)) {
            int thumb = command == Codes.CMD_PRESET_KEY_1 ? Codes.THUMB_UP : Codes.THUMB_DOWN;
            m.thumb = m.thumb == thumb ? Codes.THUMB_NONE : thumb;
            s.send(Replies.thumbStatus(src, m));
        } else if (command == Codes.CMD_PRESET_KEY_6) {
            m.repeat = (m.repeat + 1) % 4;
            s.send(Replies.mediaStatus(src, m));
        } else if (command == Codes.CMD_PRESET_KEY_5) {
            m.shuffle = !m.shuffle;
            s.send(Replies.mediaStatus(src, m));
        } else {
            return false;
        }
        return true;
    }

    /** RADIO and HD_RADIO: presets, band, manual step, seek, and selecting the focused list entry. */
    private static boolean controlTuner(DeviceSession s, DeviceState st, Source src, int command) {
        List<Band> bands = st.bands(src);
        Band b = st.band(src);
        int preset = command == Codes.CMD_CENTER_PUSH ? st.listFocus : presetNumber(command);
        if (preset > 0 && preset <= b.presets.length) {
            tune(st, src, b, b.presets[preset - 1]);
        } else if (command == Codes.CMD_BAND_ESC) {
            if (src == Source.RADIO) {
                st.radioBandIndex = (st.radioBandIndex + 1) % bands.size();
            } else {
                st.hdBandIndex = (st.hdBandIndex + 1) % bands.size();
            }
            tune(st, src, st.band(src), st.band(src).current);
            pushSource(s, src);
            s.send(Replies.listUpdate());
            return true;
        } else if (command == Codes.CMD_CROSS_UP) {
            tune(st, src, b, b.current + b.step > b.max ? b.min : b.current + b.step);
        } else if (command == Codes.CMD_CROSS_DOWN) {
            tune(st, src, b, b.current - b.step < b.min ? b.max : b.current - b.step);
        } else if (command == Codes.CMD_SEEK_UP) {
            seek(s, st, src, () -> tune(st, src, b, nextStation(bands, b)));
            return true;
        } else {
            return false;
        }
        pushSource(s, src);
        return true;
    }

    private static boolean controlDab(DeviceSession s, DeviceState st, int command) {
        int n = st.dabServices.size();
        int preset = command == Codes.CMD_CENTER_PUSH ? 0 : presetNumber(command);
        if (preset > 0) {
            st.dabServiceIndex = st.dabPresets[st.dabBand][preset - 1] % n;
        } else if (command == Codes.CMD_CENTER_PUSH) {
            st.dabServiceIndex = clamp(st.listFocus, 1, n) - 1;
        } else if (command == Codes.CMD_BAND_ESC) {
            st.dabBand = (st.dabBand + 1) % st.dabPresets.length;
        } else if (command == Codes.CMD_CROSS_UP) {
            st.dabServiceIndex = (st.dabServiceIndex + 1) % n;
        } else if (command == Codes.CMD_CROSS_DOWN) {
            st.dabServiceIndex = (st.dabServiceIndex + n - 1) % n;
        } else if (command == Codes.CMD_SEEK_UP) {
            seek(s, st, Source.DAB, () -> st.dabServiceIndex = (st.dabServiceIndex + 1) % n);
            return true;
        } else if (command == Codes.CMD_TIMESHIFT) {
            if (!st.dabTimeShift) {
                st.dabTimeShift = true;
                st.dabBuffer.position = Math.max(0, st.dabBuffer.buffered - Codes.BUFFER_JUMP);
            }
        } else if (command == Codes.CMD_LIVE) {
            st.dabTimeShift = false;
            st.dabPlaying = true;
            st.dabBuffer.position = st.dabBuffer.buffered;
        } else if (command == Codes.CMD_PLAY_PAUSE || command == Codes.CMD_PAUSE) {
            // pausing live radio starts the time shift at the pause point
            st.dabPlaying = !st.dabPlaying;
            st.dabTimeShift |= !st.dabPlaying;
        } else {
            return false;
        }
        if (command == Codes.CMD_TIMESHIFT || command == Codes.CMD_LIVE || command == Codes.CMD_PLAY_PAUSE
                || command == Codes.CMD_PAUSE) {
            s.send(Replies.dabStatus(st));
            s.send(Replies.tunerBuffer(st, Source.DAB));
        } else {
            pushSource(s, Source.DAB);
        }
        return true;
    }

    private static boolean controlSxm(DeviceSession s, DeviceState st, int command) {
        int preset = command == Codes.CMD_CENTER_PUSH ? st.listFocus : presetNumber(command);
        DeviceState.Buffer buf = st.sxmBuffer;
        boolean statusOnly = false;
        if (preset > 0 && preset <= st.sxmPresets[st.sxmBand].length) {
            tuneSxm(st, st.sxmPresets[st.sxmBand][preset - 1], -1);
        } else if (command == Codes.CMD_BAND_ESC) {
            st.sxmBand = (st.sxmBand + 1) % st.sxmPresets.length;
            s.send(Replies.listUpdate());
        } else if (command == Codes.CMD_CROSS_UP || command == Codes.CMD_CROSS_DOWN) {
            int ch = st.sxmChannel + (command == Codes.CMD_CROSS_UP ? 1 : -1);
            tuneSxm(st, ch > st.sxmMaxChannel ? st.sxmMinChannel : ch < st.sxmMinChannel ? st.sxmMaxChannel : ch, -1);
        } else if ((command == Codes.CMD_CROSS_RIGHT || command == Codes.CMD_CROSS_LEFT) && st.sxmReplay) {
            // in replay the keys skip within the buffer
            int step = command == Codes.CMD_CROSS_RIGHT ? Codes.BUFFER_JUMP : -Codes.BUFFER_JUMP;
            buf.position = clamp(buf.position + step, 0, buf.buffered);
            statusOnly = true;
        } else if (command == Codes.CMD_CROSS_RIGHT || command == Codes.CMD_CROSS_LEFT) {
            // a press starts a scan (the next channel plays), a press while scanning keeps the channel
            if (st.tunerStatusCode == Codes.TUNER_STATUS_SCAN) {
                st.tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
            } else {
                st.tunerStatusCode = Codes.TUNER_STATUS_SCAN;
                int ch = st.sxmChannel + (command == Codes.CMD_CROSS_RIGHT ? 1 : -1);
                tuneSxm(st, clamp(ch, st.sxmMinChannel, st.sxmMaxChannel), -1);
            }
        } else if (command == Codes.CMD_PAUSE || command == Codes.CMD_PLAY_PAUSE) {
            st.sxmPlaying = !st.sxmPlaying;
            statusOnly = true;
        } else if (command == Codes.CMD_REPLAY_MODE) {
            if (st.sxmReplay) {
                st.sxmReplay = false;
                buf.position = buf.buffered;
            } else if (st.sxmReplayAvailable) {
                st.sxmReplay = true;
                st.sxmTuneMix = false;
                buf.position = Math.max(0, buf.buffered - Codes.BUFFER_JUMP);
            }
            statusOnly = true;
        } else if (command == Codes.CMD_LIVE) {
            st.sxmReplay = false;
            st.sxmPlaying = true;
            st.tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
            buf.position = buf.buffered;
            statusOnly = true;
        } else if (command == Codes.CMD_TUNE_MIX) {
            st.sxmTuneMix = st.sxmTuneMixAvailable && !st.sxmTuneMix;
            statusOnly = true;
        } else {
            return false;
        }
        if (statusOnly) {
            s.send(Replies.sxmStatus(st));
            s.send(Replies.tunerBuffer(st, Source.SIRIUS_XM));
        } else {
            pushSource(s, Source.SIRIUS_XM);
        }
        return true;
    }

    /**
     * Seek: the tuner status goes to SEEK now; ~400 ms later the station is found, the status is
     * back to normal and the info follows (the app shows info only outside a search state).
     */
    private static void seek(DeviceSession s, DeviceState st, Source src, Runnable found) {
        st.tunerStatusCode = Codes.TUNER_STATUS_SEEK;
        s.send(tunerStatusOf(st, src));
        s.schedule(() -> {
            synchronized (st) {
                if (st.tunerStatusCode != Codes.TUNER_STATUS_SEEK) {
                    return;
                }
                found.run();
                st.tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
                pushSource(s, src);
            }
        }, SEEK_MS);
    }

    /** The status packet of a tuner source (it carries the tuner status). */
    static Packet tunerStatusOf(DeviceState st, Source src) {
        switch (src) {
            case HD_RADIO:
                return Replies.hdRadioStatus(st);
            case DAB:
                return Replies.dabStatus(st);
            case SIRIUS_XM:
                return Replies.sxmStatus(st);
            default:
                return Replies.radioStatus(st);
        }
    }

    /** Tunes a RADIO/HD band to a frequency on its grid within its range; RADIO gets that station's PS. */
    static void tune(DeviceState st, Source src, Band b, long frequency) {
        long f = Math.max(b.min, Math.min(b.max, frequency));
        b.current = b.min + (f - b.min) / b.step * b.step;
        if (src == Source.RADIO) {
            st.radioPs = stationName(b);
        }
    }

    /** Tunes SXM to a channel within its range; sid < 0: the channel's own service id. */
    static void tuneSxm(DeviceState st, int channel, int sid) {
        st.sxmChannel = clamp(channel, st.sxmMinChannel, st.sxmMaxChannel);
        st.sxmSid = sid >= 0 ? sid : 0x0100 + st.sxmChannel;
    }

    static String stationName(Band b) {
        return b.unit == Codes.UNIT_MHZ ? String.format("%s %d.%d", b.name, b.current / 1000, b.current % 1000 / 100)
                : b.name + " " + b.current;
    }

    /** The next receivable station above the current frequency (the presets of the bands of that range), wrapping. */
    static long nextStation(List<Band> bands, Band b) {
        long best = Long.MAX_VALUE;
        long lowest = Long.MAX_VALUE;
        for (Band other : bands) {
            if (other.min != b.min || other.max != b.max) {
                continue;
            }
            for (long f : other.presets) {
                lowest = Math.min(lowest, f);
                if (f > b.current) {
                    best = Math.min(best, f);
                }
            }
        }
        return best != Long.MAX_VALUE ? best : lowest;
    }

    /** CANCEL_LISTUPDATE: cancels a running DAB list update, else the list is read again. */
    private static void listUpdate(DeviceSession s, DeviceState st, Source src) {
        if (src == Source.DAB && st.tunerStatusCode == Codes.TUNER_STATUS_LIST_UPDATE) {
            st.tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
            s.send(Replies.dabStatus(st));
            return;
        }
        if (src != Source.DAB) {
            s.send(Replies.listUpdate());
            return;
        }
        st.tunerStatusCode = Codes.TUNER_STATUS_LIST_UPDATE;
        s.send(Replies.dabStatus(st));
        s.schedule(() -> {
            synchronized (st) {
                if (st.tunerStatusCode == Codes.TUNER_STATUS_LIST_UPDATE) {
                    st.tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
                    s.send(Replies.dabStatus(st));
                    s.send(Replies.listUpdate());
                }
            }
        }, SEEK_MS);
    }

    static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int presetNumber(int command) {
        int[] keys = {Codes.CMD_PRESET_KEY_1, Codes.CMD_PRESET_KEY_2, Codes.CMD_PRESET_KEY_3,
                Codes.CMD_PRESET_KEY_4, Codes.CMD_PRESET_KEY_5, Codes.CMD_PRESET_KEY_6};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == command) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Pushes the packets of a source when it is the current one (a change elsewhere is only stored). */
    static void pushIfCurrent(DeviceSession s, Source src) {
        if (s.state().currentSource == src) {
            pushSource(s, src);
        }
    }

    // ------------------------------------------------------------------ favourites (0x20,0x00,0x20-0x23)

    static void favorites(StandInCarDevice d) {
        // [1..2] frequency index, [3] band, [4..5] PI
        d.register(Codes.APP_FAVORITE_RADIO_SET_COMMAND, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                int i = bandIndex(st.radioBands, p.u8(3));
                if (i < 0) {
                    s.device().log("   unknown radio band " + p.u8(3));
                    return;
                }
                st.radioBandIndex = i;
                Band b = st.radioBand();
                tune(st, Source.RADIO, b, b.min + (long) p.u16(1) * b.step);
                if (p.u16(4) != 0) {
                    st.radioPi = p.u16(4);
                }
                pushIfCurrent(s, Source.RADIO);
            }
        });
        // [1] index, [2] band, [3..4] EID, [5..8] SID, [9..10] SCIdS
        d.register(Codes.APP_FAVORITE_DABSET_COMMAND, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                int i = dabService(st, p.u16(3), p.u32(5), p.u16(9), p.u8(1));
                if (i < 0) {
                    s.device().log("   no such DAB service");
                    return;
                }
                st.dabServiceIndex = i;
                st.dabBand = clamp(p.u8(2), 0, st.dabPresets.length - 1);
                pushIfCurrent(s, Source.DAB);
            }
        });
        // [1..2] frequency index, [3] band, [4] multicast program
        d.register(Codes.APP_FAVORITE_HD_RADIO_SET_COMMAND, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                int i = bandIndex(st.hdBands, p.u8(3));
                if (i < 0) {
                    s.device().log("   unknown HD band " + p.u8(3));
                    return;
                }
                st.hdBandIndex = i;
                Band b = st.hdBand();
                tune(st, Source.HD_RADIO, b, b.min + (long) p.u16(1) * b.step);
                st.hdMulticast = Math.max(1, p.u8(4));
                pushIfCurrent(s, Source.HD_RADIO);
            }
        });
        // [1..2] channel, [3] band, [4..5] SID
        d.register(Codes.APP_FAVORITE_SIRIUS_XM_SET_COMMAND, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                st.sxmBand = clamp(p.u8(3), 0, st.sxmPresets.length - 1);
                tuneSxm(st, p.u16(1), p.u16(4));
                pushIfCurrent(s, Source.SIRIUS_XM);
            }
        });
    }

    private static int bandIndex(List<Band> bands, int code) {
        for (int i = 0; i < bands.size(); i++) {
            if (bands.get(i).code == code) {
                return i;
            }
        }
        return -1;
    }

    /** The DAB service with these ids, else the 1-based list index given, else -1. */
    private static int dabService(DeviceState st, int eid, long sid, int scids, int listIndex) {
        for (int i = 0; i < st.dabServices.size(); i++) {
            DeviceState.DabService d = st.dabServices.get(i);
            if (d.eid == eid && d.sid == sid && d.scids == scids) {
                return i;
            }
        }
        return listIndex >= 1 && listIndex <= st.dabServices.size() ? listIndex - 1 : -1;
    }

    // ------------------------------------------------------------------ tuner list selection (DAB)

    static void tunerListSelection(StandInCarDevice d) {
        // [1] list index, [2..3] EID, [4..7] SID, [8..9] SCIdS
        d.register(Codes.APP_DAB_LIST_ITEM_SELECTED_NOTIFICATION, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                int i = dabService(st, p.u16(2), p.u32(4), p.u16(8), p.u8(1));
                if (i < 0) {
                    s.device().log("   no such DAB service");
                    return;
                }
                st.dabServiceIndex = i;
                st.listFocus = i + 1;
                pushIfCurrent(s, Source.DAB);
            }
        });
    }

    // ------------------------------------------------------------------ audio setting changes (0x22,0x01)

    /** Stores one setting change in the state. */
    interface Change {
        void apply(DeviceState st, Packet p);
    }

    /** Builds a packet from the state (and the packet that changed it). */
    interface Info {
        Packet build(DeviceState st, Packet p);
    }

    /** A setting notification: store the change, then push the info packets that show it. */
    static void change(StandInCarDevice d, int key, Change change, Info... infos) {
        d.register(key, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                change.apply(st, p);
                for (Info info : infos) {
                    s.send(info.build(st, p));
                }
            }
        });
    }

    static void audioChanges(StandInCarDevice d) {
        Info eq = (st, p) -> Replies.eqInfo(st, true);
        Change preset = (st, p) -> {
            if (st.eqBands.containsKey(p.u8(1))) {
                st.eqType = p.u8(1);
            }
        };
        change(d, Codes.APP_EQUALIZER_SETTING_NOTIFICATION, preset, eq);
        change(d, Codes.APP_JASPER_EQUALIZER_SETTING_NOTIFICATION, preset, eq);
        Change custom = (st, p) -> {
            st.eqType = p.u8(1) == 1 ? Codes.EQ_COMMON_CUSTOM_2ND : Codes.EQ_COMMON_CUSTOM;
            int[] bands = st.eqBands.get(st.eqType);
            for (int i = 0; i < bands.length && 2 + i < p.data.length; i++) {
                bands[i] = clamp(p.s8(2 + i), st.eqMin, st.eqMax);
            }
        };
        change(d, Codes.APP_EQUALIZER_CUSTOM_ADJUST_NOTIFICATION, custom, eq);
        change(d, Codes.APP_JASPER_EQUALIZER_CUSTOM_ADJUST_NOTIFICATION, custom, eq);
        change(d, Codes.APP_AC2_EQUALIZER_CUSTOM_ADJUST_NOTIFICATION, custom, eq);
        change(d, Codes.APP_FADER_BALANCE_SETTING_NOTIFICATION, (st, p) -> {
            st.fader = clamp(p.s8(1), st.faderMin, st.faderMax);
            st.balance = clamp(p.s8(2), st.balanceMin, st.balanceMax);
        }, (st, p) -> Replies.faderBalance(st, Codes.DEV_FADER_BALANCE_SETTING_INFO_NOTIFICATION));
        change(d, Codes.APP_SUBWOOFER_SETTING_NOTIFICATION, (st, p) -> st.subwoofer = clamp(p.u8(1), 0, 1),
                (st, p) -> simple(Codes.DEV_SUBWOOFER_SETTING_INFO_NOTIFICATION, st.subwoofer));
        change(d, Codes.APP_SUBWOOFER_PHASE_SETTING_NOTIFICATION, (st, p) -> st.subwooferPhase = clamp(p.u8(1), 0, 1),
                (st, p) -> simple(Codes.DEV_SUBWOOFER_PHASE_SETTING_INFO_NOTIFICATION, st.subwooferPhase));
        change(d, Codes.APP_SPEAKER_LEVEL_SETTING_NOTIFICATION, (st, p) -> {
            int ch = p.u8(1);
            if (ch < st.speakerLevels.length) {
                st.speakerLevels[ch] = clamp(p.s8(2), st.speakerLevelMin, st.speakerLevelMax);
            }
        }, (st, p) -> Replies.speakerLevel(st, Codes.DEV_SPEAKER_LEVEL_SETTING_INFO_NOTIFICATION));
        crossoverChange(d, Codes.APP_CROSSOVER_HPF_LPF_SETTING_NOTIFICATION, 0, false);
        crossoverChange(d, Codes.APP_CROSSOVER_CUTOFF_SETTING_NOTIFICATION, 1, false);
        crossoverChange(d, Codes.APP_CROSSOVER_SLOPE_SETTING_NOTIFICATION, 2, false);
        crossoverChange(d, Codes.APP_JASPER_CROSSOVER_HPF_LPF_SETTING_NOTIFICATION, 0, true);
        crossoverChange(d, Codes.APP_JASPER_CROSSOVER_CUTOFF_SETTING_NOTIFICATION, 1, true);
        crossoverChange(d, Codes.APP_JASPER_CROSSOVER_SLOPE_SETTING_NOTIFICATION, 2, true);
        Info ta = (st, p) -> Replies.timeAlignment(st, Codes.DEV_TIME_ALIGNMENT_SETTING_INFO_NOTIFICATION);
        // a new listening position changes the factory (Initial) delays too
        change(d, Codes.APP_LISTENING_POSITION_SETTING_NOTIFICATION, (st, p) -> {
            int max = st.twoWayNetwork ? Codes.LISTENING_POSITION_FRONT_RIGHT : Codes.LISTENING_POSITION_ALL;
            st.listeningPosition = clamp(p.u8(1), Codes.LISTENING_POSITION_OFF, max);
            st.applyTaMode();
        }, (st, p) -> simple(Codes.DEV_LISTENING_POSITION_SETTING_INFO_NOTIFICATION, st.listeningPosition), ta);
        change(d, Codes.APP_TIME_ALIGNMENT_PRESET_SETTING_NOTIFICATION, (st, p) -> {
            st.taMode = clamp(p.u8(1), Codes.TA_MODE_INITIAL, Codes.TA_MODE_OFF);
            st.applyTaMode();
        }, ta);
        change(d, Codes.APP_TIME_ALIGNMENT_SETTING_NOTIFICATION, (st, p) -> {
            int ch = p.u8(1);
            if (ch < st.taCustomSteps.length) {
                st.taCustomSteps[ch] = clamp(p.u8(2), st.taMin, st.taMax);
            }
            st.taMode = Codes.TA_MODE_CUSTOM;
            st.applyTaMode();
        }, ta);
        change(d, Codes.APP_AUTO_EQ_CORRECTION_SETTING_NOTIFICATION, (st, p) -> st.aeq = clamp(p.u8(1), 0, 1),
                (st, p) -> simple(Codes.DEV_AUTO_EQ_CORRECTION_SETTING_INFO_NOTIFICATION, st.aeq));
        change(d, Codes.APP_BASS_BOOSTER_LEVEL_SETTING_NOTIFICATION,
                (st, p) -> st.bassBooster = clamp(p.s8(1), st.bassBoosterMin, st.bassBoosterMax),
                (st, p) -> Replies.bassBooster(st, Codes.DEV_BASS_BOOSTER_LEVEL_SETTING_INFO_NOTIFICATION));
        change(d, Codes.APP_LOUDNESS_SETTING_NOTIFICATION, (st, p) -> st.loudness = clamp(p.u8(1), 0, Codes.LOUDNESS_MAX),
                (st, p) -> simple(Codes.DEV_LOUDNESS_SETTING_INFO_NOTIFICATION, st.loudness));
        change(d, Codes.APP_ALC_SETTING_NOTIFICATION, (st, p) -> st.alc = clamp(p.u8(1), 0, Codes.ALC_MAX),
                (st, p) -> simple(Codes.DEV_ALC_SETTING_INFO_NOTIFICATION, st.alc));
        change(d, Codes.APP_SLA_SETTING_NOTIFICATION, (st, p) -> st.sla = clamp(p.s8(1), st.slaMin, st.slaMax),
                (st, p) -> Replies.sla(st, Codes.DEV_SLA_SETTING_INFO_NOTIFICATION));
        change(d, Codes.APP_BEAT_BLASTER_SETTING_NOTIFICATION,
                (st, p) -> st.beatBlaster = clamp(p.u8(1), 0, Codes.BEAT_BLASTER_MAX),
                (st, p) -> simple(Codes.DEV_BEAT_BLASTER_LEVEL_SETTING_INFO_NOTIFICATION, st.beatBlaster));
        change(d, Codes.APP_LEVEL_SETTING_NOTIFICATION, (st, p) -> st.level = clamp(p.s8(1), st.levelMin, st.levelMax),
                (st, p) -> Replies.level(st, Codes.DEV_LEVEL_SETTING_INFO_NOTIFICATION));
    }

    /**
     * Crossover change [d0, speaker or filter, value]; field 0 hpf/lpf (on/off; ON_FIXED stays),
     * 1 cutoff, 2 slope, each clamped to the code range of that speaker's enum.
     */
    private static void crossoverChange(StandInCarDevice d, int key, int field, boolean jasper) {
        d.register(key, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                int target = p.u8(1);
                int[][] table = jasper ? st.jasperCrossover : st.crossover;
                // the generic and the Jasper crossover exist only on units with that audio menu (v2+)
                if (target >= table.length || jasper != (st.audioMenu == DeviceState.AudioMenu.JASPER)
                        || s.negotiatedMajor < 2) {
                    s.device().log("   crossover change not supported by this unit");
                    return;
                }
                int[] c = table[target];
                if (field == 0) {
                    if (c[0] != Codes.HPF_LPF_ON_FIXED) {
                        c[0] = p.u8(2) != 0 ? Codes.HPF_LPF_ON : Codes.HPF_LPF_OFF;
                    }
                } else if (jasper) {
                    c[field] = clamp(p.u8(2), 0, field == 1 ? Codes.JASPER_CUTOFF_MAX : Codes.JASPER_SLOPE_MAX);
                } else {
                    c[field] = clamp(p.u8(2), 0, crossoverMax(st, target, field));
                }
                s.send(jasper ? Replies.jasperCrossover(st, Codes.DEV_JASPER_CROSSOVER_SETTING_INFO_NOTIFICATION, target)
                        : Replies.crossover(st, Codes.DEV_CROSSOVER_SETTING_INFO_NOTIFICATION, target));
            }
        });
    }

    /** Highest cutoff (field 1) or slope (field 2) code of a speaker type's enum. */
    private static int crossoverMax(DeviceState st, int speaker, int field) {
        boolean ac2 = st.audioMenu == DeviceState.AudioMenu.AC2 || st.audioMenu == DeviceState.AudioMenu.AC2_CAR_SPECIFIC;
        switch (speaker) {
            case Codes.SPEAKER_FRONT:
            case Codes.SPEAKER_REAR:
                return field == 1 ? (ac2 ? Codes.CUTOFF_WIDE_MAX : Codes.CUTOFF_STANDARD_MAX) : Codes.SLOPE_STANDARD_MAX;
            case Codes.SPEAKER_SUBWOOFER_STANDARD:
                return ac2 ? (field == 1 ? Codes.CUTOFF_WIDE_MAX : Codes.SLOPE_WIDE_MAX)
                        : (field == 1 ? Codes.CUTOFF_STANDARD_MAX : Codes.SLOPE_STANDARD_MAX);
            case Codes.SPEAKER_SUBWOOFER_2WAY:
                return field == 1 ? Codes.CUTOFF_WIDE_MAX : Codes.SLOPE_WIDE_MAX;
            default:
                return field == 1 ? Codes.CUTOFF_WIDE_MAX : Codes.SLOPE_STANDARD_MAX;
        }
    }

    // ------------------------------------------------------------------ illumination changes (0x22,0x02)

    static void illuminationChanges(StandInCarDevice d) {
        // [1] 0 key / 1 display, [2] colour
        d.register(Codes.APP_COLOR_SETTING_NOTIFICATION, (s, p) -> {
            DeviceState st = s.state();
            synchronized (st) {
                int color = clamp(p.u8(2), 0, Codes.COLOR_MAX);
                if (p.u8(1) == 1) {
                    st.dispColor = color;
                    s.send(simple(Codes.DEV_DISP_COLOR_SETTING_INFO_NOTIFICATION, color));
                } else {
                    st.keyColor = color;
                    s.send(simple(Codes.DEV_KEY_COLOR_SETTING_INFO_NOTIFICATION, color));
                }
            }
        });
        // [1] 0 key / 1 display, [2..4] r, g, b: becomes the CUSTOM colour and is selected
        change(d, Codes.APP_CUSTOM_COLOR_SETTING_NOTIFICATION, (st, p) -> {
            int[] rgb = (p.u8(1) == 1 ? st.dispColorMap : st.keyColorMap)[Codes.COLOR_MAP_CUSTOM_ROW];
            for (int i = 0; i < 3; i++) {
                rgb[i] = clamp(p.u8(2 + i), 0, Codes.COLOR_COMPONENT_MAX);
            }
            if (p.u8(1) == 1) {
                st.dispColor = Codes.COLOR_CUSTOM;
            } else {
                st.keyColor = Codes.COLOR_CUSTOM;
            }
        }, (st, p) -> Replies.customColor(st, p.u8(1) == 1 ? 1 : 0));
        Info dimmer = (st, p) -> Replies.dimmer(st, Codes.DEV_DIMMER_SETTING_INFO_NOTIFICATION);
        change(d, Codes.APP_DIMMER_SETTING_NOTIFICATION,
                (st, p) -> st.dimmerMode = clamp(p.u8(1), Codes.DIMMER_SYNC_LINE, Codes.DIMMER_OFF), dimmer);
        // [1] 0 start / 1 end, [2] hour, [3] minute
        change(d, Codes.APP_DIMMER_TIME_SETTING_NOTIFICATION, (st, p) -> {
            int hour = clamp(p.u8(2), 0, 23);
            int minute = clamp(p.u8(3), 0, 59);
            if (p.u8(1) == 1) {
                st.dimmerEndHour = hour;
                st.dimmerEndMinute = minute;
            } else {
                st.dimmerStartHour = hour;
                st.dimmerStartMinute = minute;
            }
        }, dimmer);
        change(d, Codes.APP_BRIGHTNESS_SETTING_NOTIFICATION,
                (st, p) -> st.brightness = clamp(p.u8(1), st.brightnessMin, st.brightnessMax),
                (st, p) -> Replies.brightness(st, Codes.DEV_BRIGHTNESS_SETTING_INFO_NOTIFICATION));
        // [1] 0 key / 1 display, [2] value
        change(d, Codes.APP_KEY_DISPLAY_BRIGHTNESS_SETTING_NOTIFICATION, (st, p) -> {
            if (p.u8(1) == 1) {
                st.dispBrightness = clamp(p.u8(2), st.dispBrightnessMin, st.dispBrightnessMax);
            } else {
                st.keyBrightness = clamp(p.u8(2), st.keyBrightnessMin, st.keyBrightnessMax);
            }
        }, (st, p) -> p.u8(1) == 1 ? Replies.dispBrightness(st, Codes.DEV_DISPLAY_BRIGHTNESS_SETTING_INFO_NOTIFICATION)
                : Replies.keyBrightness(st, Codes.DEV_KEY_BRIGHTNESS_SETTING_INFO_NOTIFICATION));
        change(d, Codes.APP_BT_PHONE_COLOR_SETTING_NOTIFICATION,
                (st, p) -> st.btPhoneColor = clamp(p.u8(1), 0, Codes.BT_PHONE_COLOR_MAX),
                (st, p) -> simple(Codes.DEV_BT_PHONE_COLOR_SETTING_INFO_NOTIFICATION, st.btPhoneColor));
        change(d, Codes.APP_ILLUMINATION_SETTING_NOTIFICATION, (st, p) -> st.illuminationEffect = p.u8(1) == 1 ? 1 : 0,
                (st, p) -> simple(Codes.DEV_ILLUMINATION_SETTING_INFO_NOTIFICATION, st.illuminationEffect));
        // [1] screen, [2] 0 show / 1 leave: the unit shows its incoming-phone colour preview meanwhile
        change(d, Codes.APP_SCREEN_CHANGE_COMMAND, (st, p) -> {
            if (p.u8(1) == Codes.SCREEN_ILLUMI_PREVIEW) {
                st.phoneColorPreview = p.u8(2) == 0;
            }
        });
    }

    // ------------------------------------------------------------------ function changes (0x22,0x04,0x00)

    static void functionChanges(StandInCarDevice d) {
        // [1] source, [2] function id, [3] value
        d.register(Codes.APP_FUNCTION_SETTING_NOTIFICATION, (s, p) -> {
            DeviceState st = s.state();
            Source src = Source.of(p.u8(1));
            int fn = p.u8(2);
            synchronized (st) {
                int[] values = src == Source.RADIO ? st.radioFunction : src == Source.DAB ? st.dabFunction
                        : src == Source.HD_RADIO ? st.hdFunction : null;
                int[] max = src == Source.RADIO ? Codes.RADIO_FUNCTION_MAX : src == Source.DAB ? Codes.DAB_FUNCTION_MAX
                        : Codes.HD_FUNCTION_MAX;
                if (values == null || fn >= values.length) {
                    s.device().log("   function " + fn + " of " + src + " unknown");
                    return;
                }
                if (src != Source.DAB && fn == Codes.FUNCTION_BSM) {
                    bsm(s, src, p.u8(3) == 1);
                    return;
                }
                values[fn] = clamp(p.u8(3), 0, max[fn]);
                s.send(Replies.functionInfo(st, Codes.DEV_FUNCTION_SETTING_INFO_NOTIFICATION, src));
            }
        });
    }

    /**
     * BSM (best stations memory) on RADIO/HD_RADIO: the tuner status goes to BSM, ~600 ms later
     * the six strongest stations of the band are on P1-P6, the first plays, the status is normal
     * again and the list is announced as updated. BSM off stops it without storing.
     */
    static void bsm(DeviceSession s, Source src, boolean start) {
        DeviceState st = s.state();
        int[] function = src == Source.HD_RADIO ? st.hdFunction : st.radioFunction;
        function[Codes.FUNCTION_BSM] = start ? 1 : 0;
        if (start || st.tunerStatusCode == Codes.TUNER_STATUS_BSM) {
            st.tunerStatusCode = start ? Codes.TUNER_STATUS_BSM : Codes.TUNER_STATUS_NORMAL;
            s.send(tunerStatusOf(st, src));
        }
        s.send(Replies.functionInfo(st, Codes.DEV_FUNCTION_SETTING_INFO_NOTIFICATION, src));
        if (!start) {
            return;
        }
        s.schedule(() -> {
            synchronized (st) {
                if (st.tunerStatusCode != Codes.TUNER_STATUS_BSM) {
                    return;
                }
                Band b = st.band(src);
                long[] strongest = strongestStations(b, b.presets.length);
                System.arraycopy(strongest, 0, b.presets, 0, strongest.length);
                tune(st, src, b, b.presets[0]);
                function[Codes.FUNCTION_BSM] = 0;
                st.tunerStatusCode = Codes.TUNER_STATUS_NORMAL;
                pushIfCurrent(s, src);
                s.send(Replies.functionInfo(st, Codes.DEV_FUNCTION_SETTING_INFO_NOTIFICATION, src));
                s.send(Replies.listUpdate());
            }
        }, BSM_MS);
    }

    /** The n channels of the band with the highest simulated field strength, in frequency order. */
    static long[] strongestStations(Band b, int n) {
        int channels = (int) ((b.max - b.min) / b.step) + 1;
        Integer[] order = new Integer[channels];
        for (int i = 0; i < channels; i++) {
            order[i] = i;
        }
        java.util.Arrays.sort(order, (x, y) -> Integer.compare(strength(b, y), strength(b, x)));
        long[] r = new long[Math.min(n, channels)];
        for (int i = 0; i < r.length; i++) {
            r[i] = b.min + (long) order[i] * b.step;
        }
        java.util.Arrays.sort(r);
        return r;
    }

    private static int strength(Band b, int channel) {
        long h = (b.min + (long) channel * b.step) * 0x9E3779B97F4A7C15L;
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        return (int) ((h >>> 33) % 1000);
    }

    // ------------------------------------------------------------------ v3 device management (0x22,0x04/0x05)

    static void phoneCommands(StandInCarDevice d) {
        // [1] 1 start / 0 stop. Searching finds the nearby devices one by one into the search list.
        d.register(Codes.APP_PHONE_SEARCH_COMMAND, (s, p) -> {
            DeviceState st = s.state();
            s.send(simple(Codes.DEV_PHONE_SEARCH_COMMAND_RESPONSE));
            synchronized (st) {
                if (p.u8(1) != Codes.SEARCH_START) {
                    if (st.searching) {
                        st.searching = false;
                        s.send(simple(Codes.DEV_PHONE_SEARCH_COMMAND_COMPLETE_NOTIFICATION, Codes.RESULT_OK));
                    }
                    return;
                }
                st.searching = true;
                final int run = ++st.searchRun;
                st.searchDevices.clear();
                s.send(Replies.settingListUpdated(Codes.SETTING_LIST_SEARCH));
                for (int i = 0; i <= st.nearbyDevices.size(); i++) {
                    final int found = i;
                    s.schedule(() -> {
                        synchronized (st) {
                            if (!st.searching || run != st.searchRun) {
                                return;
                            }
                            if (found < st.nearbyDevices.size()) {
                                st.searchDevices.add(st.nearbyDevices.get(found));
                                s.send(Replies.settingListUpdated(Codes.SETTING_LIST_SEARCH));
                            } else {
                                st.searching = false;
                                s.send(simple(Codes.DEV_PHONE_SEARCH_COMMAND_COMPLETE_NOTIFICATION, Codes.RESULT_OK));
                            }
                        }
                    }, COMMAND_MS * (i + 1));
                }
            }
        });
        // [1..18] address, [19] option: bit1 audio service, bit0 phone service. Refused when the
        // paired list is full, the device is already paired or is not in range.
        phoneCommand(d, Codes.APP_PAIRING_ADD_COMMAND, Codes.DEV_PAIRING_ADD_COMMAND_RESPONSE, (s, st, p, address) -> {
            BtDevice found = DeviceState.find(st.searchDevices, address);
            boolean ok = found != null && DeviceState.find(st.pairedDevices, address) == null
                    && st.pairedDevices.size() < st.maxPairedDevices;
            if (ok) {
                BtDevice paired = new BtDevice(found.address, found.name);
                paired.audioSupported = found.audioSupported;
                paired.phoneSupported = found.phoneSupported;
                st.pairedDevices.add(paired);
                st.searchDevices.remove(found);
                int option = p.u8(19);
                if ((option & 0x01) != 0 && paired.phoneSupported) {
                    connectPhone(st, paired);
                }
                if ((option & 0x02) != 0 && paired.audioSupported) {
                    switchAudio(st, paired);
                }
            }
            s.send(Replies.complete(Codes.DEV_PAIRING_ADD_COMMAND_COMPLETE_NOTIFICATION, ok, address));
            if (ok) {
                s.send(Replies.settingListUpdated(Codes.SETTING_LIST_DEVICE));
                s.send(Replies.settingListUpdated(Codes.SETTING_LIST_SEARCH));
                s.send(Replies.phoneSettingStatus(st, Codes.DEV_PHONE_SETTING_STATUS_NOTIFICATION));
            }
        });
        phoneCommand(d, Codes.APP_PAIRING_DELETE_COMMAND, Codes.DEV_PAIRING_DELETE_COMMAND_RESPONSE, (s, st, p, address) -> {
            BtDevice paired = DeviceState.find(st.pairedDevices, address);
            if (paired != null) {
                st.pairedDevices.remove(paired);
            }
            s.send(Replies.complete(Codes.DEV_PAIRING_DELETE_COMMAND_COMPLETE_NOTIFICATION, paired != null, address));
            if (paired != null) {
                s.send(Replies.settingListUpdated(Codes.SETTING_LIST_DEVICE));
                s.send(Replies.phoneSettingStatus(st, Codes.DEV_PHONE_SETTING_STATUS_NOTIFICATION));
            }
        });
        // [1..18] address, [19] 1 connect / 0 disconnect, [20] service 1 phone 1 / 2 phone 2.
        // A connect is refused when both hands-free slots are taken.
        phoneCommand(d, Codes.APP_PHONE_SERVICE_CONNECT_COMMAND, Codes.DEV_PHONE_SERVICE_CONNECT_COMMAND_RESPONSE,
                (s, st, p, address) -> {
            BtDevice dev = DeviceState.find(st.pairedDevices, address);
            int action = p.u8(19);
            int service = p.u8(20);
            boolean ok = dev != null && dev.phoneSupported;
            if (ok && action == Codes.SERVICE_CONNECT) {
                ok = !dev.phone1Connected && !dev.phone2Connected && connectPhone(st, dev);
            } else if (ok) {
                ok = dev.phone1Connected || dev.phone2Connected;
                if (service == Codes.SERVICE_PHONE2) {
                    dev.phone2Connected = false;
                } else {
                    dev.phone1Connected = false;
                    dev.phone2Connected = false;
                }
            }
            s.send(Replies.complete(Codes.DEV_PHONE_SERVICE_CONNECT_COMPLETE_NOTIFICATION, ok, address, action, service));
            s.send(Replies.phoneSettingStatus(st, Codes.DEV_PHONE_SETTING_STATUS_NOTIFICATION));
        });
        // [1..18] address: that device becomes the Bluetooth-audio device
        phoneCommand(d, Codes.APP_AUDIO_DEVICE_SWITCH_COMMAND, Codes.DEV_AUDIO_DEVICE_SWITCH_COMMAND_RESPONSE,
                (s, st, p, address) -> {
            BtDevice dev = DeviceState.find(st.pairedDevices, address);
            boolean ok = dev != null && dev.audioSupported;
            if (ok) {
                switchAudio(st, dev);
            }
            s.send(Replies.complete(Codes.DEV_AUDIO_DEVICE_SWITCH_COMPLETE_NOTIFICATION, ok, address));
        });
    }

    /** The second phase of a v3 command, run COMMAND_MS after its command response. */
    interface PhoneCommand {
        void complete(DeviceSession s, DeviceState st, Packet p, String address);
    }

    private static void phoneCommand(StandInCarDevice d, int key, int responseKey, PhoneCommand command) {
        d.register(key, (s, p) -> {
            s.send(simple(responseKey));
            String address = p.text(1);
            s.schedule(() -> {
                synchronized (s.state()) {
                    command.complete(s, s.state(), p, address);
                }
            }, COMMAND_MS);
        });
    }

    /** Connects a device's hands-free in the first free slot; false when both are taken. */
    private static boolean connectPhone(DeviceState st, BtDevice dev) {
        boolean phone1Taken = false;
        boolean phone2Taken = false;
        for (BtDevice other : st.pairedDevices) {
            phone1Taken |= other.phone1Connected;
            phone2Taken |= other.phone2Connected;
        }
        if (!phone1Taken) {
            dev.phone1Connected = true;
        } else if (!phone2Taken) {
            dev.phone2Connected = true;
        } else {
            return false;
        }
        return true;
    }

    private static void switchAudio(DeviceState st, BtDevice dev) {
        for (BtDevice other : st.pairedDevices) {
            other.audioConnected = other == dev;
            other.lastAudioDevice = other == dev;
        }
    }

    // ------------------------------------------------------------------ what the app tells the car (kept)

    static void smartPhoneInfo(StandInCarDevice d) {
        // [1] mix (bit5 shuffle, bits3-4 repeat, bits0-2 playback), [5] (v3) bit1 search list, bit0 device list
        Change status = (st, p) -> {
            st.smartPhoneMix = p.data.length > 1 ? p.u8(1) : 0;
            st.showingDeviceList = p.data.length > 5 && (p.u8(5) & 0x01) != 0;
            st.showingSearchList = p.data.length > 5 && (p.u8(5) & 0x02) != 0;
        };
        // the initial and the periodic status share one triple; both get the ack (keep-alive)
        change(d, Codes.APP_SMART_PHONE_STATUS_NOTIFICATION, status,
                (st, p) -> ok(Codes.DEV_SMART_PHONE_STATUS_NOTIFICATION_RESPONSE));
        change(d, Codes.APP_SMART_PHONE_STATUS_RESPONSE, status);
        // [1] source, [2] info type (song 0, artist 1, album 2, genre 3), [3..] text
        change(d, Codes.APP_SMART_PHONE_AUDIO_INFO_NOTIFICATION, (st, p) -> {
            String text = p.text(3);
            switch (p.u8(2)) {
                case 0:
                    st.appMusicSong = text;
                    break;
                case 1:
                    st.appMusicArtist = text;
                    break;
                case 2:
                    st.appMusicAlbum = text;
                    break;
                case 3:
                    st.appMusicGenre = text;
                    break;
                default:
                    break;
            }
        });
        // [1] source, [2..3] position, [4..5] end, seconds
        change(d, Codes.APP_SMART_PHONE_AUDIO_PLAYBACK_TIME_NOTIFICATION, (st, p) -> {
            // [2..3] total seconds, [4..5] position: the layout of the car's own playback position
            st.appMusicDuration = p.u16(2);
            st.appMusicPosition = p.u16(4);
        });
        // [1] source, [2] flags, [3] sub display, [4..] text
        change(d, Codes.APP_SELECTED_LIST_DISPLAY_INFO_NOTIFICATION, (st, p) -> st.selectedListText = p.text(4));
    }

    // ------------------------------------------------------------------ read and ignore (acks)

    static void ignored(StandInCarDevice d) {
        StandInCarDevice.Handler ignore = (s, p) -> {
        };
        int[] keys = {
                Codes.APP_TUNER_STATUS_NOTIFICATION_RESPONSE, Codes.APP_RADIO_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_DAB_STATUS_NOTIFICATION_RESPONSE, Codes.APP_SXM_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_HD_RADIO_STATUS_NOTIFICATION_RESPONSE, Codes.APP_MEDIA_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_CD_STATUS_NOTIFICATION_RESPONSE, Codes.APP_USB_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_BT_AUDIO_STATUS_NOTIFICATION_RESPONSE, Codes.APP_PANDORA_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_SPOTIFY_STATUS_NOTIFICATION_RESPONSE, Codes.APP_I_POD_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_AUDIO_SETTING_STATUS_NOTIFICATION_RESPONSE, Codes.APP_ILLUMINATION_SETTING_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_FUNCTION_SETTING_STATUS_NOTIFICATION_RESPONSE, Codes.APP_PHONE_SETTING_STATUS_NOTIFICATION_RESPONSE,
                Codes.APP_DEVICE_ERROR_NOTIFICATION_RESPONSE,
                Codes.APP_LIST_UPDATED_NOTIFICATION_RESPONSE, Codes.APP_SETTING_LIST_UPDATED_NOTIFICATION_RESPONSE,
                Codes.APP_DISCONNECT_NOTIFICATION_RESPONSE, Codes.APP_DEVICE_INTERRUPT_NOTIFICATION_RESPONSE,
        };
        for (int key : keys) {
            d.register(key, ignore);
        }
    }
}
