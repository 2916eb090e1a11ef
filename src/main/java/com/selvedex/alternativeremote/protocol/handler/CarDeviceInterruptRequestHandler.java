/*
 * Acknowledges a DeviceInterruptNotification with an OK response, then decodes its interrupt type
 * and notice text, stores the CarDeviceInterrupt on the session and posts it on the session bus.
 * The static readText decodes zero-terminated text in the charset named by a given byte.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.RequestHandler;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceInterrupt;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceInterruptType;
import com.selvedex.alternativeremote.protocol.entity.CharSetType;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.util.KMP;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.TitleTextStdEuroConverter;

import java.io.UnsupportedEncodingException;

public class CarDeviceInterruptRequestHandler implements RequestHandler {

    private CarRemoteSession mSession;

    public CarDeviceInterruptRequestHandler(CarRemoteSession session) {
        this.mSession = session;
    }

    @Override
    public void handleRequest(IncomingPacket packet) throws Exception {
        if (packet.getPacketIdType() != IncomingPacketIdType.DeviceInterruptNotification) {
            throw new IllegalArgumentException("Unsupported packet:" + packet);
        }

        OutgoingPacketBuilder opb = new OutgoingPacketBuilder();
        // Sent before parsing, so the acknowledgement goes out even if decoding then throws.
        mSession.sendPacket(opb.createDeviceInterruptNotificationResponse(CommonResult.OK));

        // Byte 1 holds the interrupt type, byte 2 the charset, and the text starts at offset 3.
        byte[] data = packet.getData();
        CarDeviceInterruptType interruptType = CarDeviceInterruptType.valueOf(data[1]);
        String notice = readText(data[2], data, 3);

        CarDeviceInterrupt cdi = new CarDeviceInterrupt(interruptType, notice);
        mSession.setCarDeviceInterrupt(cdi);

        mSession.getBus().post(cdi);
    }

    /**
     * Returns null for an INVALID charset or when no terminator follows offset.
     */
    public static String readText(byte charSet, byte[] data, int offset) {
        CharSetType t = CharSetType.valueOf(charSet);
        if (t == CharSetType.INVALID) {
            return null;
        }
        byte[] delim;
        // UTF16BE ends with two zero bytes because its characters hold single zeros, as 0x00 0x41
        // for 'A'.
        if (t == CharSetType.UTF16BE) {
            delim = new byte[]{0, 0};
        } else {
            delim = new byte[]{0};
        }
        // The text length is index - offset: offset 3 with a terminator at 8 gives 5 bytes.
        int index = KMP.indexOf(data, offset, data.length, delim);
        if (index == -1) {
            return null;
        }
        String noticeText;
        if (t.charset != null) {
            try {
                noticeText = new String(data, offset, index - offset, t.charset);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Unsupported encoding:" + t.charset, e);
            }
        } else {
            // Charsets without a Java name use the converter or a fixed placeholder.
            if (t == CharSetType.EBU_COMPLETE
                    || t == CharSetType.TITLE_TEXT_STD_EURO) {
                noticeText = TitleTextStdEuroConverter.toString(data, offset, index - offset);
            } else {
                noticeText = "?????";
            }
        }
        return noticeText;
    }
}
