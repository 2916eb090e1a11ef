/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * (the "car device") that the app remote-controls over its binary packet protocol. The real unit
 * is hardware and is not rebuilt; this plain-Java TCP server on a loopback port lets the app's
 * code run against it through fakedevice/RemoteFakeDeviceTransport.
 *
 * In-process:  StandInCarDevice d = new StandInCarDevice(0); d.start(); int port = d.getPort(); ... d.stop();
 * Command line: java cardevice.StandInCarDevice <port|0> [--version M[.m]] [--audio opal|jasper|ac2|ac2car]
 *               [--two-way] [--accessory 0xNNNN] [--bt-address XX:XX:XX:XX:XX:XX] [--quiet]
 *               prints "LISTENING <port>", then reads one command a line from standard input
 *               (see command(String); "stop" ends).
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

    // ------------------------------------------------------------------ device-initiated packets
    // Each returns false when no session is open (nothing is sent then).

    /** Sends a packet on the open session. */
    public boolean send(Packet p) {
        DeviceSession s = openSession();
        if (s == null) {
            return false;
        }
        s.send(p);
        return true;
    }

    /** DeviceErrorNotification: CarDeviceErrorType code (1 AMP_ERROR .. 4 UNPLAYABLE_FILE, 0xFEFEFEFE reset). */
    public boolean sendDeviceError(long code) {
        return send(Replies.deviceError(code));
    }

    /** DeviceInterruptNotification: type 1 interrupted / 0 released, UTF-8 text. */
    public boolean sendInterrupt(int type, String text) {
        synchronized (mState) {
            mState.interrupted = type == Codes.INTERRUPT_INTERRUPTED;
        }
        return send(Replies.interrupt(type, text));
    }

    /** SmartPhoneMediaCommand (Codes.MEDIA_CMD_*): the car's keys driving the phone's music. */
    public boolean sendMediaCommand(int command) {
        return send(Replies.simple(Codes.DEV_SMART_PHONE_MEDIA_COMMAND, command));
    }

    /** SmartPhoneAppStartCommand: asks the phone to start an app. */
    public boolean sendAppStart(String appName) {
        return send(Replies.appStart(appName));
    }

    /** RotaryKeyNotification: action (Codes.ROTARY_*) and value (rotation degree). */
    public boolean sendRotaryKey(int action, int value) {
        return send(Replies.simple(Codes.DEV_ROTARY_KEY_NOTIFICATION, action, value));
    }

    /** SmartPhoneControlCommandNotification (Codes.CONTROL_BACK). */
    public boolean sendControlCommand(int command) {
        return send(Replies.simple(Codes.DEV_SMART_PHONE_CONTROL_COMMAND_NOTIFICATION, command));
    }

    /** DisconnectNotification: the app acknowledges and closes the session. */
    public boolean sendDisconnect() {
        return sendDisconnect(0x00);
    }

    public boolean sendDisconnect(int code) {
        return send(Replies.simple(Codes.DEV_DISCONNECT_NOTIFICATION, code));
    }

    /** SmartPhoneStatusRequest: the app answers with its SmartPhoneStatusResponse. */
    public boolean requestSmartPhoneStatus() {
        return send(Replies.simple(Codes.DEV_SMART_PHONE_STATUS_REQUEST));
    }

    /** ListFocusPositionNotification: the unit's list focus moved to index (1-based). */
    public boolean sendListFocus(int index) {
        synchronized (mState) {
            mState.listFocus = index;
        }
        return send(Replies.listFocus(Codes.DEV_LIST_FOCUS_POSITION_NOTIFICATION, index));
    }

    /** ListUpdateNotification: the tuner list changed (the app reloads it). */
    public boolean sendListUpdate() {
        return send(Replies.listUpdate());
    }

    /** AbcSearchDisplayNotification: the letter the unit shows in ABC search. */
    public boolean sendAbcSearchDisplay(String text) {
        return send(Replies.abcSearchDisplay(text));
    }

    /** SettingListUpdatedNotification (Codes.SETTING_LIST_DEVICE / SETTING_LIST_SEARCH). */
    public boolean sendSettingListUpdated(int listType) {
        return send(Replies.settingListUpdated(listType));
    }

    /** DeviceStatusNotification and the current source's packets, from the state. */
    public boolean pushStatus() {
        DeviceSession s = openSession();
        if (s == null) {
            return false;
        }
        Handlers.pushInitial(s);
        return true;
    }

    /** The car's SRC key: changes the source as a SourceSwitchCommand would. */
    public boolean switchSource(DeviceState.Source src) {
        DeviceSession s = openSession();
        return s != null && Handlers.switchSource(s, src);
    }

    /** A long press on preset n (1-6): the current tuner station is stored there; the list is updated. */
    public boolean storePreset(int preset) {
        synchronized (mState) {
            DeviceState.Source src = mState.currentSource;
            int i = preset - 1;
            if (i < 0 || i >= 6) {
                return false;
            }
            switch (src) {
                case RADIO:
                case HD_RADIO:
                    mState.band(src).presets[i] = mState.band(src).current;
                    break;
                case DAB:
                    mState.dabPresets[mState.dabBand][i] = mState.dabServiceIndex;
                    break;
                case SIRIUS_XM:
                    mState.sxmPresets[mState.sxmBand][i] = mState.sxmChannel;
                    break;
                default:
                    return false;
            }
            DeviceSession s = openSession();
            if (s != null) {
                Handlers.pushSource(s, src);
                s.send(Replies.listUpdate());
            }
            return true;
        }
    }

    /**
     * One text command (standard input of main, or a test): error CODE | interrupt TYPE TEXT |
     * media CMD | appstart NAME | rotary ACTION VALUE | control CMD | disconnect [CODE] |
     * statusreq | focus N | listupdate | abc TEXT | settinglist TYPE | status | source NAME |
     * store N. Numbers may be decimal or 0x-hex. Returns "OK", "NO SESSION" or an error text.
     */
    public String command(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        String[] args = arg.split("\\s+", 2);
        boolean sent;
        try {
            switch (w[0].toLowerCase()) {
                case "error":
                    sent = sendDeviceError(Long.decode(args[0]));
                    break;
                case "interrupt":
                    sent = sendInterrupt(Integer.decode(args[0]), args.length > 1 ? args[1] : "");
                    break;
                case "media":
                    sent = sendMediaCommand(Integer.decode(args[0]));
                    break;
                case "appstart":
                    sent = sendAppStart(arg);
                    break;
                case "rotary":
                    sent = sendRotaryKey(Integer.decode(args[0]), Integer.decode(args[1]));
                    break;
                case "control":
                    sent = sendControlCommand(Integer.decode(args[0]));
                    break;
                case "disconnect":
                    sent = sendDisconnect(arg.isEmpty() ? 0 : Integer.decode(args[0]));
                    break;
                case "statusreq":
                    sent = requestSmartPhoneStatus();
                    break;
                case "focus":
                    sent = sendListFocus(Integer.decode(args[0]));
                    break;
                case "listupdate":
                    sent = sendListUpdate();
                    break;
                case "abc":
                    sent = sendAbcSearchDisplay(arg);
                    break;
                case "settinglist":
                    sent = sendSettingListUpdated(Integer.decode(args[0]));
                    break;
                case "status":
                    sent = pushStatus();
                    break;
                case "source":
                    if (openSession() == null) {
                        sent = false;
                    } else if (!switchSource(DeviceState.Source.valueOf(arg.toUpperCase()))) {
                        return "REFUSED";
                    } else {
                        sent = true;
                    }
                    break;
                case "store":
                    if (!storePreset(Integer.decode(args[0]))) {
                        return "REFUSED";
                    }
                    sent = true;
                    break;
                default:
                    return "UNKNOWN COMMAND " + w[0];
            }
        } catch (RuntimeException e) {
            return "BAD ARGUMENTS " + e;
        }
        return sent ? "OK" : "NO SESSION";
    }

    private DeviceSession openSession() {
        DeviceSession s = mSession;
        return s != null && s.opened && !s.isClosed() ? s : null;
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
                case "--bt-address":
                    state.btAddress = args[++i];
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
        // Runs until stdin says "stop" or the process is ended; other lines are device commands.
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("stop")) {
                break;
            }
            if (!line.trim().isEmpty()) {
                System.out.println(device.command(line));
                System.out.flush();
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
