/*
 * Runs one remote-control session with a car device: connect() opens the transport, starts a
 * sender thread that drains an outgoing packet queue and a receiver thread that feeds incoming
 * packets to an ordered handler list, then submits a session-open task on a single-thread
 * executor. When that task finishes, the session is marked connected and two main-looper timers
 * start: one that periodically sends a smartphone status notification, and one that closes the
 * session if no packet arrives in time. Shared state lives in the StatusHolder, and changes are
 * announced on the Otto bus. Any of a status timeout, a read failure, a send failure or a failed
 * task ends in close(), which runs at most once per connection.
 */
package com.selvedex.alternativeremote.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvedex.alternativeremote.protocol.entity.AbstractMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceInterrupt;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ConnectionType;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolSpec;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneMediaCommand;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneSpec;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.ThumbStatus;
import com.selvedex.alternativeremote.protocol.entity.ThumbStatusSupport;
import com.selvedex.alternativeremote.protocol.entity.v3.AudioDeviceSwitchRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.ConnectedDevicesCountStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceSearchStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneServiceRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.AppStartCommandEvent;
import com.selvedex.alternativeremote.protocol.event.CarDeviceStatusTimeoutEvent;
import com.selvedex.alternativeremote.protocol.event.InitialSmartPhoneStatusSentEvent;
import com.selvedex.alternativeremote.protocol.event.PacketReceivedEvent;
import com.selvedex.alternativeremote.protocol.event.SendTimeoutEvent;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpeningEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TransportErrorEvent;
import com.selvedex.alternativeremote.protocol.handler.CarDeviceStatusNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.RequestHandlerFactory;
import com.selvedex.alternativeremote.protocol.handler.RequestPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.ResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.SmartPhoneAppStartCommandPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.SmartPhoneMediaCommandPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v1.AudioInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v1.AudioPlaybackPositionPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v1.DabInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v1.HdRadioInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v1.RadioInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.AbcSearchDisplayNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.AlcSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.AudioSettingStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.AutoEqCorrectionSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.BassBoosterLevelSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.BtAudioStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.CdStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.CrossoverSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.DabStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.DeviceTunerBufferPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.EqualizerSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.FaderBalanceSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.FunctionSettingInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.FunctionSettingStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.HdRadioStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.IPodStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.IlluminationSettingStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.IlluminationSettingsValuesPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.ListFocusPositionNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.ListUpdateNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.ListeningPositionSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.LoadSettingsNotificationResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.LoudnessSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.MediaStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.PandoraStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.RadioStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.RotaryKeyNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SlaSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SmartphoneControlCommandPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SpeakerLevelSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SpotifyStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SubwooferPhaseSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SubwooferSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SxmChannelNumberPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.SxmStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.TimeAlignmentSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.TunerStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.UsbStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.low17.DisconnectNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.low17.JasperCrossoverSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v2.low17.JasperEqualizerSettingPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.Ac2EqualizerSettingInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.AudioDeviceSwitchCommandResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.AudioDeviceSwitchCompleteNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.BeatBlasterLevelSettingInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.InitialSettingListInfoResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.KeyDisplayBrightnessSettingInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.LevelSettingInfoPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PairingAddCommandCompleteNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PairingAddCommandResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PairingDeleteCommandCompleteNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PairingDeleteCommandResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PhoneSearchCommandCompleteNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PhoneSearchCommandResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PhoneServiceConnectCommandResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PhoneServiceConnectCompleteNotificationPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.PhoneSettingStatusPacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.SettingListInfoResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.handler.v3.SettingListUpdatedPacketHandler;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.task.ITask;
import com.selvedex.alternativeremote.protocol.task.SendTask;
import com.selvedex.alternativeremote.protocol.task.SessionOpenTask;
import com.selvedex.alternativeremote.protocol.task.v2.AudioSettingsRequestTask;
import com.selvedex.alternativeremote.protocol.task.v2.FunctionSettingsRequestTask;
import com.selvedex.alternativeremote.protocol.task.v2.IlluminationSettingsRequestTask;
import com.selvedex.alternativeremote.protocol.task.v2.TunerListLoadTask;
import com.selvedex.alternativeremote.protocol.task.v2.TunerListSelectTask;
import com.selvedex.alternativeremote.protocol.task.v3.SettingListLoadTask;
import com.selvedex.alternativeremote.protocol.transport.BluetoothTransport;
import com.selvedex.alternativeremote.protocol.transport.Transport;
import com.selvedex.alternativeremote.protocol.transport.UsbTransport;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;
import com.selvedex.alternativeremote.protocol.util.PresetChannelDictionary;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tasks are submitted through send(ITask), run one at a time on the executor, and report back
 * through mTaskStatusListener, which tracks currentTask and reacts to open, timeout and failure.
 * Raw packets bypass the executor through sendPacket.
 */
public class CarRemoteSession
{
	/**
	 * Optional event log for a connection. connect() calls open() before the first log entry and
	 * close() if the transport fails to connect, and close() logs CLOSED before closing it. Every
	 * log call in this class is guarded by a null check, so a null logger disables logging.
	 */
	public interface SessionLogger
	{
		void open() throws IOException;
		void log(String event, String data);
		void close() throws IOException;
	}
	
	/**
	 * Latest load future for each setting list type, so loadSettingList can cancel an older load
	 * of the same type. Always accessed under a lock on the map itself, because reset() also
	 * clears it.
	 */
	private Map<SettingListType, Future> mLoadSettingListFutures = new HashMap<>();
	
	private final SessionLogger logger;
	private Transport transport;
	private SessionConfig config;
	private StatusHolder statusHolder;
	private Bus bus;
	private PacketSenderThread packetSenderThread;
	private ReceiverThread receiverThread;
	
	/**
	 * Order matters: onPacketReceived offers each packet to these handlers in insertion order and
	 * stops at the first one that returns true.
	 */
	private List<PacketHandler> handlers = new ArrayList<PacketHandler>();
	/**
	 * Single thread, so submitted tasks run strictly one after another in submission order.
	 * close() shuts it down and connect() replaces a shut-down executor, because a shut-down
	 * executor rejects new tasks.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Set by the first close() of a connection and cleared by connect(). It makes later close()
	 * calls from timers, threads or task failures return at once.
	 */
	private final AtomicBoolean mClosing = new AtomicBoolean(false);
	
	/**
	 * Set and cleared by TaskStatusListenerImpl as tasks start, cancel, finish or fail, and nulled
	 * by reset(). It is read by whatever asks getCurrentTask(), for example a handler matching a
	 * response.
	 */
	private ITask currentTask;
	
	private OutgoingPacketIdType currentOutgoingPacketIdType;
	
    /**
     * Builds a status notification from the current smartphone status using the connecting
     * protocol version and queues it directly. The next send is scheduled only once the sender
     * thread reports this packet as sent (see onPacketSent), so the interval is counted from the
     * previous successful send.
     */
    private Runnable statusSendRunnable = new Runnable()
    {
		@Override
		public void run()
		{
	        OutgoingPacket status = new OutgoingPacketBuilder()
	        		.createSmartPhoneStatusNotification(getProtocolSpec().connectingProtocolVersion, getSmartPhoneStatus());
	        sendPacket(status);
		}
    };
    
    /**
     * Fires only if no incoming packet restarted the receive check within statusNotifyTimeout. It
     * posts a timeout event, logs it and tears down the session.
     */
    private Runnable statusCheckRunnable = new Runnable()
    {
    	public void run()
    	{
            bus.post(new CarDeviceStatusTimeoutEvent());
            if (logger != null) {
            	logger.log("STATUS_TIMEOUT", "");
            }
    		onSessionClosed();
    	};
    };
    
    /**
     * Runs both status runnables on the main looper, so they execute on the application's main
     * thread and not on the sender or receiver threads.
     */
    private static class StatusTimerHandler extends Handler
    {
		private static final int MSG_SEND_STATUS = 1;
		private static final int MSG_CHECK_STATUS_RECEIVED = 2;
		
		private final Runnable mStatusSendRunnable;
		private final Runnable mStatusCheckRunnable;
		
    	private StatusTimerHandler(Runnable statusSendRunnable, Runnable statusCheckRunnable)
    	{
    		super(Looper.getMainLooper());
    		this.mStatusSendRunnable = statusSendRunnable;
    		this.mStatusCheckRunnable = statusCheckRunnable;
    	}
    	
    	/**
    	 * Removing any pending message first means repeated calls keep at most one status send
    	 * scheduled. The delay always restarts from the latest call.
    	 */
    	public void sendSendStatusMessageDelayed(long delay)
    	{
    		removeMessages(MSG_SEND_STATUS);
    		sendEmptyMessageDelayed(MSG_SEND_STATUS, delay);
    	}
    	
    	/**
    	 * Each call pushes the deadline back. For example, with a timeout of 3000 ms and packets
    	 * arriving every 1000 ms, the message is removed and re-posted each time and never fires.
    	 */
    	public void sendCheckStatusReceivedDelayed(long delay)
    	{
    		removeMessages(MSG_CHECK_STATUS_RECEIVED);
    		sendEmptyMessageDelayed(MSG_CHECK_STATUS_RECEIVED, delay);
    	}
    	
    	/**
    	 * Called first in close() so no status send or timeout check runs against a session that
    	 * is being torn down.
    	 */
    	public void removeAllMessages()
    	{
    		removeMessages(MSG_SEND_STATUS);
    		removeMessages(MSG_CHECK_STATUS_RECEIVED);
    	}
    	
		@Override
		public void handleMessage(Message msg)
		{
			// Any Throwable from either runnable is swallowed here, so it never reaches the main
			// looper. A status send that throws simply schedules no follow-up, because
			// rescheduling happens only in onPacketSent.
			try {
				switch (msg.what) {
				case MSG_SEND_STATUS:
					mStatusSendRunnable.run();
					break;
				case MSG_CHECK_STATUS_RECEIVED:
					mStatusCheckRunnable.run();
					break;
				}
			} catch (Throwable t) {
				// ignore.
			}
		}
    }
    
    /**
     * Created at construction, so both runnables capture this session instance. The timers are
     * armed only after the session opens.
     */
    private StatusTimerHandler statusTimerHandler = new StatusTimerHandler(statusSendRunnable, statusCheckRunnable);
    
    private static Map<Integer, OutgoingPacket> presetCommandPackets = new HashMap<Integer, OutgoingPacket>();
    
	/**
	 * Bounded to 100 packets and shared with the sender thread. offer() in sendPacket does not
	 * block, so a packet offered while the queue is full is not added.
	 */
	private BlockingQueue<OutgoingPacket> mPacketQueue = new ArrayBlockingQueue<>(100);
	
	/**
	 * Receives the sender thread's sending, sent and failed callbacks for every packet, including
	 * those queued by tasks.
	 */
	private PacketSenderThread.OnPacketSendListener mOnPacketSendListener = new OnPacketSendListenerImpl();
	
	/**
	 * Passed to every task this class creates and exposed through getDefaultTaskStatusListener, so
	 * tasks created elsewhere can report in the same way.
	 */
	private ITask.TaskStatusListener mTaskStatusListener = new TaskStatusListenerImpl();
	
	/**
	 * Given to the sender thread in connect() and cleared in reset(), so state it holds does not
	 * carry over into the next connection.
	 */
	private PacketRegulator mPacketRegulator = new PacketRegulator();

	private final OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();
	
	/**
	 * Called once from the constructor. The v1, v2 and v3 groups are appended in that order, and
	 * because dispatch stops at the first handler that claims a packet, ResponsePacketHandler
	 * always gets the first look at every packet.
	 */
	private void setupHandlers()
	{
		// Placed first so responses are matched before any notification-specific handler sees the
		// packet.
		addPacketHandler(new ResponsePacketHandler(this));
		addPacketHandler(new CarDeviceStatusNotificationPacketHandler(this));
		addPacketHandler(new RadioInfoPacketHandler(this));
		addPacketHandler(new DabInfoPacketHandler(this));
		addPacketHandler(new HdRadioInfoPacketHandler(this));
		addPacketHandler(new AudioInfoPacketHandler(this));
		addPacketHandler(new AudioPlaybackPositionPacketHandler(this));
		// Request packets are handled through a factory that also receives this session, so the
		// request handlers it produces can reply through it.
		addPacketHandler(new RequestPacketHandler(this, new RequestHandlerFactory(this)));
		// These two handlers receive listeners instead of the session; the listeners below only
		// forward the decoded command or package name to the bus.
		addPacketHandler(new SmartPhoneMediaCommandPacketHandler(new OnSmartPhoneMediaCommandReceivedListenerImpl()));
		addPacketHandler(new SmartPhoneAppStartCommandPacketHandler(new OnSmartPhoneAppStartCommandReceivedListenerImpl()));
		// v2
		addPacketHandler(new TunerStatusPacketHandler(this));
		addPacketHandler(new RadioStatusPacketHandler(this));
		addPacketHandler(new DabStatusPacketHandler(this));
		addPacketHandler(new HdRadioStatusPacketHandler(this));
		addPacketHandler(new SxmStatusPacketHandler(this));
		addPacketHandler(new SxmChannelNumberPacketHandler(this));
		addPacketHandler(new MediaStatusPacketHandler(this));
		addPacketHandler(new CdStatusPacketHandler(this));
		addPacketHandler(new UsbStatusPacketHandler(this));
		addPacketHandler(new BtAudioStatusPacketHandler(this));
		addPacketHandler(new PandoraStatusPacketHandler(this));
		addPacketHandler(new SpotifyStatusPacketHandler(this));
		addPacketHandler(new IPodStatusPacketHandler(this));
		addPacketHandler(new DeviceTunerBufferPacketHandler(this));
		addPacketHandler(new AudioSettingStatusPacketHandler(this));
		addPacketHandler(new EqualizerSettingPacketHandler(this));
		addPacketHandler(new FaderBalanceSettingPacketHandler(this));
		addPacketHandler(new SubwooferSettingPacketHandler(this));
		addPacketHandler(new SubwooferPhaseSettingPacketHandler(this));
		addPacketHandler(new SpeakerLevelSettingPacketHandler(this));
		addPacketHandler(new CrossoverSettingPacketHandler(this));
		addPacketHandler(new ListeningPositionSettingPacketHandler(this));
		addPacketHandler(new TimeAlignmentSettingPacketHandler(this));
		addPacketHandler(new AutoEqCorrectionSettingPacketHandler(this));
		addPacketHandler(new BassBoosterLevelSettingPacketHandler(this));
		addPacketHandler(new LoudnessSettingPacketHandler(this));
		addPacketHandler(new AlcSettingPacketHandler(this));
		addPacketHandler(new SlaSettingPacketHandler(this));
		addPacketHandler(new LoadSettingsNotificationResponsePacketHandler(this));
		addPacketHandler(new JasperEqualizerSettingPacketHandler(this));
		addPacketHandler(new JasperCrossoverSettingPacketHandler(this));
		addPacketHandler(new IlluminationSettingStatusPacketHandler(this));
		addPacketHandler(new IlluminationSettingsValuesPacketHandler(this));
		addPacketHandler(new FunctionSettingStatusPacketHandler(this));
		addPacketHandler(new FunctionSettingInfoPacketHandler(this));
		addPacketHandler(new SmartphoneControlCommandPacketHandler(this));
		addPacketHandler(new RotaryKeyNotificationPacketHandler(this));
		addPacketHandler(new ListFocusPositionNotificationPacketHandler(this));
		addPacketHandler(new ListUpdateNotificationPacketHandler(this));
		addPacketHandler(new AbcSearchDisplayNotificationPacketHandler(this));
		addPacketHandler(new DisconnectNotificationPacketHandler(this));
		// v3
		addPacketHandlers(
				new Ac2EqualizerSettingInfoPacketHandler(this),
				new BeatBlasterLevelSettingInfoPacketHandler(this),
				new InitialSettingListInfoResponsePacketHandler(this),
				new LevelSettingInfoPacketHandler(this),
				new PairingAddCommandResponsePacketHandler(
						getStatusHolder(),
						getBus()),
				new PairingAddCommandCompleteNotificationPacketHandler(this,
						getStatusHolder(),
						getBus()),
				new PairingDeleteCommandResponsePacketHandler(this,
						getStatusHolder(),
						getBus()),
				new PairingDeleteCommandCompleteNotificationPacketHandler(this,
						getStatusHolder(),
						getBus()),
				new PhoneServiceConnectCommandResponsePacketHandler(
						getStatusHolder(),
						getBus()),
				new PhoneServiceConnectCompleteNotificationPacketHandler(this,
						getStatusHolder(),
						getBus()),
				new PhoneSearchCommandResponsePacketHandler(
						getStatusHolder(),
						getBus()),
				new PhoneSearchCommandCompleteNotificationPacketHandler(this,
						getStatusHolder(),
						getBus()),
				new PhoneSettingStatusPacketHandler(this),
				new SettingListInfoResponsePacketHandler(this),
				new SettingListUpdatedPacketHandler(this),
				new AudioDeviceSwitchCommandResponsePacketHandler(
						this,
						getStatusHolder(),
						getBus()),
				new AudioDeviceSwitchCompleteNotificationPacketHandler(this,
						getStatusHolder(),
						getBus()),
				new KeyDisplayBrightnessSettingInfoPacketHandler(this)
				);
	}
	
	/**
	 * Varargs helper used for the v3 group. It appends in argument order, the same as calling
	 * addPacketHandler for each.
	 */
	private void addPacketHandlers(PacketHandler... handlers)
	{
		this.handlers.addAll(Arrays.asList(handlers));
	}
	
	/**
	 * Appends at the end, so a handler added here is offered packets only after every built-in
	 * handler has declined them.
	 */
	public void addPacketHandler(PacketHandler h)
	{
		this.handlers.add(h);
	}
	
	public void removePacketHandler(PacketHandler h)
	{
		this.handlers.remove(h);
	}
	
	/**
	 * Returns the live list the receiver dispatch loop iterates, not a copy.
	 */
	public List<PacketHandler> getPacketHandlers()
	{
		return this.handlers;
	}
	
	/**
	 * Stores its collaborators and registers all packet handlers, but opens nothing. connect()
	 * must be called before send() will accept tasks.
	 */
	public CarRemoteSession(Transport transport, SessionConfig config,
			StatusHolder statusHolder, Bus bus, SessionLogger logger)
	{
		this.transport = transport;
		this.config = config;
		this.statusHolder = statusHolder;
		this.bus = bus;
		this.logger = logger;
		// Several v3 handlers are built with getStatusHolder() and getBus(), so the fields above
		// must be assigned before this call.
		setupHandlers();
	}

	/**
	 * Call order matters: state is reset before status becomes CONNECTING, the logger is opened
	 * before the transport connects, the threads start only after the transport is up, and the
	 * open task is queued last. If the transport throws, status falls back to DISCONNECTED, the
	 * logger is closed and the exception propagates, with no threads started.
	 */
	public void connect() throws Exception
	{
		// Re-arms close() for this connection; without this a second connect on the same instance
		// could never be closed.
		mClosing.set(false);
		if (executor.isShutdown())
		{
			executor = Executors.newSingleThreadExecutor();
		}

		// Clears leftovers from a previous connection, such as queued packets, regulator state and
		// stale futures, before anything new is queued.
		reset();

		statusHolder.setSessionStatus(SessionStatus.CONNECTING);

		bus.post(new SessionOpeningEvent(this));
		
		if (logger != null)
		{
			logger.open();
			logger.log("OPENING", "");
		}

		try {
			transport.connect();
		} catch (Exception e) {
			statusHolder.setSessionStatus(SessionStatus.DISCONNECTED);
			if (logger != null)
			{
				logger.close();
			}
			throw e;
		}

		// The sender thread takes packets from mPacketQueue and reports each outcome to
		// mOnPacketSendListener, which drives status rescheduling and failure handling.
		packetSenderThread = new PacketSenderThread(config, transport, mPacketQueue, mPacketRegulator, mOnPacketSendListener);
		packetSenderThread.start();
		
		// Reads from the transport's input stream, so it can only be created after
		// transport.connect() succeeds.
		receiverThread = new ReceiverThread(transport.getInputStream(), new IncomingPacketHandler());
		receiverThread.start();
		
		// Submitted straight to the executor and not through send(ITask), so the status check
		// there is skipped while the session is still CONNECTING. Its completion is what marks the
		// session CONNECTED in onTaskFinished.
		executor.submit(new SessionOpenTask(this, mTaskStatusListener));
		
		// Connection type and device name are recorded after the open task is queued; any other
		// transport type leaves the connection type unchanged.
		if (transport instanceof BluetoothTransport)
		{
			statusHolder.setBtDeviceName(((BluetoothTransport) transport)
					.getRemoteDeviceName());
			statusHolder.setConnectionType(ConnectionType.BLUETOOTH);
		}
		else if (transport instanceof UsbTransport)
		{
			statusHolder.setConnectionType(ConnectionType.USB);
		}
	}

	/**
	 * Teardown order: mark DISCONNECTING so send(ITask) starts rejecting, stop the timers,
	 * interrupt any running task, stop both threads, disconnect the transport, then reset state
	 * and announce the close. A second concurrent or later call returns immediately because of the
	 * compare-and-set.
	 */
	public void close() throws Exception
	{
		if (!mClosing.compareAndSet(false, true))
		{
			return;
		}
		
		statusHolder.setSessionStatus(SessionStatus.DISCONNECTING);
		
		statusTimerHandler.removeAllMessages();

		// shutdownNow interrupts the running task and discards tasks still waiting, so no queued
		// task runs after close.
		executor.shutdownNow();

		// Both threads are stopped before the transport is disconnected.
		receiverThread.close();
		packetSenderThread.close();
		
        transport.disconnect();
        
        // Runs after the threads stop, so they cannot refill the cleared queue or handler state.
        reset();

        bus.post(new SessionClosedEvent());
        
        if (logger != null)
        {
        	logger.log("CLOSED", "");
        	logger.close();
        }
	}
	
	/**
	 * Shared by connect() and close(). Tasks that were cancelled or discarded by the executor are
	 * forgotten here, not awaited.
	 */
	private void reset()
	{
		statusHolder.reset();
		mPacketRegulator.clear();
		mPacketQueue.clear();
		currentTask = null;
		synchronized (mLoadSettingListFutures)
		{
			mLoadSettingListFutures.clear();
		}
		// Dropping these futures lets the next loadTunerList or selectTunerListItem start at once
		// instead of waiting on a future from the old connection.
		mLoadTunerListFuture = null;
		mSelectTunerListFuture = null;
	}

	public Transport getTransport()
	{
		return transport;
	}
	
	public ITask getCurrentTask()
	{
		return this.currentTask;
	}	

	public void setCurrentTask(ITask task)
	{
		this.currentTask = task;
	}

	public SessionConfig getSessionConfig()
	{
		return config;
	}

	public SessionStatus getStatus()
	{
		return statusHolder.getSessionStatus();
	}
	
	public StatusHolder getStatusHolder()
	{
		return statusHolder;
	}

	public ProtocolSpec getProtocolSpec()
	{
		return statusHolder.getProtocolSpec();
	}

	public CarDeviceSpec getCarDeviceSpec()
	{
		return statusHolder.getCarDeviceSpec();
	}

	public SmartPhoneSpec getSmartPhoneSpec()
	{
		return statusHolder.getSmartPhoneSpec();
	}

	public CarDeviceStatus getCarDeviceStatus()
	{
		return statusHolder.getCarDeviceStatus();
	}

	public SmartPhoneStatus getSmartPhoneStatus()
	{
		return statusHolder.getSmartPhoneStatus();
	}

	public CarDeviceMediaInfoHolder getCarDeviceMediaInfoHolder()
	{
		return statusHolder.getCarDeviceMediaInfoHolder();
	}

	public CarDeviceInterrupt getCarDeviceInterrupt()
	{
		return statusHolder.getCarDeviceInterrupt();
	}
	
	public void setCarDeviceInterrupt(CarDeviceInterrupt interrupt)
	{
		statusHolder.setCarDeviceInterrupt(interrupt);
	}
	
	/**
	 * Wraps each packet in its own SendTask and submits it, so the packets go out one task at a
	 * time in argument order. This throws IllegalStateException once the session is disconnecting
	 * or disconnected.
	 */
	public void send(final OutgoingPacket... packets)
	{
		for (OutgoingPacket packet : packets)
		{
			SendTask task = new SendTask(this, mTaskStatusListener, packet);
			send(task);
		}
	}

	/**
	 * Accepts tasks in every state except DISCONNECTING and DISCONNECTED, including CONNECTING.
	 * The returned Future can be used to cancel the task, as loadSettingList does.
	 */
	public Future send(ITask task)
	{
		final SessionStatus status = statusHolder.getSessionStatus();
		switch (status)
		{
		case DISCONNECTING:
		case DISCONNECTED:
			throw new IllegalStateException("Session is disconnected");
		default:
			break;
		}
		
		// Throws RejectedExecutionException if the executor has been shut down and the status has
		// not yet reached the rejecting states.
		return executor.submit(task);
	}
	
	/**
	 * Puts packets directly on the sender queue, skipping the executor and task tracking. Status
	 * notifications use this path, so they do not wait behind long-running tasks.
	 */
	public void sendPacket(OutgoingPacket... packets)
	{
		for (OutgoingPacket packet: packets)
		{
			mPacketQueue.offer(packet);
		}
	}
	
	public ITask.TaskStatusListener getDefaultTaskStatusListener()
	{
		return mTaskStatusListener;
	}
	
	/**
	 * The arguments are not read; every call posts a fresh StatusUpdateEvent for subscribers to
	 * re-read the status holder.
	 */
	public void invalidateStatus(final Object... args)
	{		
		bus.post(new StatusUpdateEvent());
	}
	
	/**
	 * Runs when the SessionOpenTask finishes. The first status send waits statusNotifyInterval,
	 * and the receive deadline starts from now.
	 */
	private void onSessionOpened()
	{
		statusHolder.setSessionStatus(SessionStatus.CONNECTED);
		
		// Starts the periodic status cycle; later sends are rescheduled from onPacketSent.
		startStatusSendTimerTask();

		startStatusReceiveCheckTimerTask();
		
		bus.post(new SessionOpenedEvent(this));
        
        if (logger != null)
        {
        	logger.log("OPENED", "");
        }
	}
	
	/**
	 * Common teardown path for timers, threads and task failures. Exceptions from close() are
	 * dropped so the caller's thread continues.
	 */
	private void onSessionClosed()
	{
		try {
			close();
		} catch (Exception ignore) {
		}
	}
	
	/**
	 * Sends a status notification immediately on the calling thread. The pending scheduled send is
	 * replaced once this packet is reported sent.
	 */
	public void sendSmartPhoneStatusNow()
	{
		statusSendRunnable.run();
	}
	
	/**
	 * Uses phone slot 1 and disconnects if either phone profile of the device is connected,
	 * otherwise connects. Unknown addresses are ignored.
	 */
	public void toggleHandsFreeService(String bdAddress)
	{
		DeviceListItem item = getStatusHolder().getCarDeviceStatus().settingListInfoMap
				.findByBdAddress(bdAddress);
		if (item == null)
		{
			return;
		}
		// Either phone flag counts as connected, so a device connected only as phone 2 is
		// disconnected here.
		boolean connected = item.phone1Connected || item.phone2Connected;
		if (connected)
		{
			disconnectPhoneService(bdAddress, 1);
		}
		else
		{
			connectPhoneService(bdAddress, 1);
		}
	}
	
	public void connectPhoneService(String bdAddress, int phoneNo)
	{
		sendPhoneServiceCommand(bdAddress, phoneNo, true);
	}
	
	public void disconnectPhoneService(String bdAddress, int phoneNo)
	{
		sendPhoneServiceCommand(bdAddress, phoneNo, false);
	}
	
	/**
	 * Sends the connect or disconnect command only if the phone service is enabled, the device is
	 * listed, and the request makes sense for the slot. The request is recorded in
	 * lastPhoneServiceRequest and posted, which blocks further requests until its status reports
	 * available.
	 */
	private void sendPhoneServiceCommand(String bdAddress, int phoneNo, boolean start)
	{
		CarDeviceStatus status = getStatusHolder().getCarDeviceStatus();
		PhoneSettingStatus phoneSettingStatus = status.phoneSettingStatus;
		if (!phoneSettingStatus.phoneServiceEnabled)
		{
			return;
		}
		
		SettingListInfoMap map = status.settingListInfoMap;
		
		DeviceListItem item = map.findByBdAddress(bdAddress);
		// A null last request means none is pending, so the availability checks below pass.
		PhoneServiceRequest lastRequest = map.lastPhoneServiceRequest;
		
		if (item == null)
		{
			return;
		}
		
		// Slot 1 rejects a connect when already connected, a disconnect when not connected, any
		// request while the previous one is unavailable, and a connect when the hands-free device
		// count is FULL.
		if (phoneNo == 1)
		{
			boolean connected = item.phone1Connected || item.phone2Connected;
	
			if (start && connected)
			{
				return;
			}
			if (!start && !connected)
			{
				return;
			}
	
			if (lastRequest != null && !lastRequest.status.isAvailable())
			{
				return;
			}
	
			// The FULL check applies only to connects; disconnecting stays allowed so a slot can
			// be freed.
			if (start && phoneSettingStatus.hfDevicesCountStatus == ConnectedDevicesCountStatus.FULL)
			{
				return;
			}
		}
		else if (phoneNo == 2)
		{
			// phone2 can only be disconnected.
			if (start)
			{
				return;
			}
			// Slot 2 accepts disconnect requests only, and only once the previous request is
			// available.
			if (lastRequest != null && !lastRequest.status.isAvailable())
			{
				return;
			}
		}
		else if (phoneNo == 0)
		{
			return;
		}
		
		// The slot argument is 1 for phone 1 and 2 otherwise. The command goes through
		// send(ITask), so it throws if the session is disconnected and then no request is
		// recorded.
		send(mBuilder.createPhoneServiceConnectCommand(bdAddress,
				(start ? OutgoingPacketBuilder.PHONE_SERVICE_CONNECT : OutgoingPacketBuilder.PHONE_SERVICE_DISCONNECT),
				(phoneNo == 1 ? 1 : 2)));

		// The request is recorded after the command is queued. Receivers of the posted request see
		// the same object that blocks new requests.
		map.lastPhoneServiceRequest = new PhoneServiceRequest(item, (start ? OutgoingPacketBuilder.PHONE_SERVICE_CONNECT : OutgoingPacketBuilder.PHONE_SERVICE_DISCONNECT), (phoneNo == 1 ? 1 : 2));
		
		getBus().post(map.lastPhoneServiceRequest);
	}
	
	/**
	 * Does nothing if inquiry is disabled or the current search status says it cannot start. A
	 * null status, meaning no search yet, counts as startable.
	 */
	public void startPhoneSearch()
	{
		CarDeviceStatus status = getStatusHolder().getCarDeviceStatus();
		PhoneSettingStatus phoneSettingStatus = status.phoneSettingStatus;

		if (!phoneSettingStatus.inquiryEnabled)
		{
			return;
		}

		SettingListInfoMap map = status.settingListInfoMap;
		
		DeviceSearchStatus searchStatus = map.deviceSearchStatus;
		if (searchStatus != null && !searchStatus.startable)
		{
			return;
		}

		// The status is set and posted before the command is queued, so a second call right away
		// is refused if StartCommandSent is not startable.
		map.deviceSearchStatus = DeviceSearchStatus.StartCommandSent;
		
		getBus().post(map.deviceSearchStatus);

		send(mBuilder.createPhoneSearchCommand(OutgoingPacketBuilder.PHONE_SEARCH_START));
	}
	
	/**
	 * Mirrors startPhoneSearch, using the stoppable flag and StopCommandSent. A null search status
	 * also lets the stop go through.
	 */
	public void stopPhoneSearch()
	{
		CarDeviceStatus status = getStatusHolder().getCarDeviceStatus();
		PhoneSettingStatus phoneSettingStatus = status.phoneSettingStatus;

		SettingListInfoMap map = status.settingListInfoMap;
		
		DeviceSearchStatus searchStatus = map.deviceSearchStatus;

		if (!phoneSettingStatus.inquiryEnabled)
		{
			return;
		}

		if (searchStatus != null && !searchStatus.stoppable)
		{
			return;
		}

		map.deviceSearchStatus = DeviceSearchStatus.StopCommandSent;
		
		getBus().post(map.deviceSearchStatus);

		send(mBuilder.createPhoneSearchCommand(OutgoingPacketBuilder.PHONE_SEARCH_STOP));
	}
	
	/**
	 * Refuses while a previous switch request is still unavailable, when the address is unknown,
	 * or when that device already carries the audio. Otherwise it sends the switch and records and
	 * posts the new request.
	 */
	public void switchAudioDevice(String bdAddress)
	{
		SettingListInfoMap map = getStatusHolder().getCarDeviceStatus().settingListInfoMap;
		
		AudioDeviceSwitchRequest lastRequest = map.lastAudioDeviceSwitchRequest;
		if (lastRequest != null && !lastRequest.status.isAvailable())
		{
			return;
		}
		
		DeviceListItem item = map.findByBdAddress(bdAddress);
		
		if (item == null)
		{
			return;
		}

		// The device already carries the audio, so a switch would change nothing.
		if (item.audioConnected)
		{
			return;
		}
		
		send(mBuilder.createAudioDeviceSwitchCommand(bdAddress));

		map.lastAudioDeviceSwitchRequest = new AudioDeviceSwitchRequest(item);
		
		getBus().post(map.lastAudioDeviceSwitchRequest);
	}
	
	/**
	 * Applies only to Bluetooth sessions whose car device supports phone settings. It targets the
	 * device this session is connected through, which getSessionConnectedDevice resolves from the
	 * setting list.
	 */
	public void switchAudioDeviceToMyPhone()
	{
		StatusHolder status = getStatusHolder();
		if (status.getConnectionType() != ConnectionType.BLUETOOTH)
		{
			return;
		}
		if (!status.isPhoneSettingSupported())
		{
			return;
		}
		
		// Null when the device list has not been loaded yet or has no session device, and then the
		// call does nothing.
		DeviceListItem item = status.getCarDeviceStatus().settingListInfoMap.getSessionConnectedDevice();
		if (item == null)
		{
			return;
		}

		if (item.audioConnected)
		{
			return;
		}
		
		switchAudioDevice(item.bdAddress);
	}
	
	/**
	 * Uses config.statusNotifyInterval as the delay; each call replaces any send already pending.
	 */
	private void startStatusSendTimerTask()
	{
		statusTimerHandler.sendSendStatusMessageDelayed(config.statusNotifyInterval);
	}
	
	/**
	 * Uses config.statusNotifyTimeout; each call pushes the deadline back to now plus that
	 * timeout.
	 */
	private void startStatusReceiveCheckTimerTask()
	{
		statusTimerHandler.sendCheckStatusReceivedDelayed(config.statusNotifyTimeout);
	}
    
    public Bus getBus()
    {
    	return bus;
    }
    
    /**
     * Future of the most recent tuner list load, used to ignore new requests while one is in
     * flight.
     */
    private Future mLoadTunerListFuture;
    
    /**
     * Newest request wins: a still-running load of the same type is cancelled with interruption
     * before the new one is queued. Loads of different types are tracked separately and can all be
     * pending.
     */
    public void loadSettingList(SettingListType type)
    {
    	synchronized (mLoadSettingListFutures)
    	{
	    	Future future = mLoadSettingListFutures.get(type);
	    	// A future that is already cancelled or done is left alone and simply replaced.
	    	if (future != null && !future.isCancelled() && !future.isDone())
	    	{
	    		future.cancel(true);
	    	}
	        // If send throws because the session is disconnected, the map keeps the old entry and
	        // the exception reaches the caller.
	        future = send(new SettingListLoadTask(this, mTaskStatusListener, type));
	    	mLoadSettingListFutures.put(type, future);
    	}
    }
    
    /**
     * Oldest request wins, unlike loadSettingList: while a load is still pending or running the
     * call returns without queuing another. A finished or cancelled future is dropped and a new
     * load is submitted.
     */
    public void loadTunerList()
    {
    	if (mLoadTunerListFuture != null)
    	{
	    	if (mLoadTunerListFuture.isCancelled())
	    	{
	    		mLoadTunerListFuture = null;
	    	}
	    	else if (mLoadTunerListFuture.isDone())
	    	{
	    		mLoadTunerListFuture = null;
	    	}
	    	else
	    	{
	    		return;
	    	}
    	}
    	mLoadTunerListFuture = send(new TunerListLoadTask(this, mTaskStatusListener));
    }
    
    private Future mSelectTunerListFuture;
    
    /**
     * Same single-flight rule as loadTunerList: a selection made while another is still pending is
     * ignored, not queued.
     */
    public void selectTunerListItem(ListInfo.ListItem item)
    {
    	if (mSelectTunerListFuture != null)
    	{
	    	if (mSelectTunerListFuture.isCancelled())
	    	{
	    		mSelectTunerListFuture = null;
	    	}
	    	else if (mSelectTunerListFuture.isDone())
	    	{
	    		mSelectTunerListFuture = null;
	    	}
	    	else
	    	{
	    		return;
	    	}
    	}
    	mSelectTunerListFuture = send(new TunerListSelectTask(this, mTaskStatusListener, item));
    }

    /**
     * Callback target for the receiver thread. Every received packet, whatever its type, restarts
     * the receive timeout before it is logged and dispatched.
     */
    private class IncomingPacketHandler implements ReceiverThread.OnPacketReceivedListener
    {
		@Override
		public void onPacketReceived(IncomingPacket packet)
		{
			// Any packet counts as a sign of life, not only status notifications.
			startStatusReceiveCheckTimerTask();
			
			logPacket(packet, false);
			
			// Offers the packet to each handler in registration order until one returns true. A
			// handler that throws is skipped and the packet moves on to the next one.
			for (PacketHandler h : handlers)
			{
				try {
					if (h.handlePacket(packet))
						break;
				} catch (Exception ignore) {
				}
			}
		}

		@Override
		public void onPacketDropped(IncomingPacket packet)
		{
			logPacket(packet, true);
		}

		/**
		 * A failed read ends the session through the same path as a timeout.
		 */
		@Override
		public void onPacketReadFailed(Exception e)
		{
			onSessionClosed();
		}
		
		/**
		 * Every packet is posted to the bus with its dropped flag. The log entry holds the raw
		 * bytes in hex followed by the packet id type.
		 */
		public void logPacket(IncomingPacket packet, boolean dropped)
		{
			bus.post(new PacketReceivedEvent(packet, dropped));
			
			String event = (dropped ? "DROPPED" : "READ");

			if (logger != null)
			{
				logger.log(event, PacketUtil.toHex(packet.getRawpacket()) + " (" + packet.getPacketIdType() + ")");
			}
		}
    };
    
    /**
     * Logs each send attempt and its result, and after a successful send drives the status cycle,
     * the preset dictionary and thumb tracking. A failed send posts a transport error and closes
     * the session.
     */
    private class OnPacketSendListenerImpl implements PacketSenderThread.OnPacketSendListener
    {
		@Override
		public void onPacketSending(OutgoingPacket packet)
		{
			if (logger != null)
			{
				logger.log("SENDING", PacketUtil.toHex(packet.toByteArray()) + " (" + packet.packetIdType + ")");
	        }
		}

		@Override
		public void onPacketSent(OutgoingPacket packet)
		{
			if (logger != null)
			{
				logger.log("SENT", PacketUtil.toHex(packet.toByteArray()) + " (" + packet.packetIdType + ")");
	        }
	        
	        // start send timer
			if (packet.packetIdType == OutgoingPacketIdType.SmartPhoneStatusNotification)
	        {
	        	// The next status notification is scheduled only after this one was actually
	        	// written, so a stalled sender also stops the status cycle.
	        	startStatusSendTimerTask();
	        	// The first status notification sent on a connection triggers the follow-up
	        	// setting requests exactly once, because the flag is set before the callback runs.
	        	if (!statusHolder.isFirstSmartPhoneStatusSent())
	        	{
	        		statusHolder.setFirstSmartPhoneStatusSent(true);
	        		onInitialSmartPhoneStatusSent();
	        	}
	        }

	        // Both updates run for every sent packet; each one returns early unless the packet is
	        // a device control command.
	        updatePresetDictionaryIfNeeded(packet);
	        
	        updateThumbStatusIfNeeded(packet);
		}

		@Override
		public void onPacketSendFailed(OutgoingPacket packet, Exception e)
		{
			if (logger != null)
			{
				logger.log("SEND_ERROR", "");
	        }
	        
	        bus.post(new TransportErrorEvent(e));
	        
	        // A send failure is treated as fatal for the session.
	        onSessionClosed();
		}
    }
    
    /**
     * Keeps the preset channel dictionary in step with preset keys sent while a radio source is
     * active. For example, PRESET_KEY_3 sent on a radio source whose band code is b calls
     * applyPresetCommand(source, b, 3).
     */
    private void updatePresetDictionaryIfNeeded(OutgoingPacket packet)
    {
        if (packet.packetIdType != OutgoingPacketIdType.DeviceControlCommand)
        {
        	return;
        }
        
        MediaSourceType mediaSourceType = statusHolder.getCarDeviceStatus().sourceType;
        AbstractRadioInfo radioInfo = statusHolder.findRadioInfoByMediaSourceType(mediaSourceType);
        // No radio info for the current source means it is not a radio source, so there is nothing
        // to update.
        if (radioInfo == null) {
        	return;
        }
        final int bandCode = radioInfo.getBandCode();
        
        // The control command code is read from the second data byte of the packet.
        CarDeviceControlCommand command = CarDeviceControlCommand.valueOf(packet.data[1]);
        
        PresetChannelDictionary dic = statusHolder.getPresetChannelDictionary();
        int preset = 0;
        switch (command)
        {
        case PRESET_KEY_1:
        	preset = 1;
        	break;
        case PRESET_KEY_2:
        	preset = 2;
        	break;
        case PRESET_KEY_3:
        	preset = 3;
        	break;
        case PRESET_KEY_4:
        	preset = 4;
        	break;
        case PRESET_KEY_5:
        	preset = 5;
        	break;
        case PRESET_KEY_6:
        	preset = 6;
        	break;
        // A cross up or down key clears the whole dictionary instead of applying a preset.
        case CROSS_UP:
        case CROSS_DOWN:
        	dic.reset();
        	return;
		default:
        	return;
        }
        
        // Only preset keys 1 to 6 get here; every other command returned from the default branch.
        dic.applyPresetCommand(mediaSourceType, bandCode, preset);
    }
    
    /**
     * Records a thumb rating when preset key 1 or 2 is sent on a Pandora or Spotify source, on
     * protocols older than DEH18L.
     */
    private void updateThumbStatusIfNeeded(OutgoingPacket packet)
    {
    	// Thumb tracking applies only below protocol version DEH18L and only to Pandora or Spotify
    	// sources.
    	if (getStatusHolder().isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {
    		return;
    	}
    	
        if (packet.packetIdType != OutgoingPacketIdType.DeviceControlCommand)
        {
        	return;
        }
        
        // Only these two sources are tracked; other sources return before any media info lookup.
        MediaSourceType sourceType = statusHolder.getCarDeviceStatus().sourceType;
        if (sourceType != MediaSourceType.PANDORA
        		&& sourceType != MediaSourceType.SPOTIFY)
        {
        	return;
        }
        
        // Null when no media info is stored for the source, and then nothing is posted.
        AbstractMediaInfo mediaInfo = statusHolder.findMediaInfoByMediaSourceType(sourceType);
        if (mediaInfo == null)
        {
        	return;
        }
        // preset keys 1 and 2 act as thumb up / thumb down
        if (mediaInfo instanceof ThumbStatusSupport)
        {
            // Decoded from the same second data byte as in updatePresetDictionaryIfNeeded.
            CarDeviceControlCommand command = CarDeviceControlCommand.valueOf(packet.data[1]);
            if (command == CarDeviceControlCommand.PRESET_KEY_1)
            {
            	((ThumbStatusSupport) mediaInfo).setThumbStatus(ThumbStatus.Up);
            }
            else if (command == CarDeviceControlCommand.PRESET_KEY_2)
            {
            	((ThumbStatusSupport) mediaInfo).setThumbStatus(ThumbStatus.Down);
            }
        	
        	// Posted after any device control command on a thumb-capable source, whether or not
        	// the rating changed.
        	getBus().post(mediaInfo);
        }
    }

    /**
     * Shared listener for the tasks created here. It keeps currentTask current, turns the finish
     * of SessionOpenTask into the opened state, and decides which failures end the session.
     */
    private class TaskStatusListenerImpl implements ITask.TaskStatusListener
    {
		@Override
		public void onTaskStarted(ITask task)
		{
			// Tasks run one at a time on the executor, so a single field is enough to hold the
			// running task.
			currentTask = task;
		}

		@Override
		public void onTaskCanceled(ITask task)
		{
			currentTask = null;
		}

		/**
		 * Only the session-open task has a follow-up; other finished tasks just clear currentTask.
		 */
		@Override
		public void onTaskFinished(ITask task)
		{
			currentTask = null;
			if (task instanceof SessionOpenTask)
			{
				onSessionOpened();
			}
		}

		@Override
		public void onTaskFailed(ITask task, Exception e)
		{
			currentTask = null;
			
			// A send timeout closes the session only during opening. A timed-out task on an open
			// session is reported and logged, but the session stays up.
			if (e instanceof SendTimeoutException)
			{
				SendTimeoutException ex = (SendTimeoutException) e;
				
	            // The event carries the timed-out packet and the count 3 as passed here.
	            bus.post(new SendTimeoutEvent(ex.packet, 3));
	            
		        if (logger != null)
		        {
		            logger.log("SEND_TIMEOUT", PacketUtil.toHex(ex.packet.toByteArray()) + " (" + ex.packet.packetIdType + ")");
		        }

				if (task instanceof SessionOpenTask)
				{
	        		onSessionClosed();
				}
			}
			else
			{
		        // Any failure other than a send timeout is reported as a transport error and ends
		        // the session.
		        bus.post(new TransportErrorEvent(e));
		        
		        if (logger != null)
		        {
		            logger.log("SEND_ERROR", "");
		        }
		        
		        onSessionClosed();
			}
		}

		/**
		 * Per-packet progress is ignored here; the sender thread's listener handles packet
		 * logging.
		 */
		@Override
		public void onPacketSending(ITask task, OutgoingPacket packet,
				int retryCount)
		{
		}

		@Override
		public void onPacketSent(ITask task, OutgoingPacket packet,
				int retryCount)
		{
		}
    }
    
	/**
	 * Each request task is queued only if the car device's capabilities allow it, then a device
	 * list load is queued. All of them run in order on the executor, while the event is posted
	 * right away without waiting for any of them.
	 */
	protected void onInitialSmartPhoneStatusSent() {
		if (statusHolder.canSendAudioSettingRequests())
		{
			send(new AudioSettingsRequestTask(this, mTaskStatusListener));
		}
		if (statusHolder.canSendIlluminationSettingRequests())
		{
			send(new IlluminationSettingsRequestTask(this, mTaskStatusListener));
		}
		if (statusHolder.canSendFunctionSettingRequests())
		{
			send(new FunctionSettingsRequestTask(this, mTaskStatusListener));
		}
		// Always requested, whatever the capability checks above decided; loadSettingList cancels
		// a device list load that is already pending.
		loadSettingList(SettingListType.DeviceList);
		getBus().post(InitialSmartPhoneStatusSentEvent.INSTANCE);
	}
	
	/**
	 * Forwards the package name received from the car device to the bus as an
	 * AppStartCommandEvent.
	 */
	private class OnSmartPhoneAppStartCommandReceivedListenerImpl
		implements SmartPhoneAppStartCommandPacketHandler.OnSmartPhoneAppStartCommandReceivedListener
	{
		@Override
		public void onSmartPhoneAppStartCommandReceived(String packageName)
		{
			bus.post(new AppStartCommandEvent(packageName));
		}
	}
	
	/**
	 * Posts the decoded media command itself, so subscribers listen for SmartPhoneMediaCommand
	 * directly.
	 */
	private class OnSmartPhoneMediaCommandReceivedListenerImpl
		implements SmartPhoneMediaCommandPacketHandler.OnSmartPhoneMediaCommandReceivedListener
	{
		@Override
		public void onSmartPhoneMediaCommandReceived(
				SmartPhoneMediaCommand command)
		{
			bus.post(command);
		}
	}

	/**
	 * Exposes the same regulator the sender thread uses, so changes made by callers take effect on
	 * the live sender.
	 */
	public PacketRegulator getPacketRegulator()
	{
		return mPacketRegulator;
	}
}
