/*
 * Reads raw bytes from an InputStream on its own thread and assembles them one at a time into
 * IncomingPacket objects, handing each completed packet to an optional listener. A packet may span
 * several reads, since the partial one is kept between them. Malformed input drops the partial
 * packet and assembly restarts at the next byte; end of stream stops the thread quietly, while a
 * read error is reported and stops it.
 */
package com.selvedex.alternativeremote.protocol;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import java.io.IOException;
import java.io.InputStream;

public class ReceiverThread extends Thread {
    private InputStream mInputStream;
    private volatile boolean mClosing;
    private ReceiverThread.OnPacketReceivedListener mOnPacketReceivedListener;

    public ReceiverThread(InputStream inputStream, ReceiverThread.OnPacketReceivedListener listener) {
        mInputStream = inputStream;
        mOnPacketReceivedListener = listener;
    }

    @Override
    public void run() {
        super.run();
        // One buffer, sized to the largest frame, is reused for every read; only the first n bytes
        // of it are valid each time.
        byte[] data = new byte[PacketUtil.MAX_FRAME_SIZE];
        IncomingPacket packet = null;
        while (!mClosing) {
            try {
                int n = mInputStream.read(data);
                if (n == -1) {
                    break;
                }
                for (int i = 0; i < n; i++) {
                    try {
                        if (packet == null) {
                            packet = new IncomingPacket();
                        }
                        packet.appendByte(PacketUtil.toInt(data[i]));
                        if (packet.isCompleted()) {
                            if (mOnPacketReceivedListener != null) {
                                mOnPacketReceivedListener.onPacketReceived(packet);
                            }
                            // Clearing the packet makes the next byte start a new one.
                            packet = null;
                        }
                    } catch (IllegalArgumentException e) {
                        if (mOnPacketReceivedListener != null) {
                            mOnPacketReceivedListener.onPacketDropped(packet);
                        }
                        packet = null;
                    }
                }
            } catch (IOException e) {
                if (mOnPacketReceivedListener != null) {
                    mOnPacketReceivedListener.onPacketReadFailed(e);
                }
                return;
            } catch (IllegalArgumentException e) {
                if (mOnPacketReceivedListener != null) {
                    mOnPacketReceivedListener.onPacketDropped(packet);
                }
                packet = null;
            }
        }
    }

    public void close() {
        mClosing = true;
        interrupt();
    }

    public interface OnPacketReceivedListener {
        void onPacketReceived(IncomingPacket packet);

        void onPacketDropped(IncomingPacket packet);

        void onPacketReadFailed(Exception e);
    }
}
