/*
 * Tracks which media source the car is playing and routes source start and stop, tuner, frequency
 * and audio info notifications to log handlers. Source types are grouped into four sets, and each
 * set shares one handler. Types in no set go to a fallback handler. mCurrentSourceType is updated
 * by session-closed, status-update and source-change events, and each switch stops the old
 * source's handler before starting the new one. All handlers share one LogStore backed by a
 * single-thread executor, which onDestroy shuts down.
 */
package com.selvedex.alternativeremote.service.handler;

import android.content.Context;

import com.selvedex.alternativeremote.idexi.BaseIdexiHandler;
import com.selvedex.alternativeremote.idexi.BrStationHandler;
import com.selvedex.alternativeremote.idexi.IntSvcHandler;
import com.selvedex.alternativeremote.idexi.LocSrcHandler;
import com.selvedex.alternativeremote.idexi.LogStore;
import com.selvedex.alternativeremote.idexi.SatSvcHandler;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.AudioInfoUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.ChannelFrequencyUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.SourceTypeChangedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TunerStatusUpdateEvent;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdexiEventHandler {

    /**
     * Filled once in the static block and only read afterwards, when onCreate builds the handler
     * map.
     */
    private final static Set<MediaSourceType> sLocSrcTypes = new HashSet<>();
    private final static Set<MediaSourceType> sBrStationsTypes = new HashSet<>();
    private final static Set<MediaSourceType> sIntSvcsTypes = new HashSet<>();
    private final static Set<MediaSourceType> sSatSvcsTypes = new HashSet<>();

    static {
        // LOCAL_SOURCE
        sLocSrcTypes.addAll(Arrays.asList(MediaSourceType.CD,
                MediaSourceType.BT_AUDIO,
                MediaSourceType.AUX,
                MediaSourceType.APP_MUSIC,
                MediaSourceType.USB,
                MediaSourceType.BT_PHONE,
                MediaSourceType.OFF));
        // BROADCAST_STATIONS
        sBrStationsTypes.addAll(Arrays.asList(MediaSourceType.RADIO,
                MediaSourceType.HD_RADIO));
        // INTERNET_SERVICES
        sIntSvcsTypes.addAll(Arrays.asList(MediaSourceType.PANDORA,
                MediaSourceType.SPOTIFY));
        // SATELLITE_SERVICE
        sSatSvcsTypes.addAll(Arrays.asList(MediaSourceType.SIRIUS_XM));
    }

    /**
     * Null until the first switch is seen. Because no null key is ever put into mHandlers,
     * findHandler sends null to the fallback handler. For example, a first status update to RADIO
     * stops the fallback handler and starts BrStationHandler.
     */
    private MediaSourceType mCurrentSourceType;
    private Map<MediaSourceType, BaseIdexiHandler> mHandlers = new HashMap<>();
    private BaseIdexiHandler mNullHandler;
    private Context mContext;
    private Bus mBus;
    private StatusHolder mStatusHolder;
    private LogStore mLogStore;
    private ExecutorService mLogExecutor;

    public IdexiEventHandler(final Context context, final Bus bus, final StatusHolder status) {
        mContext = context;
        mBus = bus;
        mStatusHolder = status;
        // A single-thread executor runs its tasks one at a time in submission order.
        mLogExecutor = Executors.newSingleThreadExecutor();
        mLogStore = new LogStore(mContext, mStatusHolder, mLogExecutor);
    }

    /**
     * Must run before any event arrives; otherwise mHandlers is empty and mNullHandler is null, so
     * findHandler returns null and the callers throw.
     */
    public void onCreate() {
        // One handler per group, shared by the group's source types.
        putHandler(sLocSrcTypes, new LocSrcHandler(mContext, mStatusHolder, mLogStore));
        putHandler(sBrStationsTypes, new BrStationHandler(mContext, mStatusHolder, mLogStore));
        putHandler(sIntSvcsTypes, new IntSvcHandler(mContext, mStatusHolder, mLogStore));
        putHandler(sSatSvcsTypes, new SatSvcHandler(mContext, mStatusHolder, mLogStore));
        // Receives null and every source type outside the four sets.
        mNullHandler = new NullIdexiHandler(this, mContext, mStatusHolder, mLogStore);
    }

    private void putHandler(final Set<MediaSourceType> types, final BaseIdexiHandler handler) {
        for (MediaSourceType type : types) {
            mHandlers.put(type, handler);
        }
    }

    public void onDestroy() {
        // shutdown lets queued tasks finish but rejects new ones, so the LogStore cannot accept
        // executor work after this.
        mLogExecutor.shutdown();
    }

    @Subscribe
    public void onSessionOpened(final SessionOpenedEvent sessionOpenedEvent) {
        // Counts each session opening in preferences.
        PreferencesUtil.addIdexiConnectCount(mContext);
    }

    @Subscribe
    public void onSessionClosed(final SessionClosedEvent sessionClosedEvent) {
        // Unlike onStatusUpdate, this ignores sourceStatus, so any mismatch at session close is
        // treated as a switch.
        final MediaSourceType type = mStatusHolder.getCarDeviceStatus().sourceType;
        if (mCurrentSourceType != type) {
            onSourceTypeChanged(mCurrentSourceType, type);
            mCurrentSourceType = type;
        }
    }

    @Subscribe
    public void onStatusUpdate(final StatusUpdateEvent statusUpdateEvent) {
        final CarDeviceStatus status = mStatusHolder.getCarDeviceStatus();
        // Only a completed change counts, so intermediate status updates during a switch do not
        // stop and start handlers twice.
        if (status.sourceType != mCurrentSourceType && status.sourceStatus == MediaSourceStatus.CHANGE_COMPLETED) {
            onSourceTypeChanged(mCurrentSourceType, status.sourceType);
            mCurrentSourceType = status.sourceType;
        }
    }

    @Subscribe
    public void onSourceTypeChanged(final SourceTypeChangedEvent sourceTypeChangedEvent) {
        // The event's own old type is used for the stop, not mCurrentSourceType, and there is no
        // equality check, so an event with equal old and new types still stops and restarts that
        // handler.
        onSourceTypeChanged(sourceTypeChangedEvent.oldSourceType, sourceTypeChangedEvent.newSourceType);
        mCurrentSourceType = sourceTypeChangedEvent.newSourceType;
    }

    @Subscribe
    public void onTunerStatusUpdated(final TunerStatusUpdateEvent event) {
        // Uses the event's source type rather than the tracked current one.
        findHandler(event.sourceType).onTunerStatusUpdated();
    }

    @Subscribe
    public void onChannelFrequencyUpdated(final ChannelFrequencyUpdateEvent event) {
        findHandler(mCurrentSourceType).onFrequencyChannelUpdated();
    }

    @Subscribe
    public void onAudioInfoUpdated(final AudioInfoUpdateEvent event) {
        findHandler(mCurrentSourceType).onAudioInfoUpdated();
    }

    /**
     * Stop comes before start so that a handler shared by both types ends the old source first.
     * For example, RADIO to HD_RADIO calls onSourceStop and then onSourceStart(HD_RADIO) on the
     * same BrStationHandler.
     */
    private void onSourceTypeChanged(final MediaSourceType stop, final MediaSourceType start) {
        onSourceStop(stop);
        onSourceStart(start);
    }

    private void onSourceStart(final MediaSourceType type) {
        findHandler(type).onSourceStart(type);
    }

    private void onSourceStop(final MediaSourceType type) {
        findHandler(type).onSourceStop();
    }

    private BaseIdexiHandler findHandler(final MediaSourceType type) {
        // For example, SPOTIFY maps to the IntSvcHandler, while a type in no set, or null, maps to
        // mNullHandler.
        return mHandlers.containsKey(type) ? mHandlers.get(type) : mNullHandler;
    }
}
