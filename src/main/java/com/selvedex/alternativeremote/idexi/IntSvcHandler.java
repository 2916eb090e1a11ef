/*
 * Records internet-radio sessions, one log per station. Each audio-info update reads the station:
 * Pandora's station name, or a fixed label for Spotify. Other media types are ignored. The first
 * station fills the open log. A different station closes and saves that log, opens a new one for
 * the same service, and stores the station on the new log.
 */
package com.selvedex.alternativeremote.idexi;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.entity.idexi.IntSvc;
import com.selvedex.alternativeremote.protocol.entity.AbstractMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

/**
 * Internet services handler
 */
public class IntSvcHandler extends BaseIdexiHandler<IntSvc> {

    public IntSvcHandler(Context context, StatusHolder statusHolder, LogStore logStore) {
        super(context, statusHolder, logStore);
    }

    @Override
    public void onAudioInfoUpdated() {
        super.onAudioInfoUpdated();
        final MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;
        final AbstractMediaInfo mediaInfo = mStatusHolder.findMediaInfoByMediaSourceType(sourceType);
        if (mediaInfo == null) return;

        String station = null;
        if (mediaInfo instanceof PandoraMediaInfo) {
            station = ((PandoraMediaInfo) mediaInfo).stationName;
        } else if (mediaInfo instanceof SpotifyMediaInfo) {
            // we don't have station for Spotify service, just use a constant instead.
            station = "Ondemand";
        } else {
            return;
        }

        // The first station seen fills the log without closing it.
        if (mLog.station == null) {
            mLog.station = station;
        } else if (!TextUtils.equals(mLog.station, station)) {
            // The old log is saved before the new station is set, so the station goes onto the
            // fresh log.
            onChannelChanged();
            mLog.station = station;
        }
    }

    @Override
    protected IntSvc createLog() {
        // The service is chosen from the source type given to onSourceStart.
        final IntSvc.SvcName svcName = IntSvc.SvcName.find(mSourceType);
        final IntSvc intSvc = IntSvc.create(svcName);
        intSvc.onStart();
        return intSvc;
    }

    protected void onChannelChanged() {
        stopLog();
        saveLog();
        mLog = createLog();
    }
}
