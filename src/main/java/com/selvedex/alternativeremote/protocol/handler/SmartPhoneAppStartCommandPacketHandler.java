/*
 * Reads the app name from a smartphone app start command packet and passes it to a listener. The
 * name is a UTF-8 string that starts at data offset 1 and ends at the first zero byte.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.util.KMP;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import java.io.UnsupportedEncodingException;

public class SmartPhoneAppStartCommandPacketHandler implements PacketHandler {
    public interface OnSmartPhoneAppStartCommandReceivedListener {
        void onSmartPhoneAppStartCommandReceived(String appName);
    }

    private static final String STRING_ENCODING = "UTF-8";
    /**
     * A single zero byte, used as the string end marker.
     */
    private static final byte[] STRING_TERMINATOR = new byte[]{0};

    private OnSmartPhoneAppStartCommandReceivedListener mListener;

	public SmartPhoneAppStartCommandPacketHandler(OnSmartPhoneAppStartCommandReceivedListener listener) {
        this.mListener = listener;
    }

	@Override
	public boolean handlePacket(IncomingPacket packet) throws Exception {
		if(packet.getPacketIdType() != IncomingPacketIdType.SmartPhoneAppStartCommand){
			return false;
		}

        byte[] data = packet.getData();
        // The search starts at index 1, so byte 0 is never taken as the terminator.
        int indexOfTerminator = KMP.indexOf(data, 1, data.length, STRING_TERMINATOR);
        if(indexOfTerminator == -1){
            throw new IllegalArgumentException("Data is not ended with null(" + PacketUtil.toHex(STRING_TERMINATOR) + ")");
        }
        try {
            // Length indexOfTerminator - 1 covers bytes 1 up to the terminator. Example: data {x,
            // 'a', 'b', 0} has its terminator at 3, giving "ab". A terminator at index 1 gives an
            // empty name.
            String appName = new String(data, 1, indexOfTerminator - 1, STRING_ENCODING);
            mListener.onSmartPhoneAppStartCommandReceived(appName);
            return true;
        } catch (UnsupportedEncodingException cause) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("Unsupported encoding", cause);
        }
	}
}
