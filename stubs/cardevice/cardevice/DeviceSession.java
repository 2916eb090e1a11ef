/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. One app connection: reads frames from the socket, dispatches each
 * packet on (id, type, d0) to the registered handler, and writes the device's packets.
 * The per-connection handshake state (negotiated version, opened) lives here; the device state
 * is shared by all connections.
 */
package cardevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DeviceSession {
    private final StandInCarDevice mDevice;
    private final Socket mSocket;
    private final OutputStream mOut;
    private final ScheduledExecutorService mScheduler;
    private final Thread mReader;
    private volatile boolean mClosed;

    /** Version the app announced in ProtocolVersionNotification (-1 until then). */
    public volatile int negotiatedMajor = -1;
    public volatile int negotiatedMinor = -1;
    /** True once StartSessionResponse was sent. */
    public volatile boolean opened;

    DeviceSession(StandInCarDevice device, Socket socket) throws IOException {
        mDevice = device;
        mSocket = socket;
        mSocket.setTcpNoDelay(true);
        mOut = socket.getOutputStream();
        mScheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-session-timer");
            t.setDaemon(true);
            return t;
        });
        mReader = new Thread(this::readLoop, "standin-session-reader");
        mReader.setDaemon(true);
    }

    void start() {
        mReader.start();
    }

    public StandInCarDevice device() {
        return mDevice;
    }

    public DeviceState state() {
        return mDevice.state();
    }

    public boolean isClosed() {
        return mClosed;
    }

    private void readLoop() {
        FrameCodec.Decoder decoder = new FrameCodec.Decoder();
        byte[] buf = new byte[1024];
        try {
            InputStream in = mSocket.getInputStream();
            int n;
            while (!mClosed && (n = in.read(buf)) != -1) {
                for (int i = 0; i < n; i++) {
                    Packet p = decoder.feed(buf[i]);
                    if (p != null) {
                        mDevice.log("<- " + p);
                        dispatch(p);
                    }
                }
            }
        } catch (IOException e) {
            if (!mClosed) {
                mDevice.log("read failed: " + e);
            }
        } finally {
            closeSocket();
        }
    }

    private void dispatch(Packet p) {
        StandInCarDevice.Handler handler = mDevice.handlerFor(p.key());
        if (handler == null) {
            mDevice.log("   (no handler) " + p.name());
            return;
        }
        try {
            handler.handle(this, p);
        } catch (Exception e) {
            mDevice.log("handler failed for " + p + ": " + e);
        }
    }

    /** Writes one packet now (framed). Ignored once the connection is closed. */
    public void send(Packet p) {
        if (mClosed) {
            return;
        }
        byte[] frame = FrameCodec.encode(p);
        synchronized (mOut) {
            try {
                mOut.write(frame);
                mOut.flush();
                mDevice.log("-> " + p);
            } catch (IOException e) {
                mDevice.log("send failed: " + e);
                closeSocket();
            }
        }
    }

    /** Runs a task on this connection's timer thread after delayMs. */
    public void schedule(Runnable task, long delayMs) {
        if (mClosed) {
            return;
        }
        try {
            mScheduler.schedule(() -> {
                if (!mClosed) {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        mDevice.log("scheduled task failed: " + e);
                    }
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.RejectedExecutionException ignore) {
        }
    }

    /**
     * Ends the session the device way: a DisconnectNotification when the session is open, then
     * the socket is closed shortly after (the app answers and closes its side).
     */
    public void stop() {
        if (mClosed) {
            return;
        }
        if (opened) {
            send(Replies.simple(Codes.DEV_DISCONNECT_NOTIFICATION, 0x00));
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        closeSocket();
    }

    /** Drops the connection without a notification. */
    public void closeSocket() {
        synchronized (this) {
            if (mClosed) {
                return;
            }
            mClosed = true;
        }
        mScheduler.shutdownNow();
        try {
            mSocket.close();
        } catch (IOException ignore) {
        }
        mDevice.onSessionClosed(this);
    }
}
