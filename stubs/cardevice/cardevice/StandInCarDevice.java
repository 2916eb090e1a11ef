/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * (the "car device") that the app remote-controls over its binary packet protocol. The real unit
 * is hardware and is not rebuilt; this plain-Java TCP server on a loopback port lets the app's
 * code run against it through fakedevice/RemoteFakeDeviceTransport.
 *
 * In-process:  StandInCarDevice d = new StandInCarDevice(0); d.start(); int port = d.getPort(); ... d.stop();
 * Command line: java cardevice.StandInCarDevice <port|0> [--version M[.m]] [--audio opal|jasper|ac2|ac2car]
 *               [--two-way] [--accessory 0xNNNN] [--quiet]      prints "LISTENING <port>"
 *
 * Packets are dispatched on (id, type, d0) to handlers registered with register(key, handler);
 * Handlers registers the built-in ones per feature, and later work can add or replace handlers.
 */
package cardevice;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInCarDevice {

    /** Handles one packet the app sent. */
    public interface Handler {
        void handle(DeviceSession session, Packet packet) throws Exception;
    }

    private final int mRequestedPort;
    private final DeviceState mState;
    private final Map<Integer, Handler> mHandlers = new ConcurrentHashMap<>();
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<>());
    private volatile PrintStream mLogOut = System.out;

    private ServerSocket mServer;
    private Thread mAcceptThread;
    private volatile DeviceSession mSession;
    private volatile boolean mStopping;

    public StandInCarDevice(int port) {
        this(port, new DeviceState());
    }

    public StandInCarDevice(int port, DeviceState state) {
        mRequestedPort = port;
        mState = state;
        Handlers.registerAll(this);
    }

    public DeviceState state() {
        return mState;
    }

    /** Adds or replaces the handler of the packet with this key (see Codes.APP_*). */
    public void register(int key, Handler handler) {
        mHandlers.put(key, handler);
    }

    Handler handlerFor(int key) {
        return mHandlers.get(key);
    }

    /** Binds the loopback address and starts accepting app connections. */
    public synchronized void start() throws IOException {
        if (mServer != null) {
            return;
        }
        mStopping = false;
        mServer = new ServerSocket(mRequestedPort, 1, InetAddress.getLoopbackAddress());
        mAcceptThread = new Thread(this::acceptLoop, "standin-accept");
        mAcceptThread.setDaemon(true);
        mAcceptThread.start();
        log("listening on " + mServer.getLocalSocketAddress());
    }

    /** The bound port (after start()), or -1. */
    public synchronized int getPort() {
        return mServer != null ? mServer.getLocalPort() : -1;
    }

    /** Ends an open session with a DisconnectNotification and stops listening. */
    public void stop() {
        ServerSocket server;
        synchronized (this) {
            mStopping = true;
            server = mServer;
            mServer = null;
        }
        DeviceSession session = mSession;
        if (session != null) {
            session.stop();
        }
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignore) {
            }
        }
    }

    /** The current app connection, or null. */
    public DeviceSession getSession() {
        return mSession;
    }

    /** Waits until a session has been opened (StartSessionResponse sent). */
    public boolean awaitOpened(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            DeviceSession s = mSession;
            if (s != null && s.opened && !s.isClosed()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Copy of the packet log ("<- " received, "-> " sent). */
    public List<String> getLog() {
        synchronized (mLog) {
            return new ArrayList<>(mLog);
        }
    }

    /** Where log lines are printed as well (null: nowhere). */
    public void setLogOut(PrintStream out) {
        mLogOut = out;
    }

    void log(String line) {
        mLog.add(line);
        PrintStream out = mLogOut;
        if (out != null) {
            out.println("[standin] " + line);
        }
    }

    private void acceptLoop() {
        ServerSocket server = mServer;
        while (!mStopping && server != null && !server.isClosed()) {
            try {
                Socket socket = server.accept();
                DeviceSession old = mSession;
                if (old != null) {
                    old.closeSocket();
                }
                log("app connected from " + socket.getRemoteSocketAddress());
                DeviceSession session = new DeviceSession(this, socket);
                mSession = session;
                session.start();
            } catch (IOException e) {
                if (!mStopping) {
                    log("accept failed: " + e);
                }
                return;
            }
        }
    }

    void onSessionClosed(DeviceSession session) {
        log("app connection closed");
        if (mSession == session) {
            mSession = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        DeviceState state = new DeviceState();
        boolean quiet = false;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--version": {
                    String[] v = args[++i].split("\\.");
                    state.protocolMajor = Integer.parseInt(v[0]);
                    state.protocolMinor = v.length > 1 ? Integer.parseInt(v[1]) : -1;
                    break;
                }
                case "--audio":
                    state.audioMenu = parseAudioMenu(args[++i]);
                    break;
                case "--two-way":
                    state.twoWayNetwork = true;
                    break;
                case "--accessory":
                    state.accessoryId = Integer.decode(args[++i]);
                    break;
                case "--quiet":
                    quiet = true;
                    break;
                default:
                    port = Integer.parseInt(a);
                    break;
            }
        }
        final StandInCarDevice device = new StandInCarDevice(port, state);
        if (quiet) {
            device.setLogOut(null);
        }
        device.start();
        Runtime.getRuntime().addShutdownHook(new Thread(device::stop));
        System.out.println("LISTENING " + device.getPort());
        System.out.flush();
        // Runs until stdin says "stop" or the process is ended.
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("stop")) {
                break;
            }
        }
        if (line == null) {
            // stdin closed: keep serving until killed
            Thread.currentThread().join();
        }
        device.stop();
    }

    public static DeviceState.AudioMenu parseAudioMenu(String s) {
        switch (s.toLowerCase()) {
            case "jasper":
            case "low17":
                return DeviceState.AudioMenu.JASPER;
            case "ac2":
                return DeviceState.AudioMenu.AC2;
            case "ac2car":
                return DeviceState.AudioMenu.AC2_CAR_SPECIFIC;
            default:
                return DeviceState.AudioMenu.OPAL;
        }
    }
}
