/*
 * Completes a device pairing when the unit reports the result. It acknowledges the notification
 * first, then reads the result byte and the address text. The pending pairing request in the
 * StatusHolder receives its final status and is posted on the bus. This happens only when that
 * request's target address equals the reported one; otherwise only the acknowledgement is sent.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.CharSetType;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.DevicePairingRequest;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;
import com.squareup.otto.Bus;

/**
 * There is custom implementation, it sends the response and updates the DevicePairingRequest.
 */
public class PairingAddCommandCompleteNotificationPacketHandler implements PacketHandler {
    private CarRemoteSession mSession;
    private StatusHolder mStatusHolder;
    private Bus mBus;
    private OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();

    public PairingAddCommandCompleteNotificationPacketHandler(CarRemoteSession session,
                                                              StatusHolder statusHolder,
                                                              Bus bus) {
        this.mSession = session;
        this.mStatusHolder = statusHolder;
        this.mBus = bus;
    }

    @Override
    public boolean handlePacket(IncomingPacket incomingPacket) throws Exception {
        // Any other id returns false before anything is sent.
        if (incomingPacket.getPacketIdType() != IncomingPacketIdType.PairingAddCommandCompleteNotification) {
            return false;
        }

        // Send response
        mSession.sendPacket(
            mBuilder.createWith(OutgoingPacketIdType.PairingAddCompleteNotificationResponse)
        );

        // Parse incoming packet
        byte[] data = incomingPacket.getData();
        // Byte 1 holds the result and the text from byte 2 is the address, decoded as UTF-8, so
        // the data needs at least two bytes.
        CommonResult result = CommonResult.valueOf(data[1]);
        String bdAddress = TextBytesUtil.extractText(data, 2, CharSetType.UTF8);

        // Update DevicePairingRequest => post(change status)
        DevicePairingRequest request = mStatusHolder.getCarDeviceStatus().settingListInfoMap.lastDevicePairingRequest;
        // TextUtils.equals is null-safe, so a null address matches only a target whose address is
        // also null. Example: a pending target X with reported address Y leaves the request
        // unchanged and posts nothing, yet true is still returned.
        if (request != null && TextUtils.equals(request.targetDevice.bdAddress, bdAddress)) {
            // Only CommonResult.OK maps to Success; every other result becomes Failed.
            request.status = result == CommonResult.OK
                ? DevicePairingRequest.Status.Success : DevicePairingRequest.Status.Failed;
            mBus.post(request);
        }

        return true;
    }
}
