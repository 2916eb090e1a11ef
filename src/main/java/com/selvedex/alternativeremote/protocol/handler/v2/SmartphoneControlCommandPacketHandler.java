/*
 * Maps the command byte of a smartphone control command notification to a
 * SmartphoneControlCommandEvent and posts it on the session bus. It uses no parser and sends no
 * response.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SmartphoneControlCommandEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;

/**
 * Smartphone Control Commandを処理します。
 */

public class SmartphoneControlCommandPacketHandler extends AbstractPacketHandler {

    public SmartphoneControlCommandPacketHandler(CarRemoteSession carRemoteSession) {
        super(carRemoteSession);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        return null;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        if (packet.getPacketIdType() != IncomingPacketIdType.SmartPhoneControlCommandNotification) {
            return false;
        }
        // Reads byte 1, so data needs at least two bytes or indexing throws. Byte 0 is not read.
        byte code = packet.getData()[1];
        SmartphoneControlCommandEvent event = SmartphoneControlCommandEvent.valueOf(code);
        // When valueOf gives null for a code, nothing is posted.
        if (event != null) {
            mCarRemoteSession.getBus().post(event);
        }
        // true is returned even when no event was posted, so a packet with an unmapped code still
        // counts as handled.
        return true;
    }
}
