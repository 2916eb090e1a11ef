package com.selvedex.alternativeremote.fakedevice;

import com.selvedex.alternativeremote.protocol.transport.Transport;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Transport over a TCP socket to a car device reachable at host:port (a stand-in device used for
 * development and tests). It adds no framing: the bytes are the frames built by OutgoingPacket and
 * parsed by IncomingPacket.
 * The constructor does no I/O, because it is created on the main thread; connect() opens the socket.
 */
public class RemoteFakeDeviceTransport implements Transport {
    private static final int CONNECT_TIMEOUT_MS = 3000;
    // A failed connect leaves the session CONNECTING, so a few attempts are made before giving up.
    private static final int CONNECT_ATTEMPTS = 20;
    private static final int CONNECT_RETRY_INTERVAL_MS = 250;

    private final String mHost;
    private final int mPort;

    private Socket mSocket;
    private InputStream mIn;
    private OutputStream mOut;
    private volatile boolean mDisconnected;

    public RemoteFakeDeviceTransport(String host, int port) {
        mHost = host;
        mPort = port;
    }

    @Override
    public void connect() throws IOException {
        IOException lastError = null;
        for (int i = 0; i < CONNECT_ATTEMPTS; i++) {
            Socket socket = new Socket();
            try {
                socket.setTcpNoDelay(true);
                socket.connect(new InetSocketAddress(mHost, mPort), CONNECT_TIMEOUT_MS);
                synchronized (this) {
                    mDisconnected = false;
                    mSocket = socket;
                    mIn = new PeerClosedAwareInputStream(socket.getInputStream());
                    mOut = socket.getOutputStream();
                }
                return;
            } catch (IOException e) {
                lastError = e;
                try {
                    socket.close();
                } catch (IOException ignore) {
                }
            }
            try {
                Thread.sleep(CONNECT_RETRY_INTERVAL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw lastError != null ? lastError : new IOException("cannot connect to " + mHost + ":" + mPort);
    }

    @Override
    public void disconnect() throws IOException {
        Socket socket;
        synchronized (this) {
            mDisconnected = true;
            socket = mSocket;
            mSocket = null;
            mIn = null;
            mOut = null;
        }
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public synchronized boolean isConnected() {
        return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
    }

    @Override
    public synchronized InputStream getInputStream() throws IOException {
        return mIn;
    }

    @Override
    public synchronized OutputStream getOutputStream() throws IOException {
        return mOut;
    }

    @Override
    public synchronized void send(byte[] data) throws IOException {
        if (mOut == null) {
            throw new IOException("not connected");
        }
        mOut.write(data);
        mOut.flush();
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString()).append("{")
                .append("host=").append(mHost)
                .append(", port=").append(mPort)
                .append("}").toString();
    }

    /**
     * The end of the stream caused by the peer is reported as an IOException, so the session's
     * receiver reports a transport error at once. After a local disconnect the stream simply ends.
     */
    private class PeerClosedAwareInputStream extends FilterInputStream {

        PeerClosedAwareInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            try {
                return checkEnd(super.read());
            } catch (IOException e) {
                if (mDisconnected) {
                    return -1;
                }
                throw e;
            }
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            try {
                return checkEnd(super.read(b, off, len));
            } catch (IOException e) {
                if (mDisconnected) {
                    return -1;
                }
                throw e;
            }
        }

        private int checkEnd(int n) throws IOException {
            if (n == -1 && !mDisconnected) {
                throw new IOException("connection closed by " + mHost + ":" + mPort);
            }
            return n;
        }
    }
}
