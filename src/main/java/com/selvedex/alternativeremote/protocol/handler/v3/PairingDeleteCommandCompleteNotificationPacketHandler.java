/*
 * Acknowledges the car's pairing-delete completion notice and, when it matches the pending delete
 * request, records the result on that request. The reply packet is sent first. Then byte 1 gives
 * the outcome and the text from offset 2 gives the device address. The request held in the shared
 * StatusHolder's setting list info is updated and posted on the Bus, so subscribers see the final
 * outcome.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CharSetType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceDeleteRequest;
import com.selvedex.alternativeremote.protocol.handler.AbstractSimplePacketHandler;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;
import com.squareup.otto.Bus;

@SuppressWarnings("WeakerAccess")
public class PairingDeleteCommandCompleteNotificationPacketHandler extends AbstractSimplePacketHandler {
    private CarRemoteSession mSession;
    private StatusHolder mStatusHolder;
    private Bus mBus;

    /**
     * The single id type handed to the base class through getHandlingIdTypes.
     */
    private static final IncomingPacketIdType[] sIdTypes = {
            IncomingPacketIdType.PairingDeleteCommandCompleteNotification
    };

    private OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();

    public PairingDeleteCommandCompleteNotificationPacketHandler(CarRemoteSession session, StatusHolder statusHolder, Bus bus) {
        mSession = session;
        mStatusHolder = statusHolder;
        mBus = bus;
    }

    @Override
    protected IncomingPacketIdType[] getHandlingIdTypes() {
        return sIdTypes;
    }

    @Override
    protected void handlePacketInternal(IncomingPacket packet, byte[] data) {
        // The acknowledgement goes out before any checks, so the car is answered even when no
        // pending request matches.
        mSession.sendPacket(mBuilder.createWith(OutgoingPacketIdType.PairingDeleteCompleteNotificationResponse));

        // Only exactly 0x01 counts as success; any other byte, including 0, marks the request
        // Failed.
        boolean result = data[1] == 0x01;
        String bdAddress = TextBytesUtil.extractText(data, 2, CharSetType.UTF8);

        DeviceDeleteRequest request = mStatusHolder.getCarDeviceStatus().settingListInfoMap.lastDeviceDeleteRequest;
        // A notice for a different address, or one that arrives with no pending request, changes
        // nothing and posts nothing. TextUtils.equals also treats two null addresses as equal.
        if (request != null && TextUtils.equals(request.targetDevice.bdAddress, bdAddress)) {
            request.status = result ? DeviceDeleteRequest.Status.Success : DeviceDeleteRequest.Status.Failed;

            mBus.post(request);
        }
    }
}
