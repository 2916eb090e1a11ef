/*
 * Takes OutgoingPacket objects from a shared BlockingQueue on its own thread and writes their
 * bytes to a Transport one at a time. A packet the PacketRegulator chooses to regulate goes out
 * only if the regulator allows it, and is recorded first. Sends are spaced by
 * SessionConfig.sendWaitTime after the last successful one, and the listener is told before, after
 * or on failure. close() stops the loop.
 */
package com.selvedex.alternativeremote.protocol;

import android.os.SystemClock;

import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.transport.Transport;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class PacketSenderThread extends Thread {

    private SessionConfig mSessionConfig;
    private BlockingQueue<OutgoingPacket> mQueue;
    private PacketRegulator mPacketRegulator;
    private OnPacketSendListener mListener;
    /**
     * Volatile so that a close() call from another thread is seen by the loop.
     */
    private volatile boolean mClosing;
    private Transport mTransport;
    private long mLastSentTime;

    public PacketSenderThread(SessionConfig config, Transport transport, BlockingQueue<OutgoingPacket> queue,
                              PacketRegulator packetRegulator, OnPacketSendListener listener) {
        mSessionConfig = config;
        mTransport = transport;
        mQueue = queue;
        mPacketRegulator = packetRegulator;
        mListener = listener;
    }

    @Override
    public void run() {
        super.run();
        // An interrupt ends the sender loop
        try {
            while (!mClosing) {
                // The one-second timeout lets the loop re-check mClosing even without an
                // interrupt; an interrupt while waiting here ends the loop.
                OutgoingPacket packet = mQueue.poll(1000, TimeUnit.MILLISECONDS);
                if (packet == null) {
                    continue;
                }
                if (mPacketRegulator.shouldRegulate(packet)) {
                    if (mPacketRegulator.canSend(packet)) {
                        mPacketRegulator.record(packet);
                    } else {
                        // A regulated packet that the regulator refuses is dropped with no
                        // listener call.
                        continue;
                    }
                }

                try {
                    waitUntilSendTime();
                    mListener.onPacketSending(packet);
                    mTransport.send(packet.toByteArray());
                    mListener.onPacketSent(packet);
                    mLastSentTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    mListener.onPacketSendFailed(packet, e);
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    public void close() {
        mClosing = true;
        interrupt();
    }

    /**
     * Sleeps until sendWaitTime has passed since mLastSentTime, which only successful sends
     * update: last sent at 5000, wait 200, now 5120 gives an 80 ms sleep.
     */
    protected void waitUntilSendTime() throws InterruptedException {
        long now = SystemClock.elapsedRealtime();
        long wt = mLastSentTime + mSessionConfig.sendWaitTime;
        if (now < wt) {
            long delta = wt - now;
            sleep(delta);
        }
    }

    public interface OnPacketSendListener {
        void onPacketSending(OutgoingPacket packet);

        void onPacketSent(OutgoingPacket packet);

        void onPacketSendFailed(OutgoingPacket packet, Exception e);
    }
}
