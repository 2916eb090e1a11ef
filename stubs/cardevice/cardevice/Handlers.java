/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. The built-in packet handlers, registered per feature on (id, type, d0):
 * session open, keep-alive, setting status/info requests (audio, illumination, function, phone),
 * lists, the requests the app waits for, and basic source/control commands.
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
                    s.send(Replies.audioInfo(src, 0, "STANDIN HD"));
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
                    s.send(Replies.tunerBuffer(src));
                    break;
                case SIRIUS_XM:
                    s.send(Replies.sxmStatus(st));
                    s.send(Replies.tunerStatus(st, src));
                    s.send(Replies.sxmChannel(st));
                    s.send(Replies.audioInfo(src, 0, "CH " + st.sxmChannel));
                    s.send(Replies.audioInfo(src, 1, st.radioArtist));
                    s.send(Replies.audioInfo(src, 2, st.radioSong));
                    s.send(Replies.audioInfo(src, 3, "Pop"));
                    s.send(Replies.tunerBuffer(src));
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
                s.send(simple(Codes.DEV_PANDORA_STATUS_NOTIFICATION, (m.thumb & 0x03) << 1));
                s.send(Replies.audioInfo(src, 0, "Stand-in Station"));
                s.send(Replies.audioInfo(src, 1, t.title));
                s.send(Replies.audioInfo(src, 2, t.artist));
                s.send(Replies.audioInfo(src, 3, t.album));
                break;
            case SPOTIFY:
                s.send(simple(Codes.DEV_SPOTIFY_STATUS_NOTIFICATION, (m.thumb & 0x03) << 1));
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
                int focus = src == Source.RADIO ? Math.max(1, s.state().radioBand().presetNumber()) : 1;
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
        d.register(Codes.APP_LIST_FOCUS_POSITION_CHANGE_REQUEST, (s, p) ->
                s.send(Replies.body(Codes.DEV_LIST_FOCUS_POSITION_CHANGE_RESPONSE).u16(p.u16(1)).packet()));
    }

    static List<BtDevice> settingList(DeviceState st, int listType) {
        return listType == Codes.SETTING_LIST_SEARCH ? st.searchDevices : st.pairedDevices;
    }

    // ------------------------------------------------------------------ commands the app waits for

    static void waitedCommands(StandInCarDevice d) {
        d.register(Codes.APP_SAVE_SETTING_NOTIFICATION, (s, p) -> s.send(ok(Codes.DEV_SAVE_SETTING_NOTIFICATION_RESPONSE)));
        // result at position 2
        d.register(Codes.APP_LOAD_SETTING_NOTIFICATION, (s, p) ->
                s.send(simple(Codes.DEV_LOAD_SETTING_NOTIFICATION_RESPONSE, p.data.length > 1 ? p.u8(1) : 0, Codes.RESULT_OK)));
        d.register(Codes.APP_AUDIO_BULK_SETTING_NOTIFICATION, (s, p) -> s.send(ok(Codes.DEV_AUDIO_BULK_SETTING_NOTIFICATION_RESPONSE)));
        // v3 two-phase commands: the command response now (no result byte); completion is a later feature
        d.register(Codes.APP_PHONE_SEARCH_COMMAND, (s, p) -> s.send(simple(Codes.DEV_PHONE_SEARCH_COMMAND_RESPONSE)));
        d.register(Codes.APP_PAIRING_ADD_COMMAND, (s, p) -> s.send(simple(Codes.DEV_PAIRING_ADD_COMMAND_RESPONSE)));
        d.register(Codes.APP_PAIRING_DELETE_COMMAND, (s, p) -> s.send(simple(Codes.DEV_PAIRING_DELETE_COMMAND_RESPONSE)));
        d.register(Codes.APP_PHONE_SERVICE_CONNECT_COMMAND, (s, p) -> s.send(simple(Codes.DEV_PHONE_SERVICE_CONNECT_COMMAND_RESPONSE)));
        d.register(Codes.APP_AUDIO_DEVICE_SWITCH_COMMAND, (s, p) -> s.send(simple(Codes.DEV_AUDIO_DEVICE_SWITCH_COMMAND_RESPONSE)));
    }

    // ------------------------------------------------------------------ source switch and basic control (§3.1-3.3)

    static void sourceAndControl(StandInCarDevice d) {
        d.register(Codes.APP_SOURCE_SWITCH_COMMAND, (s, p) -> {
            Source src = Source.of(p.u8(1));
            DeviceState st = s.state();
            synchronized (st) {
                if (src == null || !st.availableSources.contains(src) || src == st.currentSource) {
                    return;
                }
                st.currentSource = src;
                st.sourceStatus = Codes.SOURCE_STATUS_CHANGING;
                st.listTypeCode = Codes.LIST_TYPE_NOT_LIST;
                s.send(Replies.deviceStatus(st, Codes.DEV_DEVICE_STATUS_NOTIFICATION));
            }
            s.schedule(() -> {
                synchronized (st) {
                    st.sourceStatus = Codes.SOURCE_STATUS_COMPLETED;
                    s.send(Replies.deviceStatus(st, Codes.DEV_DEVICE_STATUS_NOTIFICATION));
                    pushSource(s, st.currentSource);
                }
            }, 200);
        });
        d.register(Codes.APP_DEVICE_CONTROL_COMMAND, (s, p) -> {
            int command = p.u8(1);
            DeviceState st = s.state();
            synchronized (st) {
                control(s, st, command);
            }
        });
    }

    /** The control commands with a visible effect; the others are only logged. */
    static void control(DeviceSession s, DeviceState st, int command) {
        Source src = st.currentSource;
        Media m = st.media.get(src);
        if (m != null) {
            if (command == Codes.CMD_PAUSE || command == Codes.CMD_PLAY_PAUSE) {
                m.playback = m.playback == Codes.PLAYBACK_PLAY ? Codes.PLAYBACK_PAUSE : Codes.PLAYBACK_PLAY;
                s.send(Replies.mediaStatus(src, m));
            } else if (command == Codes.CMD_CROSS_RIGHT || command == Codes.CMD_CROSS_LEFT) {
                int n = m.tracks.size();
                m.index = (m.index + (command == Codes.CMD_CROSS_RIGHT ? 1 : n - 1)) % n;
                m.position = 0;
                pushSource(s, src);
            } else if (command == Codes.CMD_PRESET_KEY_6) {
                m.repeat = (m.repeat + 1) % 4;
                s.send(Replies.mediaStatus(src, m));
            } else if (command == Codes.CMD_PRESET_KEY_5) {
                m.shuffle = !m.shuffle;
                s.send(Replies.mediaStatus(src, m));
            } else {
                s.device().log("   control command " + command + " ignored on " + src);
            }
            return;
        }
        if (src == Source.RADIO) {
            Band b = st.radioBand();
            int preset = presetNumber(command);
            if (preset > 0) {
                b.current = b.presets[preset - 1];
            } else if (command == Codes.CMD_BAND_ESC) {
                st.radioBandIndex = (st.radioBandIndex + 1) % st.radioBands.size();
            } else if (command == Codes.CMD_CROSS_UP || command == Codes.CMD_SEEK_UP) {
                b.current = b.current + b.step > b.max ? b.min : b.current + b.step;
            } else if (command == Codes.CMD_CROSS_DOWN) {
                b.current = b.current - b.step < b.min ? b.max : b.current - b.step;
            } else {
                s.device().log("   control command " + command + " ignored on " + src);
                return;
            }
            s.send(Replies.radioInfo(st));
            s.send(Replies.audioInfo(src, 0, st.radioPs));
            return;
        }
        s.device().log("   control command " + command + " ignored on " + src);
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

    // ------------------------------------------------------------------ read and ignore (acks, app music info)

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
                Codes.APP_SMART_PHONE_STATUS_RESPONSE, Codes.APP_DEVICE_ERROR_NOTIFICATION_RESPONSE,
                Codes.APP_LIST_UPDATED_NOTIFICATION_RESPONSE, Codes.APP_SETTING_LIST_UPDATED_NOTIFICATION_RESPONSE,
                Codes.APP_DISCONNECT_NOTIFICATION_RESPONSE, Codes.APP_SMART_PHONE_AUDIO_INFO_NOTIFICATION,
                Codes.APP_SMART_PHONE_AUDIO_PLAYBACK_TIME_NOTIFICATION, Codes.APP_SELECTED_LIST_DISPLAY_INFO_NOTIFICATION,
                Codes.APP_SCREEN_CHANGE_COMMAND, Codes.APP_DEVICE_INTERRUPT_NOTIFICATION_RESPONSE,
        };
        for (int key : keys) {
            d.register(key, ignore);
        }
    }
}
