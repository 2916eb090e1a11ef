/*
 * Turns a smartphone media command packet into a SmartPhoneMediaCommand and passes it to a
 * listener.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneMediaCommand;

public class SmartPhoneMediaCommandPacketHandler implements PacketHandler{
    public interface OnSmartPhoneMediaCommandReceivedListener {
        void onSmartPhoneMediaCommandReceived(SmartPhoneMediaCommand command);
    }

    private OnSmartPhoneMediaCommandReceivedListener mListener;

    public SmartPhoneMediaCommandPacketHandler(OnSmartPhoneMediaCommandReceivedListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        if(packet.getPacketIdType() != IncomingPacketIdType.SmartPhoneMediaCommand){
            return false;
        }

        byte[] data = packet.getData();
        // The command is taken from data byte 1. Data shorter than two bytes throws
        // ArrayIndexOutOfBoundsException.
        SmartPhoneMediaCommand command = SmartPhoneMediaCommand.valueOf(data[1]);
        mListener.onSmartPhoneMediaCommandReceived(command);
        return true;
    }
}
