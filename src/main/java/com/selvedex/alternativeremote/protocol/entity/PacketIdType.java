/*
 * Lists each packet kind as an (id, type, d0) triple. No two constants share all three values,
 * though many share id and type. Every constant in the first block has an even id and every one in
 * the second block has an odd id. Most request or notification entries pair with a response whose
 * id differs by one and whose type matches, such as DeviceSpecRequest (0x02, 0x00, 0x80) with
 * DeviceSpecResponse (0x03, 0x00, 0xE0). The enum offers no lookup from the three values.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum PacketIdType {
    StartInitialAuth(0x00, 0x00, 0x00),
    EndInitialAuth(0x00, 0x00, 0x01),
    ClassIdRequest(0x00, 0x01, 0x80),
    ProtocolVersionRequest(0x00, 0x02, 0x80),
    ProtocolVersionNotification(0x00, 0x02, 0x00),
    StartInitialComm(0x00, 0x10, 0x00),
    EndInitialComm(0x00, 0x10, 0x01),
    StartGetDeviceSpec(0x00, 0x11, 0x00),
    EndGetDeviceSpec(0x00, 0x11, 0x01),
    StartSendSmartPhoneSpec(0x00, 0x12, 0x00),
    EndSendSmartPhoneSpec(0x00, 0x12, 0x01),
    StartSession(0x00, 0x20, 0x00),
    AuthError(0x00, 0x30, 0x00),
    DeviceSpecRequest(0x02, 0x00, 0x80),

    SmartPhoneSpecNotification(0x04, 0x00, 0x00),

    DeviceStatusRequest(0x10, 0x00, 0x80),
    SmartPhoneStatusNotification(0x12, 0x00, 0x00),
    SmartPhoneStatusResponse(0x12, 0x00, 0xE0),
    SmartPhoneErrorNotification(0x1E, 0x00, 0x00),
    DeviceErrorNotificationResponse(0x1E, 0x01, 0xC0),
    DeviceControlCommand(0x20, 0x00, 0x00),
    SourceSwitchCommand(0x20, 0x00, 0x01),
    FavoriteRadioSetCommand(0x20, 0x00, 0x20),
    FavoriteDABSetCommand(0x20, 0x00, 0x21),

    SmartPhoneAudioInfoNotification(0x32, 0x00, 0x00),
    SmartPhoneAudioPlaybackTimeNotification(0x32, 0x00, 0x10),

    DeviceInterruptNotificationResponse(0x36, 0x01, 0xC0),

    StartInitialAuthResponse(0x01, 0x00, 0xC0),
    EndInitialAuthResponse(0x01, 0x00, 0xC1),
    ClassIdRequestResponse(0x01, 0x01, 0xE0),
    ProtocolVersionResponse(0x01, 0x02, 0xE0),
    ProtocolVersionNotificationResponse(0x01, 0x02, 0xC0),
    StartInitialCommResponse(0x01, 0x10, 0xC0),
    EndInitialCommResponse(0x01, 0x10, 0xC1),
    StartGetDeviceSpecResponse(0x01, 0x11, 0xC0),
    EndGetDeviceSpecResponse(0x01, 0x11, 0xC1),
    StartSendSmartPhoneSpecResponse(0x01, 0x12, 0xC0),
    EndSendSmartPhoneSpecResponse(0x01, 0x12, 0xC1),
    StartSessionResponse(0x01, 0x20, 0xC0),
    AuthErrorResponse(0x01, 0x30, 0x00),
    DeviceSpecResponse(0x03, 0x00, 0xE0),

    SmartPhoneSpecNotificationResponse(0x05, 0x00, 0xC0),

    DeviceStatusNotification(0x11, 0x00, 0x00),
    DeviceStatusResponse(0x11, 0x00, 0xE0),
    SmartPhoneStatusRequest(0x13, 0x00, 0x80),
    SmartPhoneStatusNotificationResponse(0x13, 0x00, 0xC0),
    SmartPhoneErrorNotificationResponse(0x1F, 0x00, 0xC0),
    DeviceErrorNotification(0x1F, 0x01, 0x00),

    SmartPhoneMediaCommand(0x21, 0x01, 0x00),
    SmartPhoneAppStartCommand(0x21, 0x02, 0x00),

    DeviceInterruptNotification(0x37, 0x01, 0x00);


    public final int id;
    public final int type;
    /**
     * Separates entries that share id and type, such as StartInitialComm (0x00) and EndInitialComm
     * (0x01). In most listed pairs a 0x80 entry is answered by 0xE0, and 0x00 or 0x01 by 0xC0 or
     * 0xC1, but AuthErrorResponse keeps 0x00.
     */
    public final int d0;

    PacketIdType(int id, int type, int d0) {
        this.id = id;
        this.type = type;
        this.d0 = d0;
    }

}
