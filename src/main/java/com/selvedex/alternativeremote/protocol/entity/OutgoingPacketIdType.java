/*
 * Lists every outgoing packet kind, each keyed by the triple id, type and d0, some with the
 * IncomingPacketIdType expected back. valueOf turns a received or built triple back into a
 * constant by scanning in declaration order, and a sender can read responsePacketIdType to know
 * which incoming kind answers it. Every entry with d0 from 0x80 to 0xBF names a response, and
 * every entry with d0 of 0xC0 or more names none.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum OutgoingPacketIdType {
    /**
     * Returned by valueOf when no triple matches; valueOf skips it while scanning, so its -1
     * values never match.
     */
    Unknown(-1, -1, -1),
    /**
     * Entries with id 0x00 cover the authentication and initial communication steps; only
     * AuthError among them has no response type.
     */
    StartInitialAuth(0x00, 0x00, 0x00, IncomingPacketIdType.StartInitialAuthResponse),
    EndInitialAuth(0x00, 0x00, 0x01, IncomingPacketIdType.EndInitialAuthResponse),
    ClassIdRequest(0x00, 0x01, 0x80, IncomingPacketIdType.ClassIdRequestResponse),
    ProtocolVersionRequest(0x00, 0x02, 0x80, IncomingPacketIdType.ProtocolVersionResponse),
    ProtocolVersionNotification(0x00, 0x02, 0x00, IncomingPacketIdType.ProtocolVersionNotificationResponse),

    StartInitialComm(0x00, 0x10, 0x00, IncomingPacketIdType.StartInitialCommResponse),
    EndInitialComm(0x00, 0x10, 0x01, IncomingPacketIdType.EndInitialCommResponse),
    StartGetDeviceSpec(0x00, 0x11, 0x00, IncomingPacketIdType.StartGetDeviceSpecResponse),
    EndGetDeviceSpec(0x00, 0x11, 0x01, IncomingPacketIdType.EndGetDeviceSpecResponse),
    StartSendSmartPhoneSpec(0x00, 0x12, 0x00, IncomingPacketIdType.StartSendSmartPhoneSpecResponse),
    EndSendSmartPhoneSpec(0x00, 0x12, 0x01, IncomingPacketIdType.EndSendSmartPhoneSpecResponse),
    StartSession(0x00, 0x20, 0x00, IncomingPacketIdType.StartSessionResponse),
    AuthError(0x00, 0x30, 0x00),

    /**
     * Entries with id 0x02 are requests, each paired with its response.
     */
    DeviceSpecRequest(0x02, 0x00, 0x80, IncomingPacketIdType.DeviceSpecResponse),
    DeviceModelRequest(0x02, 0x01, 0x80, IncomingPacketIdType.DeviceModelResponse),
    DeviceBtAddressRequest(0x02, 0x01, 0x81, IncomingPacketIdType.DeviceBtAddressResponse),

    /**
     * Entries with id 0x04 are notifications that still expect a response packet.
     */
    SmartPhoneSpecNotification(0x04, 0x00, 0x00, IncomingPacketIdType.SmartPhoneSpecNotificationResponse),
    TimeNotification(0x04, 0x01, 0x00, IncomingPacketIdType.TimeNotificationResponse),

    /**
     * Within id 0x10, only DeviceStatusRequest pairs with a response at type 0x01; the d0
     * 0xC0–0xD6 entries after it expect no reply.
     */
    DeviceStatusRequest(0x10, 0x00, 0x80, IncomingPacketIdType.DeviceStatusResponse),
    TunerStatusNotificationResponse(0x10, 0x01, 0xC0),
    RadioStatusNotificationResponse(0x10, 0x01, 0xC1),
    DabStatusNotificationResponse(0x10, 0x01, 0xC2),
    SxmStatusNotificationResponse(0x10, 0x01, 0xC3),
    HdRadioStatusNotificationResponse(0x10, 0x01, 0xC4),
    MediaStatusNotificationResponse(0x10, 0x01, 0xD0),
    CdStatusNotificationResponse(0x10, 0x01, 0xD1),
    UsbStatusNotificationResponse(0x10, 0x01, 0xD2),
    BtAudioStatusNotificationResponse(0x10, 0x01, 0xD3),
    PandoraStatusNotificationResponse(0x10, 0x01, 0xD4),
    SpotifyStatusNotificationResponse(0x10, 0x01, 0xD5),
    iPodStatusNotificationResponse(0x10, 0x01, 0xD6),
    /**
     * At type 0x02, each request with d0 0x81–0x85 is followed by its matching 0xC1–0xC5
     * notification response entry.
     */
    AudioSettingStatusRequest(0x10, 0x02, 0x81, IncomingPacketIdType.AudioSettingStatusResponse),
    AudioSettingStatusNotificationResponse(0x10, 0x02, 0xC1),
    IlluminationSettingStatusRequest(0x10, 0x02, 0x82, IncomingPacketIdType.IlluminationSettingStatusResponse),
    IlluminationSettingStatusNotificationResponse(0x10, 0x02, 0xC2),
    FunctionSettingStatusRequest(0x10, 0x02, 0x84, IncomingPacketIdType.FunctionSettingStatusResponse),
    FunctionSettingStatusNotificationResponse(0x10, 0x02, 0xC4),
    PhoneSettingStatusRequest(0x10, 0x02, 0x85, IncomingPacketIdType.PhoneSettingStatusResponse),
    PhoneSettingStatusNotificationResponse(0x10, 0x02, 0xC5),

    /**
     * Shares its triple with SmartPhoneStatusNotification below; valueOf stops at the first match,
     * so that triple always resolves to this entry.
     */
    SmartPhoneStatusInitialNotification(0x12, 0x00, 0x00, IncomingPacketIdType.SmartPhoneStatusNotificationResponse),
    /**
     * Same triple as the entry above but with no response type; only code that names it directly
     * can pick it.
     */
    SmartPhoneStatusNotification(0x12, 0x00, 0x00),
    /**
     * Uses d0 0xE0, the only entry in this range outside 0xC0–0xDF, and expects no reply.
     */
    SmartPhoneStatusResponse(0x12, 0x00, 0xE0),

    /**
     * Notifies an error and expects a response; the 0x01 type entry is the only response entry in
     * this id.
     */
    SmartPhoneErrorNotification(0x1E, 0x00, 0x00, IncomingPacketIdType.SmartPhoneErrorNotificationResponse),
    DeviceErrorNotificationResponse(0x1E, 0x01, 0xC0),
    /**
     * Entries with id 0x20 are commands and notifications without response types, apart from
     * ListFocusPositionChangeRequest.
     */
    DeviceControlCommand(0x20, 0x00, 0x00),
    SourceSwitchCommand(0x20, 0x00, 0x01),
    ScreenChangeCommand(0x20, 0x00, 0x02),
    FavoriteRadioSetCommand(0x20, 0x00, 0x20),
    FavoriteDABSetCommand(0x20, 0x00, 0x21),
    FavoriteSiriusXmSetCommand(0x20, 0x00, 0x22),
    FavoriteHdRadioSetCommand(0x20, 0x00, 0x23),
    /**
     * Type 0x03 entries with d0 below 0x80 are notifications, 0x80 is a request, and 0xC0–0xC1 are
     * notification responses.
     */
    ListTransitionNotification(0x20, 0x03, 0x00),
    DabListItemSelectedNotification(0x20, 0x03, 0x01),
    ListFocusPositionChangeRequest(0x20, 0x03, 0x80, IncomingPacketIdType.ListFocusPositionChangeResponse),
    ListUpdatedNotificationResponse(0x20, 0x03, 0xC0),
    SettingListUpdatedNotificationResponse(0x20, 0x03, 0xC1),
    DisconnectNotificationResponse(0x20, 0xF0, 0xC0),

    /**
     * Type 0x01 entries under id 0x22 run through d0 0x00–0x19 and then jump to 0x20 and 0x21;
     * values 0x1A–0x1F are unused.
     */
    EqualizerSettingNotification(0x22, 0x01, 0x00),
    EqualizerCustomAdjustNotification(0x22, 0x01, 0x01),
    FaderBalanceSettingNotification(0x22, 0x01, 0x02),
    SubwooferSettingNotification(0x22, 0x01, 0x03),
    SubwooferPhaseSettingNotification(0x22, 0x01, 0x04),
    SpeakerLevelSettingNotification(0x22, 0x01, 0x05),
    CrossoverHpfLpfSettingNotification(0x22, 0x01, 0x06),
    CrossoverCutoffSettingNotification(0x22, 0x01, 0x07),
    CrossoverSlopeSettingNotification(0x22, 0x01, 0x08),
    ListeningPositionSettingNotification(0x22, 0x01, 0x09),
    TimeAlignmentPresetSettingNotification(0x22, 0x01, 0x0A),
    TimeAlignmentSettingNotification(0x22, 0x01, 0x0B),
    AutoEqCorrectionSettingNotification(0x22, 0x01, 0x0C),
    /**
     * Save, load and the bulk audio entry are the only type 0x01 setting notifications that name a
     * response.
     */
    SaveSettingNotification(0x22, 0x01, 0x0D, IncomingPacketIdType.SaveSettingNotificationResponse),
    LoadSettingNotification(0x22, 0x01, 0x0E, IncomingPacketIdType.LoadSettingNotificationResponse),
    BassBoosterLevelSettingNotification(0x22, 0x01, 0x0F),
    LoudnessSettingNotification(0x22, 0x01, 0x10),
    AlcSettingNotification(0x22, 0x01, 0x11),
    SlaSettingNotification(0x22, 0x01, 0x12),
    AudioBulkSettingNotification(0x22, 0x01, 0x13, IncomingPacketIdType.AudioBulkSettingNotificationResponse),
    JasperEqualizerSettingNotification(0x22, 0x01, 0x14),
    JasperEqualizerCustomAdjustNotification(0x22, 0x01, 0x15),
    JasperCrossoverHpfLpfSettingNotification(0x22, 0x01, 0x16),
    JasperCrossoverCutoffSettingNotification(0x22, 0x01, 0x17),
    JasperCrossoverSlopeSettingNotification(0x22, 0x01, 0x18),
    Ac2EqualizerCustomAdjustNotification(0x22, 0x01, 0x19),
    BeatBlasterSettingNotification(0x22, 0x01, 0x20),
    LevelSettingNotification(0x22, 0x01, 0x21),

    /**
     * Type 0x02 entries with d0 0x00–0x07 are notifications without response types.
     */
    ColorSettingNotification(0x22, 0x02, 0x00),
    CustomColorSettingNotification(0x22, 0x02, 0x01),
    DimmerSettingNotification(0x22, 0x02, 0x02),
    DimmerTimeSettingNotification(0x22, 0x02, 0x03),
    BrightnessSettingNotification(0x22, 0x02, 0x04),
    BtPhoneColorSettingNotification(0x22, 0x02, 0x05),
    IlluminationSettingNotification(0x22, 0x02, 0x06),
    KeyDisplayBrightnessSettingNotification(0x22, 0x02, 0x07),

    /**
     * Type 0x04 pairs a switch command, which names a response, with a 0xC1 completion entry that
     * names none.
     */
    FunctionSettingNotification(0x22, 0x04, 0x00),
    AudioDeviceSwitchCommand(0x22, 0x04, 0x01, IncomingPacketIdType.AudioDeviceSwitchCommandResponse),
    AudioDeviceSwitchCompleteNotificationResponse(0x22, 0x04, 0xC1),

    /**
     * Type 0x05 mirrors that pattern: four commands at d0 0x00–0x03 with responses, then matching
     * completion entries at 0xC0–0xC3.
     */
    PhoneSearchCommand(0x22, 0x05, 0x00, IncomingPacketIdType.PhoneSearchCommandResponse),
    PairingAddCommand(0x22, 0x05, 0x01, IncomingPacketIdType.PairingAddCommandResponse),
    PairingDeleteCommand(0x22, 0x05, 0x02, IncomingPacketIdType.PairingDeleteCommandResponse),
    PhoneServiceConnectCommand(0x22, 0x05, 0x03, IncomingPacketIdType.PhoneServiceConnectCommandResponse),
    PhoneSearchCompleteNotificationResponse(0x22, 0x05, 0xC0),
    PairingAddCompleteNotificationResponse(0x22, 0x05, 0xC1),
    PairingDeleteCompleteNotificationResponse(0x22, 0x05, 0xC2),
    PhoneServiceConnectCompleteNotificationResponse(0x22, 0x05, 0xC3),

    /**
     * Id 0x30 entries are requests, each with its response type.
     */
    InitialListInfoRequest(0x30, 0x01, 0x80, IncomingPacketIdType.InitialListInfoResponse),
    ListInfoRequest(0x30, 0x01, 0x81, IncomingPacketIdType.ListInfoResponse),
    InitialSettingListInfoRequest(0x30, 0x01, 0x82, IncomingPacketIdType.InitialSettingListInfoResponse),
    SettingListInfoRequest(0x30, 0x01, 0x83, IncomingPacketIdType.SettingListInfoResponse),
    /**
     * Id 0x32 entries are notifications and expect no reply.
     */
    SmartPhoneAudioInfoNotification(0x32, 0x00, 0x00),
    SmartPhoneAudioPlaybackTimeNotification(0x32, 0x00, 0x10),
    SelectedListDisplayInfoNotification(0x32, 0x01, 0x00),

    /**
     * Every id 0x34 entry is a request with d0 from 0x80 and names its response; type 0x01 runs to
     * 0x91, type 0x02 to 0x89 and type 0x04 holds one.
     */
    EqualizerSettingInfoRequest(0x34, 0x01, 0x80, IncomingPacketIdType.EqualizerSettingInfoResponse),
    FaderBalanceSettingInfoRequest(0x34, 0x01, 0x81, IncomingPacketIdType.FaderBalanceSettingInfoResponse),
    SubwooferSettingInfoRequest(0x34, 0x01, 0x82, IncomingPacketIdType.SubwooferSettingInfoResponse),
    SubwooferPhaseSettingInfoRequest(0x34, 0x01, 0x83, IncomingPacketIdType.SubwooferPhaseSettingInfoResponse),
    SpeakerLevelSettingInfoRequest(0x34, 0x01, 0x84, IncomingPacketIdType.SpeakerLevelSettingInfoResponse),
    CrossoverSettingInfoRequest(0x34, 0x01, 0x85, IncomingPacketIdType.CrossoverSettingInfoResponse),
    ListeningPositionSettingInfoRequest(0x34, 0x01, 0x86, IncomingPacketIdType.ListeningPositionSettingInfoResponse),
    TimeAlignmentSettingInfoRequest(0x34, 0x01, 0x87, IncomingPacketIdType.TimeAlignmentSettingInfoResponse),
    AutoEqCorrectionSettingInfoRequest(0x34, 0x01, 0x88, IncomingPacketIdType.AutoEqCorrectionSettingInfoResponse),
    BassBoosterLevelSettingInfoRequest(0x34, 0x01, 0x89, IncomingPacketIdType.BassBoosterLevelSettingInfoResponse),
    LoudnessSettingInfoRequest(0x34, 0x01, 0x8A, IncomingPacketIdType.LoudnessSettingInfoResponse),
    AlcSettingInfoRequest(0x34, 0x01, 0x8B, IncomingPacketIdType.AlcSettingInfoResponse),
    SlaSettingInfoRequest(0x34, 0x01, 0x8C, IncomingPacketIdType.SlaSettingInfoResponse),
    JasperEqualizerSettingInfoRequest(0x34, 0x01, 0x8D, IncomingPacketIdType.JasperEqualizerSettingInfoResponse),
    JasperCrossoverSettingInfoRequest(0x34, 0x01, 0x8E, IncomingPacketIdType.JasperCrossoverSettingInfoResponse),
    Ac2EqualizerSettingInfoRequest(0x34, 0x01, 0x8F, IncomingPacketIdType.Ac2EqualizerSettingInfoResponse),
    BeatBlasterLevelSettingInfoRequest(0x34, 0x01, 0x90, IncomingPacketIdType.BeatBlasterLevelSettingInfoResponse),
    LevelSettingInfoRequest(0x34, 0x01, 0x91, IncomingPacketIdType.LevelSettingInfoResponse),

    KeyColorSettingInfoRequest(0x34, 0x02, 0x80, IncomingPacketIdType.KeyColorSettingInfoResponse),
    DispColorSettingInfoRequest(0x34, 0x02, 0x81, IncomingPacketIdType.DispColorSettingInfoResponse),
    KeyColorBulkSettingInfoRequest(0x34, 0x02, 0x82, IncomingPacketIdType.KeyColorBulkSettingInfoResponse),
    DispColorBulkSettingInfoRequest(0x34, 0x02, 0x83, IncomingPacketIdType.DispColorBulkSettingInfoResponse),
    DimmerSettingInfoRequest(0x34, 0x02, 0x84, IncomingPacketIdType.DimmerSettingInfoResponse),
    BrightnessSettingInfoRequest(0x34, 0x02, 0x85, IncomingPacketIdType.BrightnessSettingInfoResponse),
    BtPhoneColorSettingInfoRequest(0x34, 0x02, 0x86, IncomingPacketIdType.BtPhoneColorSettingInfoResponse),
    IlluminationSettingInfoRequest(0x34, 0x02, 0x87, IncomingPacketIdType.IlluminationSettingInfoResponse),
    KeyBrightnessSettingInfoRequest(0x34, 0x02, 0x88, IncomingPacketIdType.KeyBrightnessSettingInfoResponse),
    DisplayBrightnessSettingInfoRequest(0x34, 0x02, 0x89, IncomingPacketIdType.DisplayBrightnessSettingInfoResponse),

    FunctionSettingInfoRequest(0x34, 0x04, 0x80, IncomingPacketIdType.FunctionSettingInfoResponse),
    /**
     * The one id 0x36 entry, a notification response with no reply type.
     */
    DeviceInterruptNotificationResponse(0x36, 0x01, 0xC0);


    /**
     * Together these three values form the key that valueOf matches.
     */
    public final int id, type, d0;
    /**
     * Stays null for entries built with the three-argument constructor.
     */
    public final IncomingPacketIdType responsePacketIdType;

    /**
     * Delegates with a null response type, for packets that expect no reply.
     */
    OutgoingPacketIdType(int id, int type, int d0) {
        this(id, type, d0, null);
    }

    OutgoingPacketIdType(int id, int type, int d0, IncomingPacketIdType responsePacketIdType) {
        this.id = id;
        this.type = type;
        this.d0 = d0;
        this.responsePacketIdType = responsePacketIdType;
    }

    /**
     * A linear scan over all constants; the first match in declaration order wins, which decides
     * duplicate triples.
     */
    public static OutgoingPacketIdType valueOf(int id, int type, int d0) {
        for (OutgoingPacketIdType e : OutgoingPacketIdType.values()) {
            if (e != Unknown && id == e.id && type == e.type && d0 == e.d0) {
                return e;
            }
        }
        // Unmatched triples return Unknown rather than null.
        return Unknown;

    }


}
