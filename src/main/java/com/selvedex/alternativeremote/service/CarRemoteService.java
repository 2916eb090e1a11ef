package com.selvedex.alternativeremote.service;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.entity.BrowserStatus;
import com.selvedex.alternativeremote.entity.FavoriteItem;
import com.selvedex.alternativeremote.event.DabTimeshiftEvent;
import com.selvedex.alternativeremote.event.FastForwardEvent;
import com.selvedex.alternativeremote.event.FunctionSetEvent;
import com.selvedex.alternativeremote.event.ManageAppStartEvent;
import com.selvedex.alternativeremote.event.PlayItemClickEvent;
import com.selvedex.alternativeremote.event.PlayMusicEvent;
import com.selvedex.alternativeremote.event.PlayToggleEvent;
import com.selvedex.alternativeremote.event.ReadPhoneStateEvent;
import com.selvedex.alternativeremote.event.RepeatToggleEvent;
import com.selvedex.alternativeremote.event.RewindEvent;
import com.selvedex.alternativeremote.event.SendPacketEvent;
import com.selvedex.alternativeremote.event.ShuffleToggleEvent;
import com.selvedex.alternativeremote.event.SmartphoneSettingEvent;
import com.selvedex.alternativeremote.event.SourceChangeEvent;
import com.selvedex.alternativeremote.event.SubscriptionCloseNotifyEvent;
import com.selvedex.alternativeremote.event.TelephonyListenerEvent;
import com.selvedex.alternativeremote.event.TelephonyReadPhoneStateEvent;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.fakedevice.RemoteFakeDeviceTransport;
import com.selvedex.alternativeremote.media.AndroidAppMusicPlayer;
import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.AndroidMusicMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceInterrupt;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ConnectionType;
import com.selvedex.alternativeremote.protocol.entity.HdRadioFunctionType;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.ShuffleMode;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneMediaCommand;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneRepeatMode;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.TunerFunctionType;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;
import com.selvedex.alternativeremote.protocol.event.AppStartCommandEvent;
import com.selvedex.alternativeremote.protocol.event.CarDeviceErrorEvent;
import com.selvedex.alternativeremote.protocol.event.DisconnectEvent;
import com.selvedex.alternativeremote.protocol.event.InitialSmartPhoneStatusSentEvent;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.transport.BluetoothTransport;
import com.selvedex.alternativeremote.protocol.transport.Transport;
import com.selvedex.alternativeremote.protocol.transport.UsbTransport;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.receiver.CarRemoteReceiver;
import com.selvedex.alternativeremote.service.handler.AudioSettingEventHandler;
import com.selvedex.alternativeremote.service.handler.AutoPairingEventHandler;
import com.selvedex.alternativeremote.service.handler.FunctionSettingEventHandler;
import com.selvedex.alternativeremote.service.handler.IdexiEventHandler;
import com.selvedex.alternativeremote.service.handler.IllumiSettingEventHandler;
import com.selvedex.alternativeremote.service.handler.ListEventHandler;
import com.selvedex.alternativeremote.service.handler.SettingListEventHandler;
import com.selvedex.alternativeremote.service.handler.SxmFavoriteItemUpdateHandler;
import com.selvedex.alternativeremote.util.AppStartUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.ForegroundNotificationBuilder;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.selvedex.alternativeremote.util.SxmTextUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Remote Service.
 *
 */
public class CarRemoteService extends Service {

    /**
     * Intent actions dispatched by onStartCommand; ACTION_USB_ACCESSORY_PERMISSION is not handled
     * here but set on the broadcast that carries the system's USB permission answer to
     * CarRemoteReceiver.
     */
    public static final String ACTION_CONNECT_USB_ACCESSORY = "connectUsbAccessory";
    public static final String ACTION_PLAY_MUSIC = "playMusic";
    public static final String ACTION_ON_START_ACTIVITY = "onStartActivity";
    public static final String ACTION_ON_STOP_ACTIVITY = "onStopActivity";
    public static final String ACTION_LISTEN_BLUETOOTH_SOCKET = "listenBluetoothSocket";
    public static final String ACTION_CLOSE_BLUETOOTH_SOCKET = "closeBluetoothSocket";
    public static final String ACTION_CONNECT_FAKE_DEVICE = "connectFakeDevice";
    public static final String ACTION_USB_ACCESSORY_PERMISSION = "com.selvedex.alternativeremote.action.USB_ACCESSORY_PERMISSION";
    /**
     * One notification id is used for every startForeground call, so each state (running, USB
     * connecting, Bluetooth listening or connecting, playing music) replaces the text of the same
     * notification rather than adding a new one.
     */
    private static final int NOTIFICATION_FOREGROUND = 257;

    /**
     * Request code for the USB permission PendingIntent; it shares its value with the notification
     * id, but the two live in separate namespaces and do not interact.
     */
    private static final int REQUEST_USB_ACCESSORY_PERMISSION = 257;

    /**
     * Created while the service object is constructed on the main thread, so it posts to the main
     * looper; the USB retry task and the release of a Bluetooth thread's start id run through it.
     */
    private Handler mHandler = new Handler();
    private UsbAccessoryConnectTask mUsbAccessoryConnectTask;
    /**
     * These ids are -1 when no start id is held for that job; a non-negative value is also present
     * in mStartIdSet until released through stopService.
     */
    private int mConnectUsbAccessoryStartId = -1;
    private int mPlayMusicStartId = -1;
    private int mConnectFakeDeviceStartId = -1;
    private int mOnActivityStartStartId = -1;
    /**
     * Passed to stopSelf(int), which only stops the service when the id matches the most recent
     * start, so a start that arrives later is never cut off by an older release.
     */
    private int mLatestStartId;
    private CarRemoteSession mCarRemoteSession;
    private LocalBinder mBinder = new LocalBinder();
    private AcceptThread mAcceptThread;
    private AudioSettingEventHandler mAudioSettingEventHandler;
    private ListEventHandler mListEventHandler;
    private FunctionSettingEventHandler mFunctionSettingEventHandler;
    private IllumiSettingEventHandler mIllumiSettingEventHandler;
    private IdexiEventHandler mIdexiEventHandler;
    private SxmFavoriteItemUpdateHandler mSxmFavoriteItemUpdateHandler;
    private SettingListEventHandler mSettingListEventHandler;
    private AutoPairingEventHandler mAutoPairingEventHandler;
    private MediaSourceType mCurrentMediaSourceType;
    private AndroidAppMusicPlayer mAppMusicPlayer;
    /**
     * Set when this app asked the car unit to switch to APP_MUSIC over USB; the next PLAY_RESUME
     * from the car unit is swallowed once and the flag cleared, and a session close clears it too.
     */
    private boolean mIgnoreAndroidPlayerStartCommandFromCarDevice;
    /**
     * True only between a pause caused by a call or car interrupt and the next evaluation that
     * finds no interruption, so playback resumes only if the interruption paused it.
     */
    private boolean mAndroidPlayerPausedOnInterrupt;
    /**
     * Every start id that has not been released; the service stops itself only when this becomes
     * empty.
     */
    private Set<Integer> mStartIdSet = new HashSet<>();

    private OutgoingPacketBuilder mPacketBuilder = new OutgoingPacketBuilder();

    /**
     * Sends up to three separate start intents, each getting its own start id: the Bluetooth
     * listen request only when an adapter exists and is on, the USB connect request and the
     * activity-start marker always.
     */
    public static void startFromMainActivity(Context context) {

        // start bluetooth service
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if ((btAdapter != null) && (btAdapter.getState() == BluetoothAdapter.STATE_ON)) {
            Intent intent = new Intent(context, CarRemoteService.class);
            intent.setAction(CarRemoteService.ACTION_LISTEN_BLUETOOTH_SOCKET);
            ContextCompat.startForegroundService(context, intent);
        }

        // start usb service
        Intent intent = new Intent(context, CarRemoteService.class);
        intent.setAction(CarRemoteService.ACTION_CONNECT_USB_ACCESSORY);
        ContextCompat.startForegroundService(context, intent);

        Intent intent1 = new Intent(context, CarRemoteService.class);
        intent1.setAction(CarRemoteService.ACTION_ON_START_ACTIVITY);
        ContextCompat.startForegroundService(context, intent1);
    }

    /**
     * Only builds the intent; the caller decides how to start it, and onStartCommand then releases
     * both the held activity id and this new one.
     */
    public static Intent createOnActivityStopIntent(Context context) {
        Intent intent = new Intent(context, CarRemoteService.class);
        intent.setAction(CarRemoteService.ACTION_ON_STOP_ACTIVITY);
        return intent;
    }

    public static void startPlayMusicAction(Context context) {
        Intent intent = new Intent(context, CarRemoteService.class);
        intent.setAction(CarRemoteService.ACTION_PLAY_MUSIC);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * The player is created first because stopService reads its status and later callbacks use it;
     * the handlers all share the application's StatusHolder and are destroyed in the same set in
     * onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // create MusicPlayer
        mAppMusicPlayer = new AndroidAppMusicPlayer(this, BusHolder.getInstance());
        mAppMusicPlayer.onCreate();
        mAppMusicPlayer.setOnStatusChangedListener(new AppMusicOnStatusChangedListenerImpl());

        // listen incoming call event
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Above Android R, call-state updates come through TelephonyCallback, which is registered
        // only when READ_PHONE_STATE is already granted; otherwise an event is posted and
        // onTelephonyListenerEvent can register the callback later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            boolean statePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE));
            if (statePermission) {
                mMyTelephonyCallback = new MyTelephonyCallback();
                telephonyManager.registerTelephonyCallback(getMainExecutor(), mMyTelephonyCallback);
            } else {
                BusHolder.getInstance().post(new TelephonyReadPhoneStateEvent());
            }
        } else {
            // On R and below the older PhoneStateListener is attached for call-state changes and
            // detached with LISTEN_NONE in onDestroy.
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // register EventBus
        BusHolder.getInstance().register(this);

        // create and setup event handlers
        StatusHolder statusHolder = getStatusHolder();
        Bus bus = BusHolder.getInstance();

        mAudioSettingEventHandler = new AudioSettingEventHandler(this, statusHolder);
        mListEventHandler = new ListEventHandler(this, statusHolder, getBrowserStatus(), bus);
        mFunctionSettingEventHandler = new FunctionSettingEventHandler(this, statusHolder);
        mIllumiSettingEventHandler = new IllumiSettingEventHandler(this, statusHolder);
        mIdexiEventHandler = new IdexiEventHandler(this, bus, statusHolder);
        // This handler gets its own single-thread executor, so its work runs off the main thread
        // while the bus subscribers here run on the posting thread.
        mSxmFavoriteItemUpdateHandler = new SxmFavoriteItemUpdateHandler(this, Executors.newSingleThreadExecutor(), new SxmTextUtil(this));
        mSettingListEventHandler = new SettingListEventHandler(this, statusHolder, bus);
        mAutoPairingEventHandler = new AutoPairingEventHandler(this, statusHolder, bus);

        mAudioSettingEventHandler.onCreate();
        mListEventHandler.onCreate();
        mFunctionSettingEventHandler.onCreate();
        mIllumiSettingEventHandler.onCreate();
        mIdexiEventHandler.onCreate();
        mSxmFavoriteItemUpdateHandler.onCreate();
        mSettingListEventHandler.onCreate();
        mAutoPairingEventHandler.onCreate();
    }

    /**
     * Every start id is recorded before any branch, and on O and later startForeground runs at
     * once because a service launched with startForegroundService must call it promptly. The
     * activity and music actions are handled before the session check so they still work while
     * connected; connect actions are dropped while a session is connecting or open. Example: a USB
     * connect gets id 4, which stays held by the retry task and later mConnectUsbAccessoryStartId
     * until the session closes.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        mLatestStartId = startId;
        // keep startId for stopSelf
        mStartIdSet.add(startId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_FOREGROUND, new ForegroundNotificationBuilder(this).arcIsRunning());
        }
        // A null intent means the system restarted the service after START_STICKY; the
        // main-activity start requests are re-sent and this id is released at once.
        if (intent == null) {
            startFromMainActivity(this);
            stopService(startId);
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        if (ACTION_CLOSE_BLUETOOTH_SOCKET.equals(action)) {
            closeBluetoothServerSocket();
            stopService(startId);
            return START_NOT_STICKY;
        }
        if (ACTION_PLAY_MUSIC.equals(action)) {
            // Only the first play request keeps its id and switches the notification to the music
            // text; a duplicate is released straight away so only one id represents playback.
            if (mPlayMusicStartId != -1) {
                stopService(startId);
            } else {
                mPlayMusicStartId = startId;
                startForeground(NOTIFICATION_FOREGROUND, new ForegroundNotificationBuilder(this).playingMusic());
            }
            return START_NOT_STICKY;
        }

        if (ACTION_ON_START_ACTIVITY.equals(action)) {
            // A new activity start replaces the previously held id, so at most one activity id is
            // held at a time.
            if (mOnActivityStartStartId != -1) {
                stopService(mOnActivityStartStartId);
            }
            mOnActivityStartStartId = startId;
            return START_NOT_STICKY;
        }
        if (ACTION_ON_STOP_ACTIVITY.equals(action)) {
            // When no activity id is held this passes -1, which removes nothing but still lets the
            // release of the stop id reach the empty-set check.
            stopService(mOnActivityStartStartId);
            stopService(startId);
            mOnActivityStartStartId = -1;
            return START_NOT_STICKY;
        }

        if (isSessionOpening() || isSessionOpened()) {
            stopService(startId);
            return START_NOT_STICKY;
        }

        // Any exception from a connect path releases the id, and START_STICKY makes the system
        // restart with a null intent that re-sends the main-activity requests; the fake-device
        // path returns early as not sticky.
        try {
            if (ACTION_CONNECT_USB_ACCESSORY.equals(action)) {
                tryToConnectWithUsbAccessory(startId, 5);
            } else if (ACTION_LISTEN_BLUETOOTH_SOCKET.equals(action)) {
                listenWithBluetooth(startId);
            } else if (ACTION_CONNECT_FAKE_DEVICE.equals(action)) {
                String host = intent.getStringExtra("host");
                int port = intent.getIntExtra("port", 0);
                connectToRemoteFakeDevice(startId, host, port);
                return START_NOT_STICKY;
            } else {
                stopService(startId);
            }

        } catch (Exception e) {
            stopService(startId);
        }

        return START_STICKY;
    }

    /**
     * Removes one id and, if none are left, either keeps the service alive by starting the
     * play-music action (which adds a fresh id) while the player is playing, or stops the service.
     * Example: ids {2, 5}; releasing 5 leaves {2} and nothing happens; releasing 2 empties the set
     * and calls stopSelf with the latest id.
     */
    private void stopService(int startId) {

        // stopSelf only when no music player is playing
        mStartIdSet.remove(startId);
        if (mStartIdSet.isEmpty()) {
            if (mAppMusicPlayer.getStatus() == AndroidAppMusicPlayer.Status.PLAYING) {
                startPlayMusicAction(this);
            } else {
                stopSelf(mLatestStartId);
            }
        }
    }

    /**
     * Cancelling the old task only marks it, so when it next runs it releases its own start id;
     * the new task is posted to run immediately and then retries itself at its own interval.
     */
    private void tryToConnectWithUsbAccessory(int startId, int count) {
        if (mUsbAccessoryConnectTask != null) {
            mUsbAccessoryConnectTask.cancel();
        }
        mUsbAccessoryConnectTask = new UsbAccessoryConnectTask(startId, count);
        mHandler.post(mUsbAccessoryConnectTask);
    }

    /**
     * Re-checks the accessory and permission, since this can also be reached directly; returning
     * true means connect ran without throwing, and the notification switches to the USB-connecting
     * text.
     */
    private boolean connectWithUSBAccessory(int startId) throws Exception {
        UsbAccessory accessory = getDehUsbAccessory();
        if (accessory == null) {
            Toast.makeText(this, "No USBAccessory found", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!ensurePermission(accessory)) {
            return false;
        }

        // connect
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        connect(new UsbTransport(usbManager, accessory));
        startForeground(NOTIFICATION_FOREGROUND, new ForegroundNotificationBuilder(this).usbConnecting());
        return true;
    }

    /**
     * Returns the first attached accessory that passes isDEH, or null when the system reports no
     * accessories or none match.
     */
    private UsbAccessory getDehUsbAccessory() {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        UsbAccessory[] accessories = usbManager.getAccessoryList();
        if (accessories == null) {
            return null;
        }
        for (UsbAccessory accessory : accessories) {
            if (isDEH(accessory)) {
                return accessory;
            }
        }
        return null;
    }

    /**
     * When permission is missing, the system shows its prompt and later broadcasts the answer to
     * CarRemoteReceiver with the permission action; this call still returns false, so the caller
     * stops its current attempt.
     */
    private boolean ensurePermission(UsbAccessory accessory) {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (usbManager.hasPermission(accessory)) {
            return true;
        }
        // post permission intent.
        Intent permissionIntent = new Intent(this, CarRemoteReceiver.class);
        permissionIntent.setAction(CarRemoteService.ACTION_USB_ACCESSORY_PERMISSION);
        usbManager.requestPermission(accessory,
                PendingIntent.getBroadcast(this, REQUEST_USB_ACCESSORY_PERMISSION, permissionIntent, 0));
        return false;
    }

    /**
     * Both the manufacturer and the model must equal fixed strings exactly, case included; an
     * accessory reporting null for either field fails the check because equals is called on the
     * constant.
     */
    private boolean isDEH(UsbAccessory accessory) {
        if (!"Pioneer".equals(accessory.getManufacturer())) {
            return false;
        }
        if (!"PIONEER UNIT".equals(accessory.getModel())) {
            return false;
        }
        return true;
    }

    /**
     * Starts one listening thread at most; when the adapter is off or a thread is already alive,
     * the new id is released and nothing else changes. The started thread takes over the start id
     * and releases it when it ends.
     */
    private boolean listenWithBluetooth(int startId) throws Exception {
        // check bluetooth is on
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter.getState() != BluetoothAdapter.STATE_ON) {
            // finish this service without listening BT socket
            stopService(startId);
            return false;
        }

        if ((mAcceptThread != null) && mAcceptThread.isAlive()) {
            // already listening
            stopService(startId);
            return false;
        }

        // listen
        mAcceptThread = new AcceptThread(btAdapter, startId);
        mAcceptThread.start();
        startForeground(NOTIFICATION_FOREGROUND, new ForegroundNotificationBuilder(this).bluetoothListening());
        return true;
    }

    /**
     * Returns without opening anything until the EULA is agreed; otherwise a new session replaces
     * the field and is wired to the shared StatusHolder and bus. Callers include the Bluetooth
     * accept thread and the fake-device thread, not only the main thread.
     */
    private void connect(Transport transport) throws Exception {
        if (!PreferencesUtil.isAgreeEula(getApplicationContext())) return;

        SessionConfig config = new SessionConfig();
        config.excludeSxmSupport = false;
        StatusHolder statusHolder = getStatusHolder();
        mCarRemoteSession = new CarRemoteSession(transport, config, statusHolder, BusHolder.getInstance(), null);
        mCarRemoteSession.connect();
    }

    private boolean isSessionOpening() {
        return mCarRemoteSession != null && mCarRemoteSession.getStatus() == SessionStatus.CONNECTING;
    }

    private boolean isSessionOpened() {
        return mCarRemoteSession != null && mCarRemoteSession.getStatus() == SessionStatus.CONNECTED;
    }

    private StatusHolder getStatusHolder() {
        return ((CarRemoteApplication) getApplication()).getStatusHolder();
    }

    private BrowserStatus getBrowserStatus() {
        return ((CarRemoteApplication) getApplication()).getBrowserStatus();
    }

    /**
     * Called when the player starts playing; it takes a play-music start id only when no session
     * exists, no Bluetooth thread is listening and no music id is held, since those states already
     * keep an id in the set.
     */
    private void startAndroidMusicServiceIfNeeded() {
        if (isSessionOpening() || isSessionOpened() || isBluetoothListening() || (mPlayMusicStartId != -1)) {
            return;
        }
        startPlayMusicAction(this);
    }

    /**
     * Runs stopService before clearing the field; the player has already left PLAYING, so an empty
     * set now lets the service stop.
     */
    private void stopAndroidMusicServiceIfNeeded() {
        if (mPlayMusicStartId == -1) {
            return;
        }
        stopService(mPlayMusicStartId);
        mPlayMusicStartId = -1;
    }

    private boolean isBluetoothListening() {
        return (mAcceptThread != null) && mAcceptThread.isAlive();
    }


    /**
     * Teardown mirrors onCreate: handlers first, then bus unregistration, session and server
     * socket, call-state listening, and the player last. Setting mAppMusicPlayer to null is the
     * signal that the accept thread's posted release and the listener's resume task check before
     * touching service state.
     */
    @Override
    public void onDestroy() {

        mAudioSettingEventHandler.onDestroy();
        mAudioSettingEventHandler = null;

        mFunctionSettingEventHandler.onDestroy();
        mFunctionSettingEventHandler = null;

        mListEventHandler.onDestroy();
        mListEventHandler = null;

        mIllumiSettingEventHandler.onDestroy();
        mIllumiSettingEventHandler = null;

        mIdexiEventHandler.onDestroy();
        mIdexiEventHandler = null;

        mSxmFavoriteItemUpdateHandler.onDestroy();
        mSxmFavoriteItemUpdateHandler = null;

        mSettingListEventHandler.onDestroy();
        mSettingListEventHandler = null;

        mAutoPairingEventHandler.onDestroy();
        mAutoPairingEventHandler = null;

        BusHolder.getInstance().unregister(this);
        closeSession();
        closeBluetoothServerSocket();

        // close TelephonyManager
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (mMyTelephonyCallback != null) {
                telephonyManager.unregisterTelephonyCallback(mMyTelephonyCallback);
            }
        } else {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        mAppMusicPlayer.setOnStatusChangedListener(null);
        mAppMusicPlayer.onDestroy();
        mAppMusicPlayer = null;
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Close errors are ignored and the field is cleared in every case, so later isSessionOpened
     * calls see no session.
     */
    private void closeSession() {
        try {
            if (mCarRemoteSession != null) {
                mCarRemoteSession.close();
            }
        } catch (Exception ignored) {
        }
        mCarRemoteSession = null;
    }

    /**
     * cancel closes the server socket, which makes the blocked accept throw and the thread leave
     * its loop; clearing the field makes isBluetoothListening false right away.
     */
    private void closeBluetoothServerSocket() {
        if (mAcceptThread == null) {
            return;
        }
        try {
            mAcceptThread.cancel();
        } catch (Exception ignored) {
        }
        mAcceptThread = null;
    }

    /**
     * Bound clients get the LocalBinder, through which they read the current session, or null when
     * none is open.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Subscribe
    public void onSessionOpened(SessionOpenedEvent event) {
        mSxmFavoriteItemUpdateHandler.onSessionOpened();
    }

    /**
     * Stores the car unit's source at the start of a session so onStatusUpdated only reacts to
     * later changes; when that source is already APP_MUSIC, the current track is pushed to the car
     * unit.
     */
    @Subscribe
    public void onInitialSmartPhoneStatusSent(InitialSmartPhoneStatusSentEvent event) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        mCurrentMediaSourceType = carDeviceStatus.sourceType;
        if (mCurrentMediaSourceType == MediaSourceType.APP_MUSIC) {
            updateAppMusicInfo(mAppMusicPlayer.getTrackInfo());
        }
    }

    /**
     * The new type is stored before updateAppMusicInfo runs, so the StatusUpdateEvent it posts is
     * handled as no change and does not repeat the switch. Any update with a source other than
     * APP_MUSIC pauses the player, even when the source did not change.
     */
    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        if (mCurrentMediaSourceType != carDeviceStatus.sourceType) {
            mCurrentMediaSourceType = carDeviceStatus.sourceType;
            if (carDeviceStatus.sourceType == MediaSourceType.APP_MUSIC) {
                updateAppMusicInfo(mAppMusicPlayer.getTrackInfo());
                switchAudioDeviceToMyPhoneIfConnected();
            }
        }
        if (carDeviceStatus.sourceType != MediaSourceType.APP_MUSIC) {
            mAppMusicPlayer.pause();
        }

        // A pending deferred action is tried on every status update and kept until it returns
        // true; an exception is swallowed and the listener stays for the next update.
        if (mOnSourceChangedListener != null) {
            try {
                if (mOnSourceChangedListener.onSourceChanged()) {
                    mOnSourceChangedListener = null;
                }
            } catch (Exception ignored) {
            }
        }

        mSxmFavoriteItemUpdateHandler.onStatusUpdate(statusHolder);
    }

    /**
     * Does nothing unless the car unit's current source is APP_MUSIC. A null track clears the
     * stored fields and returns without posting or sending; otherwise the fields are copied, the
     * first genre in the collection's iteration order is used, a status event is posted and an
     * audio-info packet is sent if connected.
     */
    private void updateAppMusicInfo(AndroidAppMusicPlayer.TrackInfo trackInfo) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        if (carDeviceStatus.sourceType != MediaSourceType.APP_MUSIC) {
            return;
        }
        CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();
        AndroidMusicMediaInfo androidMusicMediaInfo = mediaInfoHolder.androidMusicMediaInfo;
        if (trackInfo == null) {
            // flush
            androidMusicMediaInfo.songTitle = null;
            androidMusicMediaInfo.artistName = null;
            androidMusicMediaInfo.albumTitle = null;
            androidMusicMediaInfo.trackNumber = 0;
            androidMusicMediaInfo.mediaId = 0;
            androidMusicMediaInfo.genre = null;
            androidMusicMediaInfo.artworkImageLocation = null;
            return;
        } else {
            androidMusicMediaInfo.songTitle = trackInfo.songName;
            androidMusicMediaInfo.artistName = trackInfo.artistName;
            androidMusicMediaInfo.albumTitle = trackInfo.albumName;
            androidMusicMediaInfo.trackNumber = trackInfo.track;
            androidMusicMediaInfo.mediaId = trackInfo.mediaId;
            if (trackInfo.genres.size() > 0) {
                androidMusicMediaInfo.genre = (trackInfo.genres.toArray(new String[trackInfo.genres.size()]))[0];
            }
            androidMusicMediaInfo.artworkImageLocation = trackInfo.artwork;
            // post event to update StatusHolder.
            BusHolder.getInstance().post(new StatusUpdateEvent());
        }
        sendPacketIfConnected(mPacketBuilder.createSmartPhoneAudioInfoNotification(androidMusicMediaInfo));
    }

    /**
     * Releases the id of whichever connection kept the service running, USB first, else the fake
     * device; a Bluetooth session holds no id here because the accept thread keeps its own and the
     * notification returns to the listening text while that thread is alive.
     */
    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        if (mConnectUsbAccessoryStartId != -1) {
            stopService(mConnectUsbAccessoryStartId);
            mConnectUsbAccessoryStartId = -1;
        } else if (mConnectFakeDeviceStartId != -1) {
            stopService(mConnectFakeDeviceStartId);
            mConnectFakeDeviceStartId = -1;
        }

        // re-run Bluetooth advertising for reconnection.
        if ((mAcceptThread != null) && mAcceptThread.isAlive()) {
            startForeground(NOTIFICATION_FOREGROUND, new ForegroundNotificationBuilder(this).bluetoothListening());
        }

        mAppMusicPlayer.pause();
        mCarRemoteSession = null;
        mSxmFavoriteItemUpdateHandler.onSessionClosed();
        // Clearing the session field before resetState leaves no stale session for later
        // IfConnected calls.
        resetState();
    }

    private void resetState() {
        mIgnoreAndroidPlayerStartCommandFromCarDevice = false;
    }

    /**
     * Launches the package the car unit asked for; FLAG_ACTIVITY_NEW_TASK is required when
     * starting an activity from a service context, and any failure shows a toast instead.
     */
    @Subscribe
    public void onAppStartCommand(AppStartCommandEvent event) {
        String packageName = event.packageName;
        Intent intent = AppStartUtil.createStartIntent(this, packageName);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to start third party app", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * After launching the app, a USB connection pauses the player if APP_MUSIC is already the
     * source, or else asks the car unit to switch to APP_MUSIC and arms the flag that swallows its
     * next resume command; a Bluetooth connection asks for BT_AUDIO instead. Other connection
     * types send nothing.
     */
    @Subscribe
    public void onManageAppStart(ManageAppStartEvent event) {
        String packageName = event.packageName;
        Intent intent = AppStartUtil.createStartIntent(this, packageName);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to start third party app", Toast.LENGTH_SHORT).show();
            return;
        }

        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        MediaSourceType sourceType = carDeviceStatus.sourceType;
        ConnectionType connectionType = statusHolder.getConnectionType();

        if (connectionType == ConnectionType.USB) {
            if (sourceType == MediaSourceType.APP_MUSIC) {
                mAppMusicPlayer.pause();
            } else {
                sendPacketIfConnected(mPacketBuilder.createSourceSwitchCommand(MediaSourceType.APP_MUSIC));
                mIgnoreAndroidPlayerStartCommandFromCarDevice = true;
            }
        } else if (connectionType == ConnectionType.BLUETOOTH) {
            sendPacketIfConnected(mPacketBuilder.createSourceSwitchCommand(MediaSourceType.BT_AUDIO));
        }
    }

    @Subscribe
    public void onPlayItemClick(PlayItemClickEvent event) {
        mAppMusicPlayer.play(event.type, event.id, event.position, event.sort);
    }

    /**
     * While the StatusHolder reports an interruption, play toggles from the bus are dropped;
     * car-unit commands reach togglePlay through onSmartPhoneMediaCommandReceived with their own
     * call-state check.
     */
    @Subscribe
    public void onTogglePlay(PlayToggleEvent event) {
        if (getStatusHolder().isInterrupted()) {
            return;
        }

        togglePlay(event);
    }

    /**
     * Maps a play toggle to the action that fits the current source: the player toggles for
     * APP_MUSIC, a PAUSE control command goes out for the media sources, and tuner sources seek up
     * unless in BSM. Sources not listed do nothing. The event may be null when the command came
     * from the car unit.
     */
    private void togglePlay(PlayToggleEvent event) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        switch (carDeviceStatus.sourceType) {
            case APP_MUSIC:
                mAppMusicPlayer.togglePlayPause();
                break;
            case CD:
            case USB:
            case PANDORA:
            case SPOTIFY:
            case BT_AUDIO:
                sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.PAUSE));
                break;
            case RADIO:
                // In BSM the toggle posts a function-set event with the BSM function and value 0
                // instead of sending a seek command.
                if (mediaInfoHolder.radioInfo.tunerStatus == TunerStatus.BSM) {
                    FunctionSetEvent functionSetEvent = FunctionSetEvent.createEvent(TunerFunctionType.BSM, 0);
                    BusHolder.getInstance().post(functionSetEvent);
                } else {
                    sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.SEEK_UP));
                }
                break;
            case HD_RADIO:
                if (mediaInfoHolder.hdRadioInfo.tunerStatus == TunerStatus.BSM) {
                    FunctionSetEvent functionSetEvent = FunctionSetEvent.createEvent(HdRadioFunctionType.BSM, 0);
                    BusHolder.getInstance().post(functionSetEvent);
                } else {
                    sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.SEEK_UP));
                }
                break;
            case DAB:
                // DAB seeks only in live mode; in time-shift mode the toggle does nothing.
                if (!mediaInfoHolder.dabInfo.timeShiftMode) {
                    sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.SEEK_UP));
                }
                break;
            case SIRIUS_XM:
                SxmMediaInfo sxmMediaInfo = mediaInfoHolder.sxmMediaInfo;
                // Nothing is sent while the subscription-updating view is showing. Otherwise SCAN
                // and normal play map a long press to CROSS_LEFT and a short press to CROSS_RIGHT,
                // replay mode always sends PAUSE, and a paused channel sends PAUSE only on a short
                // press. Example: paused, not scanning or replaying, car-issued toggle (event
                // null, so short) gives PAUSE.
                if (sxmMediaInfo.subscriptionUpdatingShowing) {
                } else {
                    // a command from the car device comes without an event and counts as a short press
                    boolean longPress = (event != null) && event.longPress;
                    CarDeviceControlCommand nextCommand = null;
                    if (sxmMediaInfo.tunerStatus == TunerStatus.SCAN) {
                        nextCommand = longPress ? CarDeviceControlCommand.CROSS_LEFT : CarDeviceControlCommand.CROSS_RIGHT;
                    } else {
                        if (sxmMediaInfo.inReplayMode) {
                            nextCommand = CarDeviceControlCommand.PAUSE;
                        } else {
                            if (sxmMediaInfo.playbackMode == PlaybackMode.PAUSE) {
                                if (!longPress) {
                                    nextCommand = CarDeviceControlCommand.PAUSE;
                                }
                            } else {
                                nextCommand = longPress ? CarDeviceControlCommand.CROSS_LEFT : CarDeviceControlCommand.CROSS_RIGHT;
                            }
                        }
                    }
                    if (nextCommand != null) {
                        sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(nextCommand));
                    }
                }
                break;
        }
    }

    /**
     * Bus track moves are dropped while the StatusHolder reports an interruption; car-unit
     * TRACK_UP and TRACK_DOWN call moveTrack directly and skip this check.
     */
    @Subscribe
    public void onMoveTrack(TrackMoveEvent event) {
        if (getStatusHolder().isInterrupted()) {
            return;
        }

        moveTrack(event);
    }

    /**
     * The event is compared by identity with TrackMoveEvent.UP, so any other instance counts as a
     * move down. The command variable declared in the first media case is reused by the later
     * cases, and each case assigns it before use.
     */
    private void moveTrack(TrackMoveEvent event) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        switch (carDeviceStatus.sourceType) {
            case APP_MUSIC:
                mAppMusicPlayer.move(event.move);
                break;
            case CD:
            case USB:
            case SPOTIFY:
            case BT_AUDIO:
                CarDeviceControlCommand command = (event == TrackMoveEvent.UP) ? CarDeviceControlCommand.CROSS_RIGHT : CarDeviceControlCommand.CROSS_LEFT;
                sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(command));
                break;
            // Only a move up is sent for this source; a move down produces no command.
            case PANDORA:
                command = (event == TrackMoveEvent.UP) ? CarDeviceControlCommand.CROSS_RIGHT : null;
                if (command != null)
                    sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(command));
                break;
            case RADIO:
            case HD_RADIO:
            case DAB:
            case SIRIUS_XM:
                // Tuner sources move with CROSS_UP or CROSS_DOWN only when the radio info for that
                // source exists and the tuner is not in BSM; the sirius case is also blocked while
                // the subscription view is showing, in replay, or paused.
                AbstractRadioInfo radioInfo = statusHolder.findRadioInfoByMediaSourceType(carDeviceStatus.sourceType);
                if (radioInfo != null) {
                    if (radioInfo.tunerStatus != TunerStatus.BSM) {
                        if (carDeviceStatus.sourceType == MediaSourceType.SIRIUS_XM) {
                            SxmMediaInfo sxmMediaInfo = mediaInfoHolder.sxmMediaInfo;
                            if (sxmMediaInfo.subscriptionUpdatingShowing ||
                                    sxmMediaInfo.inReplayMode ||
                                    sxmMediaInfo.playbackMode == PlaybackMode.PAUSE) {
                                break;
                            }
                        }
                        command = (event == TrackMoveEvent.UP) ? CarDeviceControlCommand.CROSS_UP : CarDeviceControlCommand.CROSS_DOWN;
                        sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(command));
                    }
                }
                break;
        }
    }

    /**
     * Called with a null event from onSmartPhoneMediaCommandReceived; the event is not read, and
     * the player is told to fast-forward whatever the current source is.
     */
    @Subscribe
    public void onFastForward(FastForwardEvent event) {
        mAppMusicPlayer.fastForward();
    }

    @Subscribe
    public void onRewind(RewindEvent event) {
        mAppMusicPlayer.rewind();
    }

    /**
     * SPOTIFY falls through to the CD and USB case unless a Spotify radio is playing, so all three
     * send the same preset-key command; APP_MUSIC toggles the player's repeat and other sources do
     * nothing.
     */
    @Subscribe
    public void onToggleRepeat(RepeatToggleEvent event) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        switch (carDeviceStatus.sourceType) {
            case APP_MUSIC:
                mAppMusicPlayer.toggleRepeat();
                break;
            case SPOTIFY:
                CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();
                if (mediaInfoHolder.spotifyMediaInfo.radioPlaying) {
                    // Do nothing for Spotify radio
                    break;
                }
                // fall through
            case CD:
            case USB:
                sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.PRESET_KEY_6));
                break;
        }
    }

    /**
     * Same pattern as repeat with a different preset key: APP_MUSIC toggles the player, Spotify
     * radio is skipped, and SPOTIFY, CD and USB send the command.
     */
    @Subscribe
    public void onToggleShuffle(ShuffleToggleEvent event) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        switch (carDeviceStatus.sourceType) {
            case APP_MUSIC:
                mAppMusicPlayer.toggleShuffle();
                break;
            case SPOTIFY:
                CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();
                if (mediaInfoHolder.spotifyMediaInfo.radioPlaying) {
                    // Do nothing for Spotify radio
                    break;
                }
                // fall through
            case CD:
            case USB:
                sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.PRESET_KEY_5));
                break;
        }
    }

    /**
     * The event's flag chooses between entering time shift and returning to live; the command is
     * sent whatever the current source is.
     */
    @Subscribe
    public void onDabTimeshift(DabTimeshiftEvent event) {
        if (event.mIsGotoTimeshift) {
            sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.TIMESHIFT));
        } else {
            sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.LIVE));
        }
    }

    /**
     * Handles media commands coming from the car unit. Above R, play commands without
     * READ_PHONE_STATE post a request event and are dropped, since getCallState needs that
     * permission there; during a non-idle call they are ignored. PLAY_PAUSE goes through
     * togglePlay as a short press.
     */
    @Subscribe
    public void onSmartPhoneMediaCommandReceived(SmartPhoneMediaCommand event) {
        switch (event) {
            case PLAY_PAUSE:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    boolean statePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
                    if (!statePermission) {
                        BusHolder.getInstance().post(new ReadPhoneStateEvent());
                        return;
                    }
                }
                if (isAndroidMusicInterrupted()) {
                    break;
                }
                togglePlay(null);
                break;
            case PLAY_RESUME:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    boolean statePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
                    if (!statePermission) {
                        BusHolder.getInstance().post(new ReadPhoneStateEvent());
                        return;
                    }
                }
                if (isAndroidMusicInterrupted()) {
                    break;
                }
                // The one-shot flag set by onManageAppStart consumes exactly one resume command,
                // then later resumes play normally.
                if (mIgnoreAndroidPlayerStartCommandFromCarDevice) {
                    mIgnoreAndroidPlayerStartCommandFromCarDevice = false;
                    break;
                }
                mAppMusicPlayer.play();
                break;
            case TRACK_UP:
                moveTrack(TrackMoveEvent.UP);
                break;
            case TRACK_DOWN:
                moveTrack(TrackMoveEvent.DOWN);
                break;
            case FAST_FORWARD:
                onFastForward(null);
                break;
            case REWIND:
                onRewind(null);
                break;
        }
    }

    /**
     * The byte of the item's source id selects the source. When that source is already active and
     * nothing interrupts, the favorite runs now; otherwise a switch command is sent and a deferred
     * action waits until the car unit reports the same source with CHANGE_COMPLETED. A newer
     * deferred request replaces this one.
     */
    @Subscribe
    public void onFavoriteItemClick(FavoriteItem item) {
        final StatusHolder statusHolder = getStatusHolder();
        final CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        final MediaSourceType type = MediaSourceType.valueOf((byte) item.sourceId);
        if ((carDeviceStatus.sourceType == type) && !statusHolder.isInterrupted()) {
            doFavoriteTask(item);
        } else {
            sendPacketIfConnected(mPacketBuilder.createSourceSwitchCommand(type));
            mOnSourceChangedListener = new OnSourceChangedListener() {
                @Override
                public boolean onSourceChanged() {
                    if (carDeviceStatus.sourceType != type) {
                        return false;
                    }
                    if (carDeviceStatus.sourceStatus != MediaSourceStatus.CHANGE_COMPLETED) {
                        return false;
                    }
                    doFavoriteTask(item);
                    return true;
                }
            };
        }
    }

    /**
     * APP_MUSIC favorites play by the stored item id; the tuner sources each build their own set
     * command from the tuner fields, and any other source throws, so only those five source types
     * are accepted.
     */
    private void doFavoriteTask(FavoriteItem item) {
        MediaSourceType type = MediaSourceType.valueOf((byte) item.sourceId);
        if (item.sourceId == MediaSourceType.APP_MUSIC.code) {
            mAppMusicPlayer.play(AndroidAppMusicPlayer.PlayType.FAVORITES, -1, -1, item.appMusicItemId, null, null);
        } else {
            // BT_AUDIO is not included here
            OutgoingPacket outgoingPacket;
            switch (type) {
                case RADIO:
                    outgoingPacket = mPacketBuilder.createFavoriteRadioSetCommand(item.tunerFrequencyIndex, item.tunerBand, item.tunerParam1.intValue());
                    break;
                case DAB:
                    outgoingPacket = mPacketBuilder.createFavoriteDABSetCommand(item.tunerFrequencyIndex, item.tunerBand, item.tunerParam1.intValue(), item.tunerParam2.longValue(), item.tunerParam3.intValue());
                    break;
                case HD_RADIO:
                    outgoingPacket = mPacketBuilder.createFavoriteHdRadioSetCommand(item.tunerFrequencyIndex, item.tunerBand, item.tunerParam1.intValue());
                    break;
                case SIRIUS_XM:
                    outgoingPacket = mPacketBuilder.createFavoriteSiriusXmSetCommand(item.tunerParam1.intValue(), item.tunerBand, item.tunerChannelKey1.intValue());
                    break;
                default:
                    throw new RuntimeException("Unsupported MediaSourceType");
            }
            sendPacketIfConnected(outgoingPacket);
        }
    }

    /**
     * A switch is sent only for a source the car unit lists as available, and only when it differs
     * from the current one or an interruption is active. Example: current RADIO, request RADIO,
     * not interrupted gives no packet; the same request while interrupted sends the switch.
     */
    @Subscribe
    public void onSourceChange(SourceChangeEvent event) {
        MediaSourceType source = event.source;
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        boolean shouldChange = carDeviceStatus.availableSourceTypes.contains(source) && ((carDeviceStatus.sourceType != source) || statusHolder.isInterrupted());
        if (shouldChange) {
            sendPacketIfConnected(mPacketBuilder.createSourceSwitchCommand(source));
        }
    }

    /**
     * The error code is formatted into a localized string resource and shown briefly.
     */
    @Subscribe
    public void onCarDeviceErrorReceived(CarDeviceErrorEvent event) {
        final String message = getString(R.string.car_device_error, event.errorCode);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Above R the interruption check reads the call state, so without READ_PHONE_STATE the
     * interrupt event is ignored.
     */
    @Subscribe
    public void onCarDeviceInterruptReceived(CarDeviceInterrupt event) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            boolean statePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
            if (!statePermission) {
                return;
            }
        }
        onInterruptAndroidMusic();
    }

    /**
     * Music counts as interrupted when the car unit reports an interrupting type or the phone is
     * not idle. Playback is paused only if APP_MUSIC is the source and the player is playing, and
     * only then is it resumed later. Example: a call rings during playback, the player pauses and
     * the flag is set; the call ends, the player plays again, its track is re-sent and the flag
     * clears.
     */
    private void onInterruptAndroidMusic() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceInterrupt interrupt = statusHolder.getCarDeviceInterrupt();
        MediaSourceType sourceType = statusHolder.getCarDeviceStatus().sourceType;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        int callState = telephonyManager.getCallState();
        boolean interrupted = ((interrupt != null) && (interrupt.type.interrupted)) || (callState != TelephonyManager.CALL_STATE_IDLE);
        if (interrupted) {
            if ((sourceType == MediaSourceType.APP_MUSIC) && (mAppMusicPlayer.getStatus() == AndroidAppMusicPlayer.Status.PLAYING)) {
                mAppMusicPlayer.pause();
                mAndroidPlayerPausedOnInterrupt = true;
            }
        } else {
            if ((sourceType == MediaSourceType.APP_MUSIC) && mAndroidPlayerPausedOnInterrupt) {
                playMusicAndSendTrackInfo();
            }
            mAndroidPlayerPausedOnInterrupt = false;
        }
    }

    /**
     * Checks only the phone's call state, not the car unit's interrupt.
     */
    private boolean isAndroidMusicInterrupted() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        int callState = telephonyManager.getCallState();
        return (callState != TelephonyManager.CALL_STATE_IDLE);
    }


    /**
     * The null check covers calls after onDestroy has cleared the player.
     */
    private void playMusicAndSendTrackInfo() {
        if (mAppMusicPlayer != null) {
            mAppMusicPlayer.play();
            updateAppMusicInfo(mAppMusicPlayer.getTrackInfo());
        }
    }

    @Subscribe
    public void onPacketSend(SendPacketEvent event) {
        sendPacketIfConnected(event.packet);
    }

    /**
     * Answers the close notification by sending the OFF_HOOK control command.
     */
    @Subscribe
    public void SubscriptionCloseNotify(SubscriptionCloseNotifyEvent event) {
        sendPacketIfConnected(mPacketBuilder.createDeviceControlCommand(CarDeviceControlCommand.OFF_HOOK));
    }

    /**
     * Packets are dropped silently unless the session is CONNECTED; a session still connecting
     * also drops them. The wrappers below follow the same rule.
     */
    public void sendPacketIfConnected(OutgoingPacket... packets) {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.send(packets);
    }

    public void togglePhoneServiceIfConnected(String macAddress) {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.toggleHandsFreeService(macAddress);
    }

    public void startPhoneSearchIfConnected() {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.startPhoneSearch();
    }

    public void stopPhoneSearchIfConnected() {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.stopPhoneSearch();
    }

    public void switchAudioDeviceIfConnected(String device) {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.switchAudioDevice(device);
    }

    public void switchAudioDeviceToMyPhoneIfConnected() {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.switchAudioDeviceToMyPhone();
    }

    public void loadTunerListIfConnected() {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.loadTunerList();
    }

    public void selectTunerListItemIfConnected(ListInfo.ListItem item) {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.selectTunerListItem(item);
    }

    private void sendSmartPhoneStatusNowIfConnected() {
        if (!isSessionOpened()) {
            return;
        }
        mCarRemoteSession.sendSmartPhoneStatusNow();
    }

    /**
     * Same deferred pattern as favorites with APP_MUSIC as the target source: play now when it is
     * active and nothing interrupts, otherwise request the switch and play once it completes.
     */
    @Subscribe
    public void onPlayMusic(final PlayMusicEvent ev) {
        final StatusHolder statusHolder = getStatusHolder();
        final CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        final MediaSourceType type = MediaSourceType.APP_MUSIC;
        if ((carDeviceStatus.sourceType == type) && !statusHolder.isInterrupted()) {
            doPlayMusic(ev);
        } else {
            sendPacketIfConnected(mPacketBuilder.createSourceSwitchCommand(type));
            mOnSourceChangedListener = new OnSourceChangedListener() {
                @Override
                public boolean onSourceChanged() {
                    if (carDeviceStatus.sourceType != type) {
                        return false;
                    }
                    if (carDeviceStatus.sourceStatus != MediaSourceStatus.CHANGE_COMPLETED) {
                        return false;
                    }
                    doPlayMusic(ev);
                    return true;
                }
            };
        }
    }

    /**
     * Re-checks the source, then picks the play type from the first set field in a fixed order:
     * shuffle-all, playlist, artist, album, single media, genre; with none set nothing plays.
     * Example: albumId 12, mediaId 40, playlistId and artistId -1 gives ALBUMS with id 12 and
     * member 40.
     */
    private void doPlayMusic(PlayMusicEvent event) {
        if (getStatusHolder().getCarDeviceStatus().sourceType != MediaSourceType.APP_MUSIC) {
            return;
        }
        long id = -1;
        long memberId = -1;
        AndroidAppMusicPlayer.PlayType type;
        // The shuffle-all event is recognised by identity with the shared constant, not by its
        // fields, and plays all songs with both ids left at -1.
        if (event == PlayMusicEvent.SHUFFLE_ALL) {
            type = AndroidAppMusicPlayer.PlayType.SONGS;
        } else if (event.playlistId != -1) {
            type = AndroidAppMusicPlayer.PlayType.PLAYLISTS;
            id = event.playlistId;
            memberId = event.playlistMemberId;
        } else if (event.artistId != -1) {
            type = AndroidAppMusicPlayer.PlayType.ARTISTS;
            id = event.artistId;
        } else if (event.albumId != -1) {
            type = AndroidAppMusicPlayer.PlayType.ALBUMS;
            id = event.albumId;
            memberId = event.mediaId;
        } else if (event.mediaId != -1) {
            type = AndroidAppMusicPlayer.PlayType.SONGS;
            id = event.mediaId;
            memberId = id;
        } else if (event.genreId != -1) {
            type = AndroidAppMusicPlayer.PlayType.GENRES;
            id = event.genreId;
            memberId = event.genreMemberId;
        } else {
            return;
        }
        mAppMusicPlayer.play(type, id, 0, memberId, null, event.shuffleMode);
    }

    /**
     * Only the clock-sync setting is handled, and the time packet goes out only when the protocol
     * spec asks for setting status requests.
     */
    @Subscribe
    public void onSmartphoneSettingEvent(SmartphoneSettingEvent event) {
        switch (event) {
            case SystemClockSync:
                if (getStatusHolder().getProtocolSpec().shouldSendSettingStatusRequest()) {
                    sendPacketIfConnected(mPacketBuilder.createTimeNotification());
                }
                break;
        }
    }

    /**
     * Only a disconnect from the current session's own transport closes it, so a report about an
     * older transport is ignored; close errors are swallowed and the session field is left as it
     * is here.
     */
    @Subscribe
    public void onDisconnect(DisconnectEvent event) {
        if (isSessionOpened() || isSessionOpening()) {
            if (mCarRemoteSession.getTransport() == event.transport) {
                // send closing packet and close transport
                try {
                    mCarRemoteSession.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Connects on a new thread; on success the start id is kept for onSessionClosed to release,
     * and on failure the release is posted back to the main handler.
     */
    private void connectToRemoteFakeDevice(final int startId, String remoteHost, int port) {
        final Transport transport = new RemoteFakeDeviceTransport(remoteHost, port);
        final Handler handler = mHandler;
        new Thread() {

            @Override
            public void run() {
                try {
                    connect(transport);
                    mConnectFakeDeviceStartId = startId;

                } catch (final Exception ignored) {

                    handler.post(() ->
                            stopService(startId)
                    );
                }
            }
        }.start();
    }


    /**
     * Translates player callbacks into SmartPhoneStatus and media-info changes in the
     * StatusHolder, StatusUpdateEvent posts and status packets to the car unit.
     */
    private class AppMusicOnStatusChangedListenerImpl implements AndroidAppMusicPlayer.OnStatusChangedListener {

        /**
         * This listener's own main-looper handler, separate from the service's, is used only to
         * delay the resume task after seeking.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Runs after seeking has paused for 800 ms and restores the playback mode from the
         * player's real PLAYING or PAUSED state before sending status; other player states leave
         * the mode as it is, and a destroyed service skips the task.
         */
        private Runnable mResumeTask = new Runnable() {
            @Override
            public void run() {
                if (mAppMusicPlayer == null) {
                    return;
                }
                SmartPhoneStatus status = CarRemoteService.this.getStatusHolder().getSmartPhoneStatus();
                AndroidAppMusicPlayer.Status playerStatus = mAppMusicPlayer.getStatus();
                switch (playerStatus) {
                    case PLAYING:
                        status.playbackMode = PlaybackMode.PLAY;
                        break;
                    case PAUSED:
                        status.playbackMode = PlaybackMode.PAUSE;
                        break;
                }
                sendSmartPhoneStatusNowIfConnected();
            }
        };

        /**
         * PREPARED and PAUSED report PAUSE and release the music start id, PLAYING reports PLAY
         * and takes one if needed, and IDLE and RELEASED report STOP; any other state returns
         * without posting or sending.
         */
        @Override
        public void onStatusChanged(AndroidAppMusicPlayer.Status status) {
            AndroidMusicMediaInfo mediaInfo = CarRemoteService.this.getStatusHolder().getCarDeviceMediaInfoHolder().androidMusicMediaInfo;
            SmartPhoneStatus smartPhoneStatus = CarRemoteService.this.getStatusHolder().getSmartPhoneStatus();
            switch (status) {
                case PREPARED:
                case PAUSED:
                    smartPhoneStatus.playbackMode = PlaybackMode.PAUSE;
                    stopAndroidMusicServiceIfNeeded();
                    break;
                case PLAYING:
                    smartPhoneStatus.playbackMode = PlaybackMode.PLAY;
                    startAndroidMusicServiceIfNeeded();
                    break;
                case IDLE:
                case RELEASED:
                    smartPhoneStatus.playbackMode = PlaybackMode.STOP;
                    break;
                default:
                    return;
            }
            BusHolder.getInstance().post(new StatusUpdateEvent());
            sendSmartPhoneStatusNowIfConnected();
        }

        @Override
        public void onTrackChanged(AndroidAppMusicPlayer.TrackInfo trackInfo) {
            updateAppMusicInfo(trackInfo);
        }


        /**
         * Integer division drops the milliseconds, so 61999 ms becomes 61 s. Nothing is posted or
         * sent unless the whole-second duration or position changed, which limits updates to about
         * one per second.
         */
        @Override
        public void onTrackPositionChanged(AndroidAppMusicPlayer.TrackPosition position) {
            StatusHolder statusHolder = CarRemoteService.this.getStatusHolder();
            int durationInSec = position.durationInMs / 1000;
            int positionInSec = position.positionInMs / 1000;

            AndroidMusicMediaInfo mediaInfo = statusHolder.getCarDeviceMediaInfoHolder().androidMusicMediaInfo;
            if ((durationInSec == mediaInfo.durationInSec) && (positionInSec == mediaInfo.positionInSec)) {
                return;
            }
            mediaInfo.durationInSec = durationInSec;
            mediaInfo.positionInSec = positionInSec;
            BusHolder.getInstance().post(new StatusUpdateEvent());
            CarRemoteService.this.sendPacketIfConnected(mPacketBuilder.createSmartPhoneAudioPlaybackTimeNotification(MediaSourceType.APP_MUSIC, mediaInfo.durationInSec, mediaInfo.positionInSec));
        }

        /**
         * Each call pushes the resume task 800 ms further out, so it fires once after the last
         * call of a burst. Status is sent only when the previous mode was not already a
         * fast-forward mode. Example: three calls 200 ms apart send once at the first call, and
         * the resume task runs 800 ms after the third.
         */
        @Override
        public void onFastForward(AndroidAppMusicPlayer.Status status) {
            StatusHolder statusHolder = CarRemoteService.this.getStatusHolder();
            mHandler.removeCallbacks(mResumeTask);
            mHandler.postDelayed(mResumeTask, 800);
            SmartPhoneStatus smartPhoneStatus = statusHolder.getSmartPhoneStatus();
            PlaybackMode playbackMode = smartPhoneStatus.playbackMode;
            if (status == AndroidAppMusicPlayer.Status.PLAYING) {
                smartPhoneStatus.playbackMode = PlaybackMode.FAST_FORWARD_PLAY;
            } else if (status == AndroidAppMusicPlayer.Status.PAUSED) {
                smartPhoneStatus.playbackMode = PlaybackMode.FAST_FORWARD_PAUSE;
            }
            if ((playbackMode == PlaybackMode.FAST_FORWARD) ||
                    (playbackMode == PlaybackMode.FAST_FORWARD_PLAY) ||
                    (playbackMode == PlaybackMode.FAST_FORWARD_PAUSE)) {
                return;
            }
            sendSmartPhoneStatusNowIfConnected();
        }

        /**
         * Same debounce as fast-forward with the rewind modes: status goes out on the first call
         * of a burst, and the resume task restores the mode 800 ms after the last call.
         */
        @Override
        public void onRewind(AndroidAppMusicPlayer.Status status) {
            StatusHolder statusHolder = CarRemoteService.this.getStatusHolder();
            mHandler.removeCallbacks(mResumeTask);
            mHandler.postDelayed(mResumeTask, 800);
            SmartPhoneStatus smartPhoneStatus = statusHolder.getSmartPhoneStatus();
            PlaybackMode playbackMode = smartPhoneStatus.playbackMode;
            if (status == AndroidAppMusicPlayer.Status.PLAYING) {
                smartPhoneStatus.playbackMode = PlaybackMode.REWIND_PLAY;
            } else if (status == AndroidAppMusicPlayer.Status.PAUSED) {
                smartPhoneStatus.playbackMode = PlaybackMode.REWIND_PAUSE;
            }
            if ((playbackMode == PlaybackMode.REWIND) ||
                    (playbackMode == PlaybackMode.REWIND_PLAY) ||
                    (playbackMode == PlaybackMode.REWIND_PAUSE)) {
                return;
            }
            sendSmartPhoneStatusNowIfConnected();

        }

        @Override
        public void onError(AndroidAppMusicPlayer.ErrorType errorType) {
        }

        /**
         * Only ALL and ONE are mapped; any other mode leaves the stored repeat mode unchanged, but
         * the event and status packet are still sent.
         */
        @Override
        public void onRepeatModeChanged(AndroidAppMusicPlayer.RepeatMode repeatMode) {
            StatusHolder statusHolder = CarRemoteService.this.getStatusHolder();
            SmartPhoneStatus smartPhoneStatus = statusHolder.getSmartPhoneStatus();
            switch (repeatMode) {
                case ALL:
                    smartPhoneStatus.repeatMode = SmartPhoneRepeatMode.ALL;
                    break;
                case ONE:
                    smartPhoneStatus.repeatMode = SmartPhoneRepeatMode.ONE;
                    break;
            }
            BusHolder.getInstance().post(new StatusUpdateEvent());
            sendSmartPhoneStatusNowIfConnected();
        }

        /**
         * OFF and ON map directly onto the status's shuffle mode, then the change is posted and
         * sent.
         */
        @Override
        public void onShuffleModeChanged(AndroidAppMusicPlayer.ShuffleMode shuffleMode) {
            StatusHolder statusHolder = CarRemoteService.this.getStatusHolder();
            SmartPhoneStatus smartPhoneStatus = statusHolder.getSmartPhoneStatus();
            switch (shuffleMode) {
                case OFF:
                    smartPhoneStatus.shuffleMode = ShuffleMode.OFF;
                    break;
                case ON:
                    smartPhoneStatus.shuffleMode = ShuffleMode.ON;
                    break;
            }
            BusHolder.getInstance().post(new StatusUpdateEvent());
            sendSmartPhoneStatusNowIfConnected();
        }
    }

    /**
     * Retry task run on the service's main handler; it holds one start id until it connects, gives
     * up, is cancelled or triggers a permission request.
     */
    private class UsbAccessoryConnectTask implements Runnable {
        private long delayTime = 1000;
        private int startId;
        private boolean canceled;
        private int count;

        private UsbAccessoryConnectTask(int startId, int count) {
            this.startId = startId;
            this.count = count;
        }

        /**
         * Each run spends one attempt. No accessory or an exception leads to another try after
         * delayTime; a missing permission ends the task because the request was made; a connection
         * keeps the id. Example with count 5: attempts at about 0, 1, 2, 3 and 4 seconds, then the
         * id is released.
         */
        @Override
        public void run() {
            // A cancelled task releases its own start id the next time it runs, so replacing it
            // does not leak the id.
            if (canceled) {
                stopService(startId);
                return;
            }
            count--;
            boolean connected = false;
            boolean finish = false;
            try {
                UsbAccessory accessory = getDehUsbAccessory();
                if (accessory != null) {
                    if (ensurePermission(accessory)) {
                        connected = connectWithUSBAccessory(startId);
                    } else {
                        // permission was requested; stop retrying
                        finish = true;
                    }
                }
            } catch (Exception ignored) {
            }
            if (finish) {
                stopService(startId);
                return;
            }
            if (connected) {
                mConnectUsbAccessoryStartId = startId;
            } else {
                if (count > 0) {
                    mHandler.postDelayed(this, delayTime);
                } else {
                    stopService(startId);
                }
            }

        }

        private void cancel() {
            canceled = true;
        }
    }

    /**
     * Owns a Bluetooth server socket and accepts connections in a loop, opening a new session for
     * each accepted socket; the thread holds its start id for its whole life.
     */
    private class AcceptThread extends Thread {
        private BluetoothServerSocket mServerSocket;
        private int mStartId;
        private boolean mCanceled;

        /**
         * Creating the server socket can throw IOException, which reaches onStartCommand through
         * listenWithBluetooth and releases the start id there.
         */
        private AcceptThread(BluetoothAdapter adaptoer, int startId) throws IOException {
            mServerSocket = BluetoothTransport.createServerSocket(adaptoer);
            mStartId = startId;
        }

        @Override
        public void run() {
            BluetoothSocket socket;
            // The loop ends on cancellation or on any exception, including the one accept throws
            // when cancel closes the socket; a null socket just loops back to accept.
            while (!mCanceled) {
                try {
                    socket = mServerSocket.accept();
                    if (socket == null) {
                        continue;
                    }
                    connect(new BluetoothTransport(socket, getApplicationContext()));
                    startForeground(NOTIFICATION_FOREGROUND, new ForegroundNotificationBuilder(CarRemoteService.this).bluetoothConnecting());
                } catch (Exception e) {
                    break;
                }
            }
            mServerSocket = null;
            // The start-id set and the player are main-thread state, so the release runs there,
            // and not at all once the service is destroyed.
            mHandler.post(() -> {
                if (mAppMusicPlayer != null) {
                    stopService(mStartId);
                }
            });
        }

        /**
         * Repeated calls do nothing; setting the flag before closing the socket makes the loop
         * exit instead of accepting again once accept throws.
         */
        public void cancel() {
            if (mCanceled) {
                return;
            }
            try {
                mCanceled = true;
                if (mServerSocket != null) {
                    mServerSocket.close();
                }
            } catch (Exception ignored) {
            }
        }

    }



    /**
     * Used on R and below; every call-state change re-evaluates whether app music should pause or
     * resume.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            onInterruptAndroidMusic();
        }
    };

    /**
     * Null unless the call-state callback was registered above R; onDestroy unregisters it only
     * when set.
     */
    private MyTelephonyCallback mMyTelephonyCallback;

    private class MyTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

        @Override
        public void onCallStateChanged(int state) {
            onInterruptAndroidMusic();
        }
    }


    /**
     * Registers the call-state callback after READ_PHONE_STATE is granted; on R and below, or
     * still without permission, it does nothing.
     */
    @Subscribe
    public void onTelephonyListenerEvent(TelephonyListenerEvent event) {
        boolean statePermission;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return;
        }
        statePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE));
        if (!statePermission) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mMyTelephonyCallback = new MyTelephonyCallback();
        telephonyManager.registerTelephonyCallback(getMainExecutor(), mMyTelephonyCallback);

    }

    /**
     * Gives bound clients the current session, which is null when no session exists or after it
     * closed.
     */
    public class LocalBinder extends Binder {
        public CarRemoteSession getSession() {
            return mCarRemoteSession;
        }
    }


    /**
     * At most one deferred action is pending; a newer favorite or play request replaces it, and
     * onStatusUpdated clears it when it returns true.
     */
    private OnSourceChangedListener mOnSourceChangedListener;

    /**
     * Returns true once the awaited source is active and the action ran, telling onStatusUpdated
     * to drop the listener; false keeps it waiting.
     */
    public interface OnSourceChangedListener {
        boolean onSourceChanged();
    }

}
