/*
 * Turns the response to a pairing add command into a Processing status on the pending pairing
 * request kept in the StatusHolder. It then posts that same request object on the bus. Unlike the
 * completion handler, it sends no reply and reads no packet data.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.DevicePairingRequest;
import com.squareup.otto.Bus;

/**
 * There is custom implementation:
 * marks the last DevicePairingRequest as processing and posts it.
 */
public class PairingAddCommandResponsePacketHandler implements PacketHandler {
    private StatusHolder mStatusHolder;
    private Bus mBus;

    public PairingAddCommandResponsePacketHandler(StatusHolder statusHolder, Bus bus) {
        this.mStatusHolder = statusHolder;
        this.mBus = bus;
    }

    @Override
    public boolean handlePacket(IncomingPacket incomingPacket) throws Exception {
        if (incomingPacket.getPacketIdType() != IncomingPacketIdType.PairingAddCommandResponse) {
            return false;
        }

        SettingListInfoMap info = mStatusHolder.getCarDeviceStatus().settingListInfoMap;
        DevicePairingRequest request = info.lastDevicePairingRequest;
        // True is returned even when no request is pending, so the packet counts as handled
        // although nothing is posted.
        if (request == null) {
            return true;
        }

        request.status = DevicePairingRequest.Status.Processing;
        // The request object itself is posted, carrying the Processing status set just above.
        mBus.post(request);

        return true;
    }
}
