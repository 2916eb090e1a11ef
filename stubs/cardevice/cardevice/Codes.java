/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. This is the ONE table of numbers the stand-in uses: the packet triples
 * (id, type, d0) of both directions, and the codes of the app's protocol enums (source codes, band
 * types, list types, control commands, tuner status, ...). The packet triples mirror
 * protocol/entity/OutgoingPacketIdType (APP_*: the app sends, the device receives) and
 * IncomingPacketIdType (DEV_*: the device sends); the enum codes mirror the app's enums in
 * protocol/entity.
 */
package cardevice;

import java.util.HashMap;
import java.util.Map;

public final class Codes {
    private static final Map<Integer, String> NAMES = new HashMap<>();

    private Codes() {
    }

    public static int key(int id, int type, int d0) {
        return ((id & 0xFF) << 16) | ((type & 0xFF) << 8) | (d0 & 0xFF);
    }

    public static int id(int key) {
        return (key >> 16) & 0xFF;
    }

    public static int type(int key) {
        return (key >> 8) & 0xFF;
    }

    public static int d0(int key) {
        return key & 0xFF;
    }

    public static String nameOf(int id, int type, int d0) {
        String name = NAMES.get(key(id, type, d0));
        return name != null ? name : String.format("Unknown(%02X,%02X,%02X)", id, type, d0);
    }

    private static int k(int id, int type, int d0, String name) {
        int key = key(id, type, d0);
        NAMES.putIfAbsent(key, name);
        return key;
    }

    // ---- packets the app sends (OutgoingPacketIdType) ----
    public static final int APP_START_INITIAL_AUTH = k(0x00, 0x00, 0x00, "StartInitialAuth");
    public static final int APP_END_INITIAL_AUTH = k(0x00, 0x00, 0x01, "EndInitialAuth");
    public static final int APP_CLASS_ID_REQUEST = k(0x00, 0x01, 0x80, "ClassIdRequest");
    public static final int APP_PROTOCOL_VERSION_REQUEST = k(0x00, 0x02, 0x80, "ProtocolVersionRequest");
    public static final int APP_PROTOCOL_VERSION_NOTIFICATION = k(0x00, 0x02, 0x00, "ProtocolVersionNotification");
    public static final int APP_START_INITIAL_COMM = k(0x00, 0x10, 0x00, "StartInitialComm");
    public static final int APP_END_INITIAL_COMM = k(0x00, 0x10, 0x01, "EndInitialComm");
    public static final int APP_START_GET_DEVICE_SPEC = k(0x00, 0x11, 0x00, "StartGetDeviceSpec");
    public static final int APP_END_GET_DEVICE_SPEC = k(0x00, 0x11, 0x01, "EndGetDeviceSpec");
    public static final int APP_START_SEND_SMART_PHONE_SPEC = k(0x00, 0x12, 0x00, "StartSendSmartPhoneSpec");
    public static final int APP_END_SEND_SMART_PHONE_SPEC = k(0x00, 0x12, 0x01, "EndSendSmartPhoneSpec");
    public static final int APP_START_SESSION = k(0x00, 0x20, 0x00, "StartSession");
    public static final int APP_AUTH_ERROR = k(0x00, 0x30, 0x00, "AuthError");
    public static final int APP_DEVICE_SPEC_REQUEST = k(0x02, 0x00, 0x80, "DeviceSpecRequest");
    public static final int APP_DEVICE_MODEL_REQUEST = k(0x02, 0x01, 0x80, "DeviceModelRequest");
    public static final int APP_DEVICE_BT_ADDRESS_REQUEST = k(0x02, 0x01, 0x81, "DeviceBtAddressRequest");
    public static final int APP_SMART_PHONE_SPEC_NOTIFICATION = k(0x04, 0x00, 0x00, "SmartPhoneSpecNotification");
    public static final int APP_TIME_NOTIFICATION = k(0x04, 0x01, 0x00, "TimeNotification");
    public static final int APP_DEVICE_STATUS_REQUEST = k(0x10, 0x00, 0x80, "DeviceStatusRequest");
    public static final int APP_TUNER_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xC0, "TunerStatusNotificationResponse");
    public static final int APP_RADIO_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xC1, "RadioStatusNotificationResponse");
    public static final int APP_DAB_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xC2, "DabStatusNotificationResponse");
    public static final int APP_SXM_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xC3, "SxmStatusNotificationResponse");
    public static final int APP_HD_RADIO_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xC4, "HdRadioStatusNotificationResponse");
    public static final int APP_MEDIA_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xD0, "MediaStatusNotificationResponse");
    public static final int APP_CD_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xD1, "CdStatusNotificationResponse");
    public static final int APP_USB_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xD2, "UsbStatusNotificationResponse");
    public static final int APP_BT_AUDIO_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xD3, "BtAudioStatusNotificationResponse");
    public static final int APP_PANDORA_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xD4, "PandoraStatusNotificationResponse");
    public static final int APP_SPOTIFY_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xD5, "SpotifyStatusNotificationResponse");
    public static final int APP_I_POD_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x01, 0xD6, "iPodStatusNotificationResponse");
    public static final int APP_AUDIO_SETTING_STATUS_REQUEST = k(0x10, 0x02, 0x81, "AudioSettingStatusRequest");
    public static final int APP_AUDIO_SETTING_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x02, 0xC1, "AudioSettingStatusNotificationResponse");
    public static final int APP_ILLUMINATION_SETTING_STATUS_REQUEST = k(0x10, 0x02, 0x82, "IlluminationSettingStatusRequest");
    public static final int APP_ILLUMINATION_SETTING_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x02, 0xC2, "IlluminationSettingStatusNotificationResponse");
    public static final int APP_FUNCTION_SETTING_STATUS_REQUEST = k(0x10, 0x02, 0x84, "FunctionSettingStatusRequest");
    public static final int APP_FUNCTION_SETTING_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x02, 0xC4, "FunctionSettingStatusNotificationResponse");
    public static final int APP_PHONE_SETTING_STATUS_REQUEST = k(0x10, 0x02, 0x85, "PhoneSettingStatusRequest");
    public static final int APP_PHONE_SETTING_STATUS_NOTIFICATION_RESPONSE = k(0x10, 0x02, 0xC5, "PhoneSettingStatusNotificationResponse");
    public static final int APP_SMART_PHONE_STATUS_INITIAL_NOTIFICATION = k(0x12, 0x00, 0x00, "SmartPhoneStatusInitialNotification");
    public static final int APP_SMART_PHONE_STATUS_NOTIFICATION = k(0x12, 0x00, 0x00, "SmartPhoneStatusNotification");
    public static final int APP_SMART_PHONE_STATUS_RESPONSE = k(0x12, 0x00, 0xE0, "SmartPhoneStatusResponse");
    public static final int APP_SMART_PHONE_ERROR_NOTIFICATION = k(0x1E, 0x00, 0x00, "SmartPhoneErrorNotification");
    public static final int APP_DEVICE_ERROR_NOTIFICATION_RESPONSE = k(0x1E, 0x01, 0xC0, "DeviceErrorNotificationResponse");
    public static final int APP_DEVICE_CONTROL_COMMAND = k(0x20, 0x00, 0x00, "DeviceControlCommand");
    public static final int APP_SOURCE_SWITCH_COMMAND = k(0x20, 0x00, 0x01, "SourceSwitchCommand");
    public static final int APP_SCREEN_CHANGE_COMMAND = k(0x20, 0x00, 0x02, "ScreenChangeCommand");
    public static final int APP_FAVORITE_RADIO_SET_COMMAND = k(0x20, 0x00, 0x20, "FavoriteRadioSetCommand");
    public static final int APP_FAVORITE_DABSET_COMMAND = k(0x20, 0x00, 0x21, "FavoriteDABSetCommand");
    public static final int APP_FAVORITE_SIRIUS_XM_SET_COMMAND = k(0x20, 0x00, 0x22, "FavoriteSiriusXmSetCommand");
    public static final int APP_FAVORITE_HD_RADIO_SET_COMMAND = k(0x20, 0x00, 0x23, "FavoriteHdRadioSetCommand");
    public static final int APP_LIST_TRANSITION_NOTIFICATION = k(0x20, 0x03, 0x00, "ListTransitionNotification");
    public static final int APP_DAB_LIST_ITEM_SELECTED_NOTIFICATION = k(0x20, 0x03, 0x01, "DabListItemSelectedNotification");
    public static final int APP_LIST_FOCUS_POSITION_CHANGE_REQUEST = k(0x20, 0x03, 0x80, "ListFocusPositionChangeRequest");
    public static final int APP_LIST_UPDATED_NOTIFICATION_RESPONSE = k(0x20, 0x03, 0xC0, "ListUpdatedNotificationResponse");
    public static final int APP_SETTING_LIST_UPDATED_NOTIFICATION_RESPONSE = k(0x20, 0x03, 0xC1, "SettingListUpdatedNotificationResponse");
    public static final int APP_DISCONNECT_NOTIFICATION_RESPONSE = k(0x20, 0xF0, 0xC0, "DisconnectNotificationResponse");
    public static final int APP_EQUALIZER_SETTING_NOTIFICATION = k(0x22, 0x01, 0x00, "EqualizerSettingNotification");
    public static final int APP_EQUALIZER_CUSTOM_ADJUST_NOTIFICATION = k(0x22, 0x01, 0x01, "EqualizerCustomAdjustNotification");
    public static final int APP_FADER_BALANCE_SETTING_NOTIFICATION = k(0x22, 0x01, 0x02, "FaderBalanceSettingNotification");
    public static final int APP_SUBWOOFER_SETTING_NOTIFICATION = k(0x22, 0x01, 0x03, "SubwooferSettingNotification");
    public static final int APP_SUBWOOFER_PHASE_SETTING_NOTIFICATION = k(0x22, 0x01, 0x04, "SubwooferPhaseSettingNotification");
    public static final int APP_SPEAKER_LEVEL_SETTING_NOTIFICATION = k(0x22, 0x01, 0x05, "SpeakerLevelSettingNotification");
    public static final int APP_CROSSOVER_HPF_LPF_SETTING_NOTIFICATION = k(0x22, 0x01, 0x06, "CrossoverHpfLpfSettingNotification");
    public static final int APP_CROSSOVER_CUTOFF_SETTING_NOTIFICATION = k(0x22, 0x01, 0x07, "CrossoverCutoffSettingNotification");
    public static final int APP_CROSSOVER_SLOPE_SETTING_NOTIFICATION = k(0x22, 0x01, 0x08, "CrossoverSlopeSettingNotification");
    public static final int APP_LISTENING_POSITION_SETTING_NOTIFICATION = k(0x22, 0x01, 0x09, "ListeningPositionSettingNotification");
    public static final int APP_TIME_ALIGNMENT_PRESET_SETTING_NOTIFICATION = k(0x22, 0x01, 0x0A, "TimeAlignmentPresetSettingNotification");
    public static final int APP_TIME_ALIGNMENT_SETTING_NOTIFICATION = k(0x22, 0x01, 0x0B, "TimeAlignmentSettingNotification");
    public static final int APP_AUTO_EQ_CORRECTION_SETTING_NOTIFICATION = k(0x22, 0x01, 0x0C, "AutoEqCorrectionSettingNotification");
    public static final int APP_SAVE_SETTING_NOTIFICATION = k(0x22, 0x01, 0x0D, "SaveSettingNotification");
    public static final int APP_LOAD_SETTING_NOTIFICATION = k(0x22, 0x01, 0x0E, "LoadSettingNotification");
    public static final int APP_BASS_BOOSTER_LEVEL_SETTING_NOTIFICATION = k(0x22, 0x01, 0x0F, "BassBoosterLevelSettingNotification");
    public static final int APP_LOUDNESS_SETTING_NOTIFICATION = k(0x22, 0x01, 0x10, "LoudnessSettingNotification");
    public static final int APP_ALC_SETTING_NOTIFICATION = k(0x22, 0x01, 0x11, "AlcSettingNotification");
    public static final int APP_SLA_SETTING_NOTIFICATION = k(0x22, 0x01, 0x12, "SlaSettingNotification");
    public static final int APP_AUDIO_BULK_SETTING_NOTIFICATION = k(0x22, 0x01, 0x13, "AudioBulkSettingNotification");
    public static final int APP_JASPER_EQUALIZER_SETTING_NOTIFICATION = k(0x22, 0x01, 0x14, "JasperEqualizerSettingNotification");
    public static final int APP_JASPER_EQUALIZER_CUSTOM_ADJUST_NOTIFICATION = k(0x22, 0x01, 0x15, "JasperEqualizerCustomAdjustNotification");
    public static final int APP_JASPER_CROSSOVER_HPF_LPF_SETTING_NOTIFICATION = k(0x22, 0x01, 0x16, "JasperCrossoverHpfLpfSettingNotification");
    public static final int APP_JASPER_CROSSOVER_CUTOFF_SETTING_NOTIFICATION = k(0x22, 0x01, 0x17, "JasperCrossoverCutoffSettingNotification");
    public static final int APP_JASPER_CROSSOVER_SLOPE_SETTING_NOTIFICATION = k(0x22, 0x01, 0x18, "JasperCrossoverSlopeSettingNotification");
    public static final int APP_AC2_EQUALIZER_CUSTOM_ADJUST_NOTIFICATION = k(0x22, 0x01, 0x19, "Ac2EqualizerCustomAdjustNotification");
    public static final int APP_BEAT_BLASTER_SETTING_NOTIFICATION = k(0x22, 0x01, 0x20, "BeatBlasterSettingNotification");
    public static final int APP_LEVEL_SETTING_NOTIFICATION = k(0x22, 0x01, 0x21, "LevelSettingNotification");
    public static final int APP_COLOR_SETTING_NOTIFICATION = k(0x22, 0x02, 0x00, "ColorSettingNotification");
    public static final int APP_CUSTOM_COLOR_SETTING_NOTIFICATION = k(0x22, 0x02, 0x01, "CustomColorSettingNotification");
    public static final int APP_DIMMER_SETTING_NOTIFICATION = k(0x22, 0x02, 0x02, "DimmerSettingNotification");
    public static final int APP_DIMMER_TIME_SETTING_NOTIFICATION = k(0x22, 0x02, 0x03, "DimmerTimeSettingNotification");
    public static final int APP_BRIGHTNESS_SETTING_NOTIFICATION = k(0x22, 0x02, 0x04, "BrightnessSettingNotification");
    public static final int APP_BT_PHONE_COLOR_SETTING_NOTIFICATION = k(0x22, 0x02, 0x05, "BtPhoneColorSettingNotification");
    public static final int APP_ILLUMINATION_SETTING_NOTIFICATION = k(0x22, 0x02, 0x06, "IlluminationSettingNotification");
    public static final int APP_KEY_DISPLAY_BRIGHTNESS_SETTING_NOTIFICATION = k(0x22, 0x02, 0x07, "KeyDisplayBrightnessSettingNotification");
    public static final int APP_FUNCTION_SETTING_NOTIFICATION = k(0x22, 0x04, 0x00, "FunctionSettingNotification");
    public static final int APP_AUDIO_DEVICE_SWITCH_COMMAND = k(0x22, 0x04, 0x01, "AudioDeviceSwitchCommand");
    public static final int APP_AUDIO_DEVICE_SWITCH_COMPLETE_NOTIFICATION_RESPONSE = k(0x22, 0x04, 0xC1, "AudioDeviceSwitchCompleteNotificationResponse");
    public static final int APP_PHONE_SEARCH_COMMAND = k(0x22, 0x05, 0x00, "PhoneSearchCommand");
    public static final int APP_PAIRING_ADD_COMMAND = k(0x22, 0x05, 0x01, "PairingAddCommand");
    public static final int APP_PAIRING_DELETE_COMMAND = k(0x22, 0x05, 0x02, "PairingDeleteCommand");
    public static final int APP_PHONE_SERVICE_CONNECT_COMMAND = k(0x22, 0x05, 0x03, "PhoneServiceConnectCommand");
    public static final int APP_PHONE_SEARCH_COMPLETE_NOTIFICATION_RESPONSE = k(0x22, 0x05, 0xC0, "PhoneSearchCompleteNotificationResponse");
    public static final int APP_PAIRING_ADD_COMPLETE_NOTIFICATION_RESPONSE = k(0x22, 0x05, 0xC1, "PairingAddCompleteNotificationResponse");
    public static final int APP_PAIRING_DELETE_COMPLETE_NOTIFICATION_RESPONSE = k(0x22, 0x05, 0xC2, "PairingDeleteCompleteNotificationResponse");
    public static final int APP_PHONE_SERVICE_CONNECT_COMPLETE_NOTIFICATION_RESPONSE = k(0x22, 0x05, 0xC3, "PhoneServiceConnectCompleteNotificationResponse");
    public static final int APP_INITIAL_LIST_INFO_REQUEST = k(0x30, 0x01, 0x80, "InitialListInfoRequest");
    public static final int APP_LIST_INFO_REQUEST = k(0x30, 0x01, 0x81, "ListInfoRequest");
    public static final int APP_INITIAL_SETTING_LIST_INFO_REQUEST = k(0x30, 0x01, 0x82, "InitialSettingListInfoRequest");
    public static final int APP_SETTING_LIST_INFO_REQUEST = k(0x30, 0x01, 0x83, "SettingListInfoRequest");
    public static final int APP_SMART_PHONE_AUDIO_INFO_NOTIFICATION = k(0x32, 0x00, 0x00, "SmartPhoneAudioInfoNotification");
    public static final int APP_SMART_PHONE_AUDIO_PLAYBACK_TIME_NOTIFICATION = k(0x32, 0x00, 0x10, "SmartPhoneAudioPlaybackTimeNotification");
    public static final int APP_SELECTED_LIST_DISPLAY_INFO_NOTIFICATION = k(0x32, 0x01, 0x00, "SelectedListDisplayInfoNotification");
    public static final int APP_EQUALIZER_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x80, "EqualizerSettingInfoRequest");
    public static final int APP_FADER_BALANCE_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x81, "FaderBalanceSettingInfoRequest");
    public static final int APP_SUBWOOFER_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x82, "SubwooferSettingInfoRequest");
    public static final int APP_SUBWOOFER_PHASE_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x83, "SubwooferPhaseSettingInfoRequest");
    public static final int APP_SPEAKER_LEVEL_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x84, "SpeakerLevelSettingInfoRequest");
    public static final int APP_CROSSOVER_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x85, "CrossoverSettingInfoRequest");
    public static final int APP_LISTENING_POSITION_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x86, "ListeningPositionSettingInfoRequest");
    public static final int APP_TIME_ALIGNMENT_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x87, "TimeAlignmentSettingInfoRequest");
    public static final int APP_AUTO_EQ_CORRECTION_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x88, "AutoEqCorrectionSettingInfoRequest");
    public static final int APP_BASS_BOOSTER_LEVEL_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x89, "BassBoosterLevelSettingInfoRequest");
    public static final int APP_LOUDNESS_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x8A, "LoudnessSettingInfoRequest");
    public static final int APP_ALC_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x8B, "AlcSettingInfoRequest");
    public static final int APP_SLA_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x8C, "SlaSettingInfoRequest");
    public static final int APP_JASPER_EQUALIZER_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x8D, "JasperEqualizerSettingInfoRequest");
    public static final int APP_JASPER_CROSSOVER_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x8E, "JasperCrossoverSettingInfoRequest");
    public static final int APP_AC2_EQUALIZER_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x8F, "Ac2EqualizerSettingInfoRequest");
    public static final int APP_BEAT_BLASTER_LEVEL_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x90, "BeatBlasterLevelSettingInfoRequest");
    public static final int APP_LEVEL_SETTING_INFO_REQUEST = k(0x34, 0x01, 0x91, "LevelSettingInfoRequest");
    public static final int APP_KEY_COLOR_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x80, "KeyColorSettingInfoRequest");
    public static final int APP_DISP_COLOR_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x81, "DispColorSettingInfoRequest");
    public static final int APP_KEY_COLOR_BULK_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x82, "KeyColorBulkSettingInfoRequest");
    public static final int APP_DISP_COLOR_BULK_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x83, "DispColorBulkSettingInfoRequest");
    public static final int APP_DIMMER_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x84, "DimmerSettingInfoRequest");
    public static final int APP_BRIGHTNESS_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x85, "BrightnessSettingInfoRequest");
    public static final int APP_BT_PHONE_COLOR_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x86, "BtPhoneColorSettingInfoRequest");
    public static final int APP_ILLUMINATION_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x87, "IlluminationSettingInfoRequest");
    public static final int APP_KEY_BRIGHTNESS_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x88, "KeyBrightnessSettingInfoRequest");
    public static final int APP_DISPLAY_BRIGHTNESS_SETTING_INFO_REQUEST = k(0x34, 0x02, 0x89, "DisplayBrightnessSettingInfoRequest");
    public static final int APP_FUNCTION_SETTING_INFO_REQUEST = k(0x34, 0x04, 0x80, "FunctionSettingInfoRequest");
    public static final int APP_DEVICE_INTERRUPT_NOTIFICATION_RESPONSE = k(0x36, 0x01, 0xC0, "DeviceInterruptNotificationResponse");

    // ---- packets the device sends (IncomingPacketIdType) ----
    public static final int DEV_START_INITIAL_AUTH_RESPONSE = k(0x01, 0x00, 0xC0, "StartInitialAuthResponse");
    public static final int DEV_END_INITIAL_AUTH_RESPONSE = k(0x01, 0x00, 0xC1, "EndInitialAuthResponse");
    public static final int DEV_CLASS_ID_REQUEST_RESPONSE = k(0x01, 0x01, 0xE0, "ClassIdRequestResponse");
    public static final int DEV_PROTOCOL_VERSION_RESPONSE = k(0x01, 0x02, 0xE0, "ProtocolVersionResponse");
    public static final int DEV_PROTOCOL_VERSION_NOTIFICATION_RESPONSE = k(0x01, 0x02, 0xC0, "ProtocolVersionNotificationResponse");
    public static final int DEV_START_INITIAL_COMM_RESPONSE = k(0x01, 0x10, 0xC0, "StartInitialCommResponse");
    public static final int DEV_END_INITIAL_COMM_RESPONSE = k(0x01, 0x10, 0xC1, "EndInitialCommResponse");
    public static final int DEV_START_GET_DEVICE_SPEC_RESPONSE = k(0x01, 0x11, 0xC0, "StartGetDeviceSpecResponse");
    public static final int DEV_END_GET_DEVICE_SPEC_RESPONSE = k(0x01, 0x11, 0xC1, "EndGetDeviceSpecResponse");
    public static final int DEV_START_SEND_SMART_PHONE_SPEC_RESPONSE = k(0x01, 0x12, 0xC0, "StartSendSmartPhoneSpecResponse");
    public static final int DEV_END_SEND_SMART_PHONE_SPEC_RESPONSE = k(0x01, 0x12, 0xC1, "EndSendSmartPhoneSpecResponse");
    public static final int DEV_START_SESSION_RESPONSE = k(0x01, 0x20, 0xC0, "StartSessionResponse");
    public static final int DEV_AUTH_ERROR_RESPONSE = k(0x01, 0x30, 0x00, "AuthErrorResponse");
    public static final int DEV_DEVICE_SPEC_RESPONSE = k(0x03, 0x00, 0xE0, "DeviceSpecResponse");
    public static final int DEV_DEVICE_MODEL_RESPONSE = k(0x03, 0x01, 0xE0, "DeviceModelResponse");
    public static final int DEV_DEVICE_BT_ADDRESS_RESPONSE = k(0x03, 0x01, 0xE1, "DeviceBtAddressResponse");
    public static final int DEV_SMART_PHONE_SPEC_NOTIFICATION_RESPONSE = k(0x05, 0x00, 0xC0, "SmartPhoneSpecNotificationResponse");
    public static final int DEV_TIME_NOTIFICATION_RESPONSE = k(0x05, 0x01, 0xC0, "TimeNotificationResponse");
    public static final int DEV_DEVICE_STATUS_NOTIFICATION = k(0x11, 0x00, 0x00, "DeviceStatusNotification");
    public static final int DEV_DEVICE_STATUS_RESPONSE = k(0x11, 0x00, 0xE0, "DeviceStatusResponse");
    public static final int DEV_TUNER_STATUS_NOTIFICATION = k(0x11, 0x01, 0x00, "TunerStatusNotification");
    public static final int DEV_RADIO_STATUS_NOTIFICATION = k(0x11, 0x01, 0x01, "RadioStatusNotification");
    public static final int DEV_DAB_STATUS_NOTIFICATION = k(0x11, 0x01, 0x02, "DabStatusNotification");
    public static final int DEV_SXM_STATUS_NOTIFICATION = k(0x11, 0x01, 0x03, "SxmStatusNotification");
    public static final int DEV_HD_RADIO_STATUS_NOTIFICATION = k(0x11, 0x01, 0x04, "HdRadioStatusNotification");
    public static final int DEV_MEDIA_STATUS_NOTIFICATION = k(0x11, 0x01, 0x10, "MediaStatusNotification");
    public static final int DEV_CD_STATUS_NOTIFICATION = k(0x11, 0x01, 0x11, "CdStatusNotification");
    public static final int DEV_USB_STATUS_NOTIFICATION = k(0x11, 0x01, 0x12, "UsbStatusNotification");
    public static final int DEV_BT_AUDIO_STATUS_NOTIFICATION = k(0x11, 0x01, 0x13, "BtAudioStatusNotification");
    public static final int DEV_PANDORA_STATUS_NOTIFICATION = k(0x11, 0x01, 0x14, "PandoraStatusNotification");
    public static final int DEV_SPOTIFY_STATUS_NOTIFICATION = k(0x11, 0x01, 0x15, "SpotifyStatusNotification");
    public static final int DEV_I_POD_STATUS_NOTIFICATION = k(0x11, 0x01, 0x16, "iPodStatusNotification");
    public static final int DEV_AUDIO_SETTING_STATUS_NOTIFICATION = k(0x11, 0x02, 0x01, "AudioSettingStatusNotification");
    public static final int DEV_AUDIO_SETTING_STATUS_RESPONSE = k(0x11, 0x02, 0xE1, "AudioSettingStatusResponse");
    public static final int DEV_ILLUMINATION_SETTING_STATUS_NOTIFICATION = k(0x11, 0x02, 0x02, "IlluminationSettingStatusNotification");
    public static final int DEV_ILLUMINATION_SETTING_STATUS_RESPONSE = k(0x11, 0x02, 0xE2, "IlluminationSettingStatusResponse");
    public static final int DEV_FUNCTION_SETTING_STATUS_NOTIFICATION = k(0x11, 0x02, 0x04, "FunctionSettingStatusNotification");
    public static final int DEV_FUNCTION_SETTING_STATUS_RESPONSE = k(0x11, 0x02, 0xE4, "FunctionSettingStatusResponse");
    public static final int DEV_PHONE_SETTING_STATUS_NOTIFICATION = k(0x11, 0x02, 0x05, "PhoneSettingStatusNotification");
    public static final int DEV_PHONE_SETTING_STATUS_RESPONSE = k(0x11, 0x02, 0xE5, "PhoneSettingStatusResponse");
    public static final int DEV_SMART_PHONE_STATUS_REQUEST = k(0x13, 0x00, 0x80, "SmartPhoneStatusRequest");
    public static final int DEV_SMART_PHONE_STATUS_NOTIFICATION_RESPONSE = k(0x13, 0x00, 0xC0, "SmartPhoneStatusNotificationResponse");
    public static final int DEV_SMART_PHONE_ERROR_NOTIFICATION_RESPONSE = k(0x1F, 0x00, 0xC0, "SmartPhoneErrorNotificationResponse");
    public static final int DEV_DEVICE_ERROR_NOTIFICATION = k(0x1F, 0x01, 0x00, "DeviceErrorNotification");
    public static final int DEV_ROTARY_KEY_NOTIFICATION = k(0x21, 0x00, 0x00, "RotaryKeyNotification");
    public static final int DEV_SMART_PHONE_CONTROL_COMMAND_NOTIFICATION = k(0x21, 0x00, 0x01, "SmartPhoneControlCommandNotification");
    public static final int DEV_SMART_PHONE_MEDIA_COMMAND = k(0x21, 0x01, 0x00, "SmartPhoneMediaCommand");
    public static final int DEV_SMART_PHONE_APP_START_COMMAND = k(0x21, 0x02, 0x00, "SmartPhoneAppStartCommand");
    public static final int DEV_LIST_FOCUS_POSITION_NOTIFICATION = k(0x21, 0x03, 0x00, "ListFocusPositionNotification");
    public static final int DEV_LIST_FOCUS_POSITION_CHANGE_RESPONSE = k(0x21, 0x03, 0xE0, "ListFocusPositionChangeResponse");
    public static final int DEV_LIST_UPDATE_NOTIFICATION = k(0x21, 0x03, 0x01, "ListUpdateNotification");
    public static final int DEV_SETTING_LIST_UPDATED_NOTIFICATION = k(0x21, 0x03, 0x02, "SettingListUpdatedNotification");
    public static final int DEV_DISCONNECT_NOTIFICATION = k(0x21, 0xF0, 0x00, "DisconnectNotification");
    public static final int DEV_SAVE_SETTING_NOTIFICATION_RESPONSE = k(0x23, 0x01, 0xC0, "SaveSettingNotificationResponse");
    public static final int DEV_LOAD_SETTING_NOTIFICATION_RESPONSE = k(0x23, 0x01, 0xC1, "LoadSettingNotificationResponse");
    public static final int DEV_AUDIO_BULK_SETTING_NOTIFICATION_RESPONSE = k(0x23, 0x01, 0xC2, "AudioBulkSettingNotificationResponse");
    public static final int DEV_AUDIO_DEVICE_SWITCH_COMMAND_RESPONSE = k(0x23, 0x04, 0xC1, "AudioDeviceSwitchCommandResponse");
    public static final int DEV_AUDIO_DEVICE_SWITCH_COMPLETE_NOTIFICATION = k(0x23, 0x04, 0x01, "AudioDeviceSwitchCompleteNotification");
    public static final int DEV_PHONE_SEARCH_COMMAND_RESPONSE = k(0x23, 0x05, 0xC0, "PhoneSearchCommandResponse");
    public static final int DEV_PAIRING_ADD_COMMAND_RESPONSE = k(0x23, 0x05, 0xC1, "PairingAddCommandResponse");
    public static final int DEV_PAIRING_DELETE_COMMAND_RESPONSE = k(0x23, 0x05, 0xC2, "PairingDeleteCommandResponse");
    public static final int DEV_PHONE_SERVICE_CONNECT_COMMAND_RESPONSE = k(0x23, 0x05, 0xC3, "PhoneServiceConnectCommandResponse");
    public static final int DEV_PHONE_SEARCH_COMMAND_COMPLETE_NOTIFICATION = k(0x23, 0x05, 0x00, "PhoneSearchCommandCompleteNotification");
    public static final int DEV_PAIRING_ADD_COMMAND_COMPLETE_NOTIFICATION = k(0x23, 0x05, 0x01, "PairingAddCommandCompleteNotification");
    public static final int DEV_PAIRING_DELETE_COMMAND_COMPLETE_NOTIFICATION = k(0x23, 0x05, 0x02, "PairingDeleteCommandCompleteNotification");
    public static final int DEV_PHONE_SERVICE_CONNECT_COMPLETE_NOTIFICATION = k(0x23, 0x05, 0x03, "PhoneServiceConnectCompleteNotification");
    public static final int DEV_DEVICE_AUDIO_INFO_NOTIFICATION = k(0x31, 0x00, 0x00, "DeviceAudioInfoNotification");
    public static final int DEV_DEVICE_AUDIO_PLAYBACK_POSITION_NOTIFICATION = k(0x31, 0x00, 0x10, "DeviceAudioPlaybackPositionNotification");
    public static final int DEV_DEVICE_RADIO_INFO_NOTIFICATION = k(0x31, 0x00, 0x20, "DeviceRadioInfoNotification");
    public static final int DEV_DEVICE_DABINFO_NOTIFICATION = k(0x31, 0x00, 0x21, "DeviceDABInfoNotification");
    public static final int DEV_DEVICE_SXM_CHANNEL_NUMBER_NOTIFICATION = k(0x31, 0x00, 0x22, "DeviceSxmChannelNumberNotification");
    public static final int DEV_DEVICE_HDRADIO_INFO_NOTIFICATION = k(0x31, 0x00, 0x23, "DeviceHDRadioInfoNotification");
    public static final int DEV_DEVICE_TUNER_BUFFER_NOTIFICATION = k(0x31, 0x00, 0x24, "DeviceTunerBufferNotification");
    public static final int DEV_INITIAL_LIST_INFO_RESPONSE = k(0x31, 0x01, 0xE0, "InitialListInfoResponse");
    public static final int DEV_LIST_INFO_RESPONSE = k(0x31, 0x01, 0xE1, "ListInfoResponse");
    public static final int DEV_INITIAL_SETTING_LIST_INFO_RESPONSE = k(0x31, 0x01, 0xE2, "InitialSettingListInfoResponse");
    public static final int DEV_SETTING_LIST_INFO_RESPONSE = k(0x31, 0x01, 0xE3, "SettingListInfoResponse");
    public static final int DEV_ABC_SEARCH_DISPLAY_NOTIFICATION = k(0x31, 0x01, 0x00, "AbcSearchDisplayNotification");
    public static final int DEV_EQUALIZER_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x00, "EqualizerSettingInfoNotification");
    public static final int DEV_EQUALIZER_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE0, "EqualizerSettingInfoResponse");
    public static final int DEV_FADER_BALANCE_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x01, "FaderBalanceSettingInfoNotification");
    public static final int DEV_FADER_BALANCE_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE1, "FaderBalanceSettingInfoResponse");
    public static final int DEV_SUBWOOFER_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x02, "SubwooferSettingInfoNotification");
    public static final int DEV_SUBWOOFER_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE2, "SubwooferSettingInfoResponse");
    public static final int DEV_SUBWOOFER_PHASE_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x03, "SubwooferPhaseSettingInfoNotification");
    public static final int DEV_SUBWOOFER_PHASE_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE3, "SubwooferPhaseSettingInfoResponse");
    public static final int DEV_SPEAKER_LEVEL_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x04, "SpeakerLevelSettingInfoNotification");
    public static final int DEV_SPEAKER_LEVEL_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE4, "SpeakerLevelSettingInfoResponse");
    public static final int DEV_CROSSOVER_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x05, "CrossoverSettingInfoNotification");
    public static final int DEV_CROSSOVER_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE5, "CrossoverSettingInfoResponse");
    public static final int DEV_LISTENING_POSITION_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x06, "ListeningPositionSettingInfoNotification");
    public static final int DEV_LISTENING_POSITION_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE6, "ListeningPositionSettingInfoResponse");
    public static final int DEV_TIME_ALIGNMENT_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x07, "TimeAlignmentSettingInfoNotification");
    public static final int DEV_TIME_ALIGNMENT_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE7, "TimeAlignmentSettingInfoResponse");
    public static final int DEV_AUTO_EQ_CORRECTION_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x08, "AutoEqCorrectionSettingInfoNotification");
    public static final int DEV_AUTO_EQ_CORRECTION_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE8, "AutoEqCorrectionSettingInfoResponse");
    public static final int DEV_BASS_BOOSTER_LEVEL_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x09, "BassBoosterLevelSettingInfoNotification");
    public static final int DEV_BASS_BOOSTER_LEVEL_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xE9, "BassBoosterLevelSettingInfoResponse");
    public static final int DEV_LOUDNESS_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x0A, "LoudnessSettingInfoNotification");
    public static final int DEV_LOUDNESS_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xEA, "LoudnessSettingInfoResponse");
    public static final int DEV_ALC_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x0B, "AlcSettingInfoNotification");
    public static final int DEV_ALC_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xEB, "AlcSettingInfoResponse");
    public static final int DEV_SLA_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x0C, "SlaSettingInfoNotification");
    public static final int DEV_SLA_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xEC, "SlaSettingInfoResponse");
    public static final int DEV_JASPER_EQUALIZER_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x0D, "JasperEqualizerSettingInfoNotification");
    public static final int DEV_JASPER_EQUALIZER_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xED, "JasperEqualizerSettingInfoResponse");
    public static final int DEV_JASPER_CROSSOVER_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x0E, "JasperCrossoverSettingInfoNotification");
    public static final int DEV_JASPER_CROSSOVER_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xEE, "JasperCrossoverSettingInfoResponse");
    public static final int DEV_AC2_EQUALIZER_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x0F, "Ac2EqualizerSettingInfoNotification");
    public static final int DEV_AC2_EQUALIZER_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xEF, "Ac2EqualizerSettingInfoResponse");
    public static final int DEV_BEAT_BLASTER_LEVEL_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x10, "BeatBlasterLevelSettingInfoNotification");
    public static final int DEV_BEAT_BLASTER_LEVEL_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xF0, "BeatBlasterLevelSettingInfoResponse");
    public static final int DEV_LEVEL_SETTING_INFO_NOTIFICATION = k(0x35, 0x01, 0x11, "LevelSettingInfoNotification");
    public static final int DEV_LEVEL_SETTING_INFO_RESPONSE = k(0x35, 0x01, 0xF1, "LevelSettingInfoResponse");
    public static final int DEV_KEY_COLOR_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x00, "KeyColorSettingInfoNotification");
    public static final int DEV_KEY_COLOR_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE0, "KeyColorSettingInfoResponse");
    public static final int DEV_DISP_COLOR_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x01, "DispColorSettingInfoNotification");
    public static final int DEV_DISP_COLOR_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE1, "DispColorSettingInfoResponse");
    public static final int DEV_KEY_COLOR_BULK_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE2, "KeyColorBulkSettingInfoResponse");
    public static final int DEV_DISP_COLOR_BULK_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE3, "DispColorBulkSettingInfoResponse");
    public static final int DEV_CUSTOM_COLOR_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x02, "CustomColorSettingInfoNotification");
    public static final int DEV_DIMMER_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x03, "DimmerSettingInfoNotification");
    public static final int DEV_DIMMER_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE4, "DimmerSettingInfoResponse");
    public static final int DEV_BRIGHTNESS_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x04, "BrightnessSettingInfoNotification");
    public static final int DEV_BRIGHTNESS_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE5, "BrightnessSettingInfoResponse");
    public static final int DEV_BT_PHONE_COLOR_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x05, "BtPhoneColorSettingInfoNotification");
    public static final int DEV_BT_PHONE_COLOR_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE6, "BtPhoneColorSettingInfoResponse");
    public static final int DEV_ILLUMINATION_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x06, "IlluminationSettingInfoNotification");
    public static final int DEV_ILLUMINATION_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE7, "IlluminationSettingInfoResponse");
    public static final int DEV_KEY_BRIGHTNESS_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x07, "KeyBrightnessSettingInfoNotification");
    public static final int DEV_KEY_BRIGHTNESS_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE8, "KeyBrightnessSettingInfoResponse");
    public static final int DEV_DISPLAY_BRIGHTNESS_SETTING_INFO_NOTIFICATION = k(0x35, 0x02, 0x08, "DisplayBrightnessSettingInfoNotification");
    public static final int DEV_DISPLAY_BRIGHTNESS_SETTING_INFO_RESPONSE = k(0x35, 0x02, 0xE9, "DisplayBrightnessSettingInfoResponse");
    public static final int DEV_FUNCTION_SETTING_INFO_NOTIFICATION = k(0x35, 0x04, 0x00, "FunctionSettingInfoNotification");
    public static final int DEV_FUNCTION_SETTING_INFO_RESPONSE = k(0x35, 0x04, 0xE0, "FunctionSettingInfoResponse");
    public static final int DEV_DEVICE_INTERRUPT_NOTIFICATION = k(0x37, 0x01, 0x00, "DeviceInterruptNotification");

    // ---- numeric codes ----
    // These mirror the codes of the app's enums in protocol/entity.

    /** Result byte of acknowledgements (CommonResult.OK). */
    public static final int RESULT_OK = 0x01;

    /** Protocol version the unit reports by default (major 3 = every feature incl. v3 phone settings). */
    public static final int PROTOCOL_MAJOR_DEFAULT = 3;
    public static final int PROTOCOL_MINOR_DEFAULT = 0;

    /** MediaSourceStatus. */
    public static final int SOURCE_STATUS_CHANGING = 0x00;
    public static final int SOURCE_STATUS_COMPLETED = 0x0F;

    /** PlaybackMode. */
    public static final int PLAYBACK_STOP = 0;
    public static final int PLAYBACK_PAUSE = 1;
    public static final int PLAYBACK_PLAY = 2;

    /** TunerFrequencyUnit. */
    public static final int UNIT_KHZ = 0x00;
    public static final int UNIT_MHZ = 0x01;

    /** EqualizerSettingType. */
    public static final int EQ_FLAT = 0x0A;
    public static final int EQ_COMMON_CUSTOM = 0x0B;
    public static final int EQ_COMMON_CUSTOM_2ND = 0x0C;
    public static final int[] EQ_PRESETS = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0D, 0x0F, 0x10};

    /** CommonResult NG (a refused command's complete notification). */
    public static final int RESULT_NG = 0x00;

    /** TimeAlignmentSettingMode. */
    public static final int TA_MODE_INITIAL = 0;
    public static final int TA_MODE_AUTO = 1;
    public static final int TA_MODE_CUSTOM = 2;
    public static final int TA_MODE_OFF = 3;

    /** SpeakerType. */
    public static final int SPEAKER_FRONT = 0;
    public static final int SPEAKER_REAR = 1;
    public static final int SPEAKER_SUBWOOFER_STANDARD = 2;
    public static final int SPEAKER_HIGH = 3;
    public static final int SPEAKER_MID_HPF = 4;
    public static final int SPEAKER_MID_LPF = 5;
    public static final int SPEAKER_SUBWOOFER_2WAY = 6;

    /** Highest codes of the audio enums: cutoff (standard, AC2/2-way), slope (standard, AC2 sub/2-way sub), Jasper. */
    public static final int CUTOFF_STANDARD_MAX = 6;
    public static final int CUTOFF_WIDE_MAX = 0x0A;
    public static final int SLOPE_STANDARD_MAX = 3;
    public static final int SLOPE_WIDE_MAX = 4;
    public static final int JASPER_CUTOFF_MAX = 6;
    public static final int JASPER_SLOPE_MAX = 1;
    public static final int LOUDNESS_MAX = 3;
    public static final int ALC_MAX = 2;
    public static final int BEAT_BLASTER_MAX = 2;

    /** Load types of LoadSettingNotification. */
    public static final int LOAD_AEQ = 0;
    public static final int LOAD_SOUND = 1;

    /** IlluminationColor: highest code, CUSTOM, and CUSTOM's row in the colour maps; components 0..60. */
    public static final int COLOR_MAX = 14;
    public static final int COLOR_CUSTOM = 13;
    public static final int COLOR_MAP_CUSTOM_ROW = 12;
    public static final int COLOR_COMPONENT_MAX = 60;
    /** BtPhoneColor highest code (OFF). */
    public static final int BT_PHONE_COLOR_MAX = 7;
    /** CarDeviceScreen IllumiPreview. */
    public static final int SCREEN_ILLUMI_PREVIEW = 0x00;

    /** Function ids: TunerFunctionType / HdRadioFunctionType BSM; highest value per function id. */
    public static final int FUNCTION_BSM = 0;
    public static final int[] RADIO_FUNCTION_MAX = {1, 4, 2, 1, 2, 1, 1, 1, 1};
    public static final int[] DAB_FUNCTION_MAX = {2, 1, 1};
    public static final int[] HD_FUNCTION_MAX = {1, 4, 1, 1, 1};

    /** ThumbStatus. */
    public static final int THUMB_NONE = 0;
    public static final int THUMB_UP = 1;
    public static final int THUMB_DOWN = 2;

    /** PhoneSearchCommand and PhoneServiceConnectCommand values. */
    public static final int SEARCH_STOP = 0;
    public static final int SEARCH_START = 1;
    public static final int SERVICE_DISCONNECT = 0;
    public static final int SERVICE_CONNECT = 1;
    public static final int SERVICE_PHONE1 = 1;
    public static final int SERVICE_PHONE2 = 2;
    /** Hands-free slots of the unit (phone 1, phone 2). */
    public static final int MAX_HANDS_FREE = 2;

    /** SmartPhoneControlCommandNotification BACK; RotaryKeyNotification actions. */
    public static final int CONTROL_BACK = 0x00;
    public static final int ROTARY_PUSH = 0;
    public static final int ROTARY_RIGHT = 1;
    public static final int ROTARY_LEFT = 2;

    /** DeviceTunerBuffer step a time-shift jump or a replay start goes back, in seconds. */
    public static final int BUFFER_JUMP = 60;

    /** v3 SettingListType. */
    public static final int SETTING_LIST_DEVICE = 0;
    public static final int SETTING_LIST_SEARCH = 1;

    /** RadioBandType. */
    public static final int RADIO_BAND_FM1 = 0x00;
    public static final int RADIO_BAND_FM2 = 0x01;
    public static final int RADIO_BAND_FM3 = 0x02;
    public static final int RADIO_BAND_AM = 0x03;

    /** HdRadioBandType. */
    public static final int HD_BAND_FM1 = 0x00;
    public static final int HD_BAND_AM = 0x03;

    /** SxmBandType: SXM1. */
    public static final int SXM_BAND_DEFAULT = 0x00;

    /** TunerStatus, 4-bit code. */
    public static final int TUNER_STATUS_NORMAL = 0x0;
    public static final int TUNER_STATUS_SEEK = 0x1;
    public static final int TUNER_STATUS_BSM = 0x2;
    public static final int TUNER_STATUS_PI_SEARCH = 0x3;
    public static final int TUNER_STATUS_PTY_SEARCH = 0x4;
    public static final int TUNER_STATUS_LIST_UPDATE = 0x5;
    public static final int TUNER_STATUS_SCAN = 0x6;
    public static final int TUNER_STATUS_FM_LINK = 0x7;
    public static final int TUNER_STATUS_ERROR = 0x8;

    /** ListType codes; 2 is the tuner list of the current source (PCH or DAB service list). */
    public static final int LIST_TYPE_NOT_LIST = 0;
    public static final int LIST_TYPE_LIST = 1;
    public static final int LIST_TYPE_TUNER_LIST = 2;
    public static final int LIST_TYPE_ABC_SEARCH_LIST = 3;
    public static final int LIST_TYPE_LIST_UNAVAILABLE = 4;
    public static final int LIST_TYPE_EXIT = 5;

    /** HpfLpfSetting. */
    public static final int HPF_LPF_OFF = 0x00;
    public static final int HPF_LPF_ON = 0x01;
    public static final int HPF_LPF_ON_FIXED = 0x02;

    /** ListeningPositionSetting. */
    public static final int LISTENING_POSITION_OFF = 0x00;
    public static final int LISTENING_POSITION_FRONT_LEFT = 0x01;
    public static final int LISTENING_POSITION_FRONT_RIGHT = 0x02;
    public static final int LISTENING_POSITION_FRONT = 0x03;
    public static final int LISTENING_POSITION_ALL = 0x04;

    /** SlaGroup: Group01 (radio). */
    public static final int SLA_GROUP_DEFAULT = 0x01;

    /** DimmerSetting.Dimmer. */
    public static final int DIMMER_SYNC_LINE = 0x00;
    public static final int DIMMER_SYNC_CLOCK = 0x01;
    public static final int DIMMER_ON = 0x02;
    public static final int DIMMER_OFF = 0x03;
    public static final int DIMMER_MODE_DEFAULT = DIMMER_SYNC_CLOCK;

    /** CarDeviceControlCommand. */
    public static final int CMD_PRESET_KEY_1 = 0x01;
    public static final int CMD_PRESET_KEY_2 = 0x02;
    public static final int CMD_PRESET_KEY_3 = 0x03;
    public static final int CMD_PRESET_KEY_4 = 0x04;
    public static final int CMD_PRESET_KEY_5 = 0x05;
    public static final int CMD_PRESET_KEY_6 = 0x06;
    public static final int CMD_CROSS_UP = 0x10;
    public static final int CMD_CROSS_DOWN = 0x11;
    public static final int CMD_CROSS_LEFT = 0x12;
    public static final int CMD_CROSS_RIGHT = 0x13;
    public static final int CMD_CENTER_PUSH = 0x14;
    public static final int CMD_BAND_ESC = 0x15;
    public static final int CMD_PAUSE = 0x20;
    public static final int CMD_PLAY_PAUSE = 0x21;
    public static final int CMD_SEEK_UP = 0x22;
    public static final int CMD_VOLUME_UP = 0x30;
    public static final int CMD_VOLUME_DOWN = 0x31;
    public static final int CMD_OFF_HOOK = 0x32;
    public static final int CMD_TIMESHIFT = 0x40;
    public static final int CMD_LIVE = 0x41;
    public static final int CMD_TUNE_MIX = 0x42;
    public static final int CMD_REPLAY_MODE = 0x43;
    public static final int CMD_CANCEL_LISTUPDATE = 0x50;

    /** SmartPhoneMediaCommand, device to app. */
    public static final int MEDIA_CMD_PLAY_PAUSE = 0x00;
    public static final int MEDIA_CMD_PLAY_RESUME = 0x01;
    public static final int MEDIA_CMD_TRACK_UP = 0x02;
    public static final int MEDIA_CMD_TRACK_DOWN = 0x03;
    public static final int MEDIA_CMD_FAST_FORWARD = 0x04;
    public static final int MEDIA_CMD_REWIND = 0x05;

    /** CharSetType of the interrupt text. */
    public static final int CHARSET_UTF8 = 0x00;
    public static final int CHARSET_UTF16BE = 0x01;

    /** CarDeviceInterruptType. */
    public static final int INTERRUPT_RELEASED = 0x00;
    public static final int INTERRUPT_INTERRUPTED = 0x01;
}
