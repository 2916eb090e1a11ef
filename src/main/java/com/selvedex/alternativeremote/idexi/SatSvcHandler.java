/*
 * Records satellite-radio sessions, one log per channel. Audio-info updates queue the station text
 * with a timestamp. Frequency and channel updates compare the current channel number with the open
 * log. On a change, onChannelChanged gives the closing log the newest queued text up to one second
 * old, saves it and opens a new log, which then takes the new channel number. onSourceStop flushes
 * the whole queue into the last log.
 */
package com.selvedex.alternativeremote.idexi;

import android.content.Context;

import com.selvedex.alternativeremote.entity.idexi.SatSvc;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The SatSvc handler
 */
public class SatSvcHandler extends BaseIdexiHandler<SatSvc> {

    /**
     * Station texts waiting to be attached to a log, oldest first.
     */
    private final List<ChangeLog<String>> mPendingStations = new ArrayList<>();

    public SatSvcHandler(Context context, StatusHolder statusHolder, LogStore logStore) {
        super(context, statusHolder, logStore);
    }

    @Override
    public void onAudioInfoUpdated() {
        super.onAudioInfoUpdated();
        MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;
        AbstractRadioInfo radioInfo = mStatusHolder.findRadioInfoByMediaSourceType(sourceType);
        if (radioInfo == null) return;

        // Only SiriusXM info queues a station; other radio types add nothing.
        if (radioInfo instanceof SxmMediaInfo) {
            SxmMediaInfo sxmMediaInfo = (SxmMediaInfo) radioInfo;
            String station = sxmMediaInfo.channelAndChannelNameOrAdvisoryMessage;
            mPendingStations.add(new ChangeLog<>(System.currentTimeMillis(), station));
        }
    }

    @Override
    public void onFrequencyChannelUpdated() {
        super.onFrequencyChannelUpdated();

        MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;
        AbstractRadioInfo radioInfo = mStatusHolder.findRadioInfoByMediaSourceType(sourceType);

        if (radioInfo == null) return;
        // Skipped when the open log reports it cannot take audio info.
        if (!mLog.canSetAudioInfo()) return;

        if (radioInfo instanceof SxmMediaInfo) {
            SxmMediaInfo sxmMediaInfo = (SxmMediaInfo) radioInfo;
            int channelNumber = sxmMediaInfo.currentChannelNumber;
            // A zero channel counts as unset, so the first number is filled in without closing the
            // log.
            if (mLog.channelNumber == 0) {
                mLog.channelNumber = channelNumber;
            } else if (mLog.channelNumber != channelNumber) {
                onChannelChanged();
                // Set after onChannelChanged, so the number goes onto the freshly created log.
                mLog.channelNumber = channelNumber;
            }
        }
    }

    /**
     * The log being closed takes the newest queued station text, and the queue is emptied, so
     * none is carried into the next session.
     */
    @Override
    public void onSourceStop() {
        final String station = processAudioInfoChanges(mPendingStations, Long.MAX_VALUE);
        if (mLog != null) mLog.station = station;
        super.onSourceStop();
    }

    @Override
    protected SatSvc createLog() {
        final SatSvc log = SatSvc.create();
        log.onStart();
        return log;
    }

    protected void onChannelChanged() {
        // Texts from the last second stay queued for the next log. A change at 5,000 ms gives a
        // limit of 4,000, so a text queued at 3,200 goes to the closing log and one queued at
        // 4,500 stays.
        long timestampLimit = System.currentTimeMillis() - 1000;
        mLog.station = processAudioInfoChanges(mPendingStations, timestampLimit);
        stopLog();
        saveLog();
        mLog = createLog();
    }
}
