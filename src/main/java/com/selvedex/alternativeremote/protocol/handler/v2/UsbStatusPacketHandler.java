/*
 * Handles the USB status notification. A UsbStatusParser writes into the status holder, and every
 * packet gets a fixed response id; everything else comes from AbstractPacketHandler.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.UsbStatusParser;

/**
 * USB status notification
 */
public class UsbStatusPacketHandler extends AbstractPacketHandler {
    public UsbStatusPacketHandler(CarRemoteSession session) {
        super(session);
    }

    @Override
    protected PacketParser createParser(StatusHolder holder) {
        return new UsbStatusParser(holder);
    }

    /**
     * The incoming packet is not inspected, so the same response type is used for every USB status
     * notification.
     */
    @Override
    protected OutgoingPacketIdType getResponseIdType(IncomingPacket packet) {
        return OutgoingPacketIdType.UsbStatusNotificationResponse;
    }
}
