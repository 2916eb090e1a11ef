/*
 * Answers a device error notification from the car device. It first sends an OK response, then
 * reads the error code, updates the USB media error flags for the known error types, and posts a
 * CarDeviceErrorEvent.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.RequestHandler;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceErrorType;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfo;
import com.selvedex.alternativeremote.protocol.event.CarDeviceErrorEvent;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class DeviceErrorRequestHandler implements RequestHandler{
	private CarRemoteSession session;

	public DeviceErrorRequestHandler(CarRemoteSession session) {
		this.session = session;
	}

	@Override
	public void handleRequest(IncomingPacket packet) throws Exception {
		if (packet.getPacketIdType() != IncomingPacketIdType.DeviceErrorNotification) {
			// Only DeviceErrorNotification packets are valid here; any other type throws.
			throw new IllegalArgumentException("Unsupported packet:" + packet);
		}

		// The acknowledgement goes out before the data is parsed, so it is sent even if the later
		// steps throw.
		session.sendPacket(new OutgoingPacketBuilder().createDeviceErrorNotificationResponse(CommonResult.OK));

		UsbMediaInfo usbMediaInfo = session.getCarDeviceMediaInfoHolder().usbMediaInfo;
		// Reads an unsigned integer starting at data offset 1, widened to long so large codes stay
		// non-negative.
		long errorCode = PacketUtil.uIntToLong(packet.getData(), 1);
		CarDeviceErrorType errorType = CarDeviceErrorType.valueOf(errorCode);
		switch (errorType) {
		case PROTECT:
			usbMediaInfo.musicProtected = true;
			break;
		case DRM_SKIP:
			usbMediaInfo.drmSkipped = true;
			break;
		case UNPLAYABLE_FILE:
			usbMediaInfo.unplayableFile = true;
			break;
		// The reset type clears all three flags that the other cases set.
		case CAR_DEVICE_ERROR_RESET:
			usbMediaInfo.musicProtected = false;
			usbMediaInfo.drmSkipped = false;
			usbMediaInfo.unplayableFile = false;
			break;

		default:
			break;
		}
		
		// The event carries both the mapped type and the raw code, so codes outside the handled
		// cases still reach subscribers.
		session.getBus().post(new CarDeviceErrorEvent(errorType, errorCode));
	}
}
