/*
 * Identifies each incoming packet kind by three numbers: the packet id, the packet type and the
 * first data byte (d0). It also attaches per-kind metadata: whether the packet carries a result, a
 * result position, and an optional request handler class. valueOf(IncomingPacket) pulls out the
 * triple and delegates to valueOf(int, int, int), which scans the constants in declaration order
 * and returns the first exact match or Unknown. Chained constructors fill in defaults so that each
 * constant states only what differs, and in() tests membership in a set of kinds.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.RequestHandler;
import com.selvedex.alternativeremote.protocol.handler.CarDeviceInterruptRequestHandler;
import com.selvedex.alternativeremote.protocol.handler.DeviceErrorRequestHandler;
import com.selvedex.alternativeremote.protocol.handler.SmartPhoneStatusRequestHandler;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum IncomingPacketIdType {
	/**
	 * Unknown holds -1 in every numeric field and is skipped during lookup; it is only ever
	 * returned as the fallback.
	 */
	Unknown(-1, -1, -1),
	/**
	 * A trailing true selects the boolean constructor, which sets hasResult and resultPosition 1;
	 * constants with only three numbers get hasResult false and resultPosition -1.
	 */
	StartInitialAuthResponse(0x01, 0x00, 0xC0, true),
	EndInitialAuthResponse(0x01, 0x00, 0xC1, true),
	ClassIdRequestResponse(0x01, 0x01, 0xE0),
	ProtocolVersionResponse(0x01, 0x02, 0xE0),
	ProtocolVersionNotificationResponse(0x01, 0x02, 0xC0, true),
	StartInitialCommResponse(0x01, 0x10, 0xC0, true),
	EndInitialCommResponse(0x01, 0x10, 0xC1, true),
	StartGetDeviceSpecResponse(0x01, 0x11, 0xC0, true),
	EndGetDeviceSpecResponse(0x01, 0x11, 0xC1, true),
	StartSendSmartPhoneSpecResponse(0x01, 0x12, 0xC0, true),
	EndSendSmartPhoneSpecResponse(0x01, 0x12, 0xC1, true),
	StartSessionResponse(0x01, 0x20, 0xC0, true),
	AuthErrorResponse(0x01, 0x30, 0x00),
	DeviceSpecResponse(0x03, 0x00, 0xE0),
	DeviceModelResponse(0x03, 0x01, 0xE0),
	DeviceBtAddressResponse(0x03, 0x01, 0xE1),
	SmartPhoneSpecNotificationResponse(0x05, 0x00, 0xC0, true),
	TimeNotificationResponse(0x05, 0x01, 0xC0, true),
	DeviceStatusNotification(0x11, 0x00, 0x00),
	DeviceStatusResponse(0x11, 0x00, 0xE0),
	TunerStatusNotification(0x11, 0x01, 0x00),
	RadioStatusNotification(0x11, 0x01, 0x01),
	DabStatusNotification(0x11, 0x01, 0x02),
	SxmStatusNotification(0x11, 0x01, 0x03),
	HdRadioStatusNotification(0x11, 0x01, 0x04),
	MediaStatusNotification(0x11, 0x01, 0x10),
	CdStatusNotification(0x11, 0x01, 0x11),
	UsbStatusNotification(0x11, 0x01, 0x12),
	BtAudioStatusNotification(0x11, 0x01, 0x13),
	PandoraStatusNotification(0x11, 0x01, 0x14),
	SpotifyStatusNotification(0x11, 0x01, 0x15),
	iPodStatusNotification(0x11, 0x01, 0x16),
	AudioSettingStatusNotification(0x11, 0x02, 0x01),
	AudioSettingStatusResponse(0x11, 0x02, 0xE1),
	IlluminationSettingStatusNotification(0x11, 0x02, 0x02),
	IlluminationSettingStatusResponse(0x11, 0x02, 0xE2),
	FunctionSettingStatusNotification(0x11, 0x02, 0x04),
	FunctionSettingStatusResponse(0x11, 0x02, 0xE4),
	PhoneSettingStatusNotification(0x11, 0x02, 0x05),
	PhoneSettingStatusResponse(0x11, 0x02, 0xE5),
	/**
	 * Passing a handler class selects the Class constructor; only this constant,
	 * DeviceErrorNotification and DeviceInterruptNotification set requestHandlerClass, and every
	 * other constant leaves it null.
	 */
	SmartPhoneStatusRequest(0x13, 0x00, 0x80, SmartPhoneStatusRequestHandler.class),
	SmartPhoneStatusNotificationResponse(0x13, 0x00, 0xC0, true),
	SmartPhoneErrorNotificationResponse(0x1F, 0x00, 0xC0, true),
	DeviceErrorNotification(0x1F, 0x01, 0x00, DeviceErrorRequestHandler.class),
	RotaryKeyNotification(0x21, 0x00, 0x00),
	SmartPhoneControlCommandNotification(0x21, 0x00, 0x01),
	SmartPhoneMediaCommand(0x21, 0x01, 0x00),
	SmartPhoneAppStartCommand(0x21, 0x02, 0x00),
	ListFocusPositionNotification(0x21, 0x03, 0x00),
	ListFocusPositionChangeResponse(0x21, 0x03, 0xE0),
	ListUpdateNotification(0x21, 0x03, 0x01),
	SettingListUpdatedNotification(0x21, 0x03, 0x02),
	DisconnectNotification(0x21, 0xF0, 0x00),
	SaveSettingNotificationResponse(0x23, 0x01, 0xC0, true),
	/**
	 * The only constant that calls the full constructor directly, giving resultPosition 2 instead
	 * of the default 1.
	 */
	LoadSettingNotificationResponse(0x23, 0x01, 0xC1, true, 2, null),
	AudioBulkSettingNotificationResponse(0x23, 0x01, 0xC2, true),
	AudioDeviceSwitchCommandResponse(0x23, 0x04, 0xC1),
	AudioDeviceSwitchCompleteNotification(0x23, 0x04, 0x01),
	PhoneSearchCommandResponse(0x23, 0x05, 0xC0),
	PairingAddCommandResponse(0x23, 0x05, 0xC1),
	PairingDeleteCommandResponse(0x23, 0x05, 0xC2),
	PhoneServiceConnectCommandResponse(0x23, 0x05, 0xC3),
	PhoneSearchCommandCompleteNotification(0x23, 0x05, 0x00, true),
	PairingAddCommandCompleteNotification(0x23, 0x05, 0x01, true),
	PairingDeleteCommandCompleteNotification(0x23, 0x05, 0x02, true),
	PhoneServiceConnectCompleteNotification(0x23, 0x05, 0x03, true),
	DeviceAudioInfoNotification(0x31, 0x00, 0x00),
	DeviceAudioPlaybackPositionNotification(0x31, 0x00, 0x10),
	DeviceRadioInfoNotification(0x31, 0x00, 0x20),
	DeviceDABInfoNotification(0x31, 0x00, 0x21),
	DeviceSxmChannelNumberNotification(0x31, 0x00, 0x22),
	DeviceHDRadioInfoNotification(0x31, 0x00, 0x23),
	DeviceTunerBufferNotification(0x31, 0x00, 0x24),
	InitialListInfoResponse(0x31, 0x01, 0xE0),
	ListInfoResponse(0x31, 0x01, 0xE1),
	InitialSettingListInfoResponse(0x31, 0x01, 0xE2),
	SettingListInfoResponse(0x31, 0x01, 0xE3),
	AbcSearchDisplayNotification(0x31, 0x01, 0x00),
	/**
	 * In this id/type block each Notification with d0 n pairs with a Response at 0xE0 + n, e.g.
	 * Loudness uses 0x0A and 0xEA, so d0 alone tells the pair apart.
	 */
	EqualizerSettingInfoNotification(0x35, 0x01, 0x00),
	EqualizerSettingInfoResponse(0x35, 0x01, 0xE0),
	FaderBalanceSettingInfoNotification(0x35, 0x01, 0x01),
	FaderBalanceSettingInfoResponse(0x35, 0x01, 0xE1),
	SubwooferSettingInfoNotification(0x35, 0x01, 0x02),
	SubwooferSettingInfoResponse(0x35, 0x01, 0xE2),
	SubwooferPhaseSettingInfoNotification(0x35, 0x01, 0x03),
	SubwooferPhaseSettingInfoResponse(0x35, 0x01, 0xE3),
	SpeakerLevelSettingInfoNotification(0x35, 0x01, 0x04),
	SpeakerLevelSettingInfoResponse(0x35, 0x01, 0xE4),
	CrossoverSettingInfoNotification(0x35, 0x01, 0x05),
	CrossoverSettingInfoResponse(0x35, 0x01, 0xE5),
	ListeningPositionSettingInfoNotification(0x35, 0x01, 0x06),
	ListeningPositionSettingInfoResponse(0x35, 0x01, 0xE6),
	TimeAlignmentSettingInfoNotification(0x35, 0x01, 0x07),
	TimeAlignmentSettingInfoResponse(0x35, 0x01, 0xE7),
	AutoEqCorrectionSettingInfoNotification(0x35, 0x01, 0x08),
	AutoEqCorrectionSettingInfoResponse(0x35, 0x01, 0xE8),
	BassBoosterLevelSettingInfoNotification(0x35, 0x01, 0x09),
	BassBoosterLevelSettingInfoResponse(0x35, 0x01, 0xE9),
	LoudnessSettingInfoNotification(0x35, 0x01, 0x0A),
	LoudnessSettingInfoResponse(0x35, 0x01, 0xEA),
	AlcSettingInfoNotification(0x35, 0x01, 0x0B),
	AlcSettingInfoResponse(0x35, 0x01, 0xEB),
	SlaSettingInfoNotification(0x35, 0x01, 0x0C),
	SlaSettingInfoResponse(0x35, 0x01, 0xEC),
	JasperEqualizerSettingInfoNotification(0x35, 0x01, 0x0D),
	JasperEqualizerSettingInfoResponse(0x35, 0x01, 0xED),
	JasperCrossoverSettingInfoNotification(0x35, 0x01, 0x0E),
	JasperCrossoverSettingInfoResponse(0x35, 0x01, 0xEE),
	Ac2EqualizerSettingInfoNotification(0x35, 0x01, 0x0F),
	Ac2EqualizerSettingInfoResponse(0x35, 0x01, 0xEF),
	BeatBlasterLevelSettingInfoNotification(0x35, 0x01, 0x10),
	BeatBlasterLevelSettingInfoResponse(0x35, 0x01, 0xF0),
	LevelSettingInfoNotification(0x35, 0x01, 0x11),
	LevelSettingInfoResponse(0x35, 0x01, 0xF1),
	KeyColorSettingInfoNotification(0x35, 0x02, 0x00),
	KeyColorSettingInfoResponse(0x35, 0x02, 0xE0),
	DispColorSettingInfoNotification(0x35, 0x02, 0x01),
	DispColorSettingInfoResponse(0x35, 0x02, 0xE1),
	KeyColorBulkSettingInfoResponse(0x35, 0x02, 0xE2),
	DispColorBulkSettingInfoResponse(0x35, 0x02, 0xE3),
	CustomColorSettingInfoNotification(0x35, 0x02, 0x02),
	DimmerSettingInfoNotification(0x35, 0x02, 0x03),
	DimmerSettingInfoResponse(0x35, 0x02, 0xE4),
	BrightnessSettingInfoNotification(0x35, 0x02, 0x04),
	BrightnessSettingInfoResponse(0x35, 0x02, 0xE5),
	BtPhoneColorSettingInfoNotification(0x35, 0x02, 0x05),
	BtPhoneColorSettingInfoResponse(0x35, 0x02, 0xE6),
	IlluminationSettingInfoNotification(0x35, 0x02, 0x06),
	IlluminationSettingInfoResponse(0x35, 0x02, 0xE7),
	KeyBrightnessSettingInfoNotification(0x35, 0x02, 0x07),
	KeyBrightnessSettingInfoResponse(0x35, 0x02, 0xE8),
	DisplayBrightnessSettingInfoNotification(0x35, 0x02, 0x08),
	DisplayBrightnessSettingInfoResponse(0x35, 0x02, 0xE9),
	FunctionSettingInfoNotification(0x35, 0x04, 0x00),
	FunctionSettingInfoResponse(0x35, 0x04, 0xE0),
	DeviceInterruptNotification(0x37, 0x01, 0x00, CarDeviceInterruptRequestHandler.class);

	/**
	 * Compared with IncomingPacket.getId during lookup.
	 */
	public  final int id;
	/**
	 * Compared with IncomingPacket.getType during lookup.
	 */
	public  final int type;
	public  final boolean hasResult;
	/**
	 * -1 whenever hasResult is false; otherwise 1, or 2 for LoadSettingNotificationResponse.
	 */
	public  final int resultPosition;
	/**
	 * Expected first data byte, matched against its PacketUtil.toInt value.
	 */
	public  final int d0;
	/**
	 * Null for all but three constants, so callers must check it before use.
	 */
	public  final Class<RequestHandler> requestHandlerClass;

	/**
	 * Plain kinds carry no result and no handler.
	 */
	@SuppressWarnings({"unchecked"})
	private IncomingPacketIdType(int id, int type, int d0) {
		this(id, type, d0, false);
	}

	/**
	 * resultPosition is derived from the flag: true gives 1 and false gives -1.
	 */
	@SuppressWarnings({"unchecked"})
	private IncomingPacketIdType(int id, int type, int d0, boolean hasResult) {
		this(id, type, d0, hasResult, (hasResult ? 1 : -1), null);
	}

	/**
	 * Handler-backed kinds never carry a result; the raw Class argument reaches the
	 * Class<RequestHandler> field, which is the unchecked conversion the annotations suppress.
	 */
	@SuppressWarnings({"unchecked"})
	private IncomingPacketIdType(int id, int type, int d0, Class requestHandlerClass) {
		this(id, type, d0, false, -1, requestHandlerClass);
	}

	/**
	 * Every other constructor ends here, and this is the only place fields are assigned.
	 */
	@SuppressWarnings({"unchecked"})
	private IncomingPacketIdType(
			int id,
			int type,
			int d0,
			boolean hasResult,
			int resultPosition,
			Class requestHandlerClass) {
		this.id = id;
		this.type = type;
		this.d0 = d0;
		this.hasResult = hasResult;
		this.resultPosition = resultPosition;
		this.requestHandlerClass = requestHandlerClass;
	}

	/**
	 * Reads data[0] as d0, so the packet needs at least one data byte; an empty data array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static IncomingPacketIdType valueOf(IncomingPacket incomingPacket) {
		int d0 = PacketUtil.toInt(incomingPacket.getData()[0]);
		return valueOf(incomingPacket.getId(), incomingPacket.getType(), d0);
	}

	/**
	 * A linear scan in which the first constant whose id, type and d0 all equal the arguments
	 * wins. For example, valueOf(0x35, 0x02, 0x03) passes over the earlier 0x35/0x02 constants on
	 * d0 and returns DimmerSettingInfoNotification, while valueOf(0x35, 0x02, 0xFF) matches
	 * nothing and returns Unknown.
	 */
	public static IncomingPacketIdType valueOf(int id, int type, int d0) {
		for (IncomingPacketIdType packetIdType : IncomingPacketIdType.values()) {
			// Skipping Unknown means a (-1, -1, -1) query is never treated as a real match, only
			// as the fallback.
			if (packetIdType == Unknown) {
				continue;
			}

			if (id != packetIdType.id) {
				continue;
			}

			if (type != packetIdType.type) {
				continue;
			}

			if (d0 != packetIdType.d0) {
				continue;
			}

			return packetIdType;
		}

		return Unknown;
	}

	/**
	 * Identity comparison is enough for enum constants, and a call with no arguments returns
	 * false.
	 */
	public boolean in(IncomingPacketIdType... types) {
		for (IncomingPacketIdType packetIdType : types) {
			if (this == packetIdType) {
				return true;
			}
		}

		return false;
	}
}
