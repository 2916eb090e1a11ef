/*
 * Turns a rotary key notification into a RotaryKeyEvent posted on the session bus. It reads two
 * bytes straight from the packet data, with no parser, status write or response packet.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.RotaryKeyEvent;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * ロータリキーのイベントを処理します。
 */

public class RotaryKeyNotificationPacketHandler extends AbstractPacketHandler {

    public RotaryKeyNotificationPacketHandler(CarRemoteSession carRemoteSession) {
        super(carRemoteSession);
    }

    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        // No parser is used, because handlePacket reads the packet bytes itself.
        return null;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        if (packet.getPacketIdType() != IncomingPacketIdType.RotaryKeyNotification) {
            return false;
        }
        // data must hold at least three bytes, or indexing throws ArrayIndexOutOfBoundsException
        // out of handlePacket. Byte 0 is not read here.
        byte[] data = packet.getData();
        // Both bytes go through PacketUtil.uByteToInt rather than being used as signed Java bytes.
        int rotationExistence = PacketUtil.uByteToInt(data[1]);
        int rotationDegree = PacketUtil.uByteToInt(data[2]);

        // The event is posted directly and handlePacket sends nothing back, so this notification
        // gets no response packet here.
        mCarRemoteSession.getBus().post(new RotaryKeyEvent(rotationExistence, rotationDegree));
        return true;
    }
}
