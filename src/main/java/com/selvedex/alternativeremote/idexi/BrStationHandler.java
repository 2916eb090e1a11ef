/*
 * Records one broadcast-radio log per tuned station. Audio-info updates queue the station text
 * (RDS PS info or HD station info) with a timestamp. Frequency and tuner updates compare
 * frequency, band and HD channel with the open log. On any difference the open log takes the
 * newest queued text up to one second old and is saved, and a new log opens. onSourceStop flushes
 * the whole queue into the last log.
 */
package com.selvedex.alternativeremote.idexi;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.entity.idexi.BrStation;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioDigitalAudioStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * BrStation handler
 */
public class BrStationHandler extends BaseIdexiHandler<BrStation> {

    /**
     * Station texts waiting to be attached to a log, oldest first.
     */
    private final List<ChangeLog<String>> mPendingCalls = new ArrayList<>();

    public BrStationHandler(Context context, StatusHolder statusHolder, LogStore logStore) {
        super(context, statusHolder, logStore);
    }

    @Override
    public void onAudioInfoUpdated() {
        super.onAudioInfoUpdated();
        // The source is read from live status, not from mSourceType.
        MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;
        AbstractRadioInfo radioInfo = mStatusHolder.findRadioInfoByMediaSourceType(sourceType);
        if (radioInfo == null) return;

        String call = null;
        if (radioInfo instanceof RadioInfo) {
            call = ((RadioInfo) radioInfo).psInfo;
        } else if (radioInfo instanceof HdRadioInfo) {
            call = ((HdRadioInfo) radioInfo).stationInfo;
        } else {
            // Other radio-info types queue nothing.
            return;
        }

        mPendingCalls.add(new ChangeLog<>(System.currentTimeMillis(), call));
    }

    @Override
    public void onFrequencyChannelUpdated() {
        super.onFrequencyChannelUpdated();
        updateLog();
    }

    @Override
    public void onTunerStatusUpdated() {
        super.onTunerStatusUpdated();
        updateLog();
    }

    /**
     * The log being closed takes the newest queued call sign, and the queue is emptied, so none is
     * carried into the next session.
     */
    @Override
    public void onSourceStop() {
        final String calls = processAudioInfoChanges(mPendingCalls, Long.MAX_VALUE);
        if (mLog != null) mLog.calls = calls;
        super.onSourceStop();
    }

    @Override
    protected BrStation createLog() {
        final BrStation brStation = new BrStation();
        brStation.onStart();

        // Filled from the source given to onSourceStart; with no radio info the log starts without
        // frequency fields.
        AbstractRadioInfo radioInfo = mStatusHolder.findRadioInfoByMediaSourceType(mSourceType);
        if (radioInfo != null) {
            brStation.freq = radioInfo.currentFrequency;
            brStation.freqUnit = radioInfo.frequencyUnit;
            brStation.amfm = getAmFm(radioInfo);
            brStation.channel = (radioInfo instanceof HdRadioInfo) ? getChannel((HdRadioInfo) radioInfo) : null;
        }
        return brStation;
    }

    private String getChannel(HdRadioInfo radioInfo) {
        // Yields "HD" plus the multicast channel number, such as "HD2" for channel 2, only while
        // digital audio is received; otherwise null.
        return radioInfo.hdRadioDigitalAudioStatus == HdRadioDigitalAudioStatus.RECEIVING ?
                "HD" + radioInfo.multicastChannelNumber : null;
    }

    /**
     * Maps the info's band to the Band enum's name; other info types give null.
     */
    private static String getAmFm(AbstractRadioInfo radioInfo) {
        BrStation.Band band = null;
        if (radioInfo instanceof RadioInfo) {
            band = BrStation.Band.valueOf(((RadioInfo) radioInfo).band);
        } else if (radioInfo instanceof HdRadioInfo) {
            band = BrStation.Band.valueOf(((HdRadioInfo) radioInfo).band);
        }
        return band != null ? band.name() : null;
    }

    private void updateLog() {
        MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;
        AbstractRadioInfo radioInfo = mStatusHolder.findRadioInfoByMediaSourceType(sourceType);
        if (radioInfo == null) return;
        // Without an open log there is nothing to compare against.
        if (mLog == null) return;


        boolean frequencyUpdated = false;
        final long currentFrequency = radioInfo.currentFrequency;
        final String amFm = getAmFm(radioInfo);
        // Frequency and band are compared; the HD channel is compared below only for HD info.
        frequencyUpdated |= (currentFrequency != mLog.freq)
                || !TextUtils.equals(amFm, mLog.amfm);

        if (radioInfo instanceof HdRadioInfo) {
            final String channel = getChannel((HdRadioInfo) radioInfo);
            frequencyUpdated |= !TextUtils.equals(channel, mLog.channel);
        }

        if (frequencyUpdated) {
            // Texts from the last second stay queued for the new log. A change at 10,000 ms gives
            // a limit of 9,000, so a text queued at 8,500 goes to the closing log and one queued
            // at 9,600 stays.
            long timestampLimit = System.currentTimeMillis() - 1000;
            mLog.calls = processAudioInfoChanges(mPendingCalls, timestampLimit);
            stopLog();
            saveLog();
            // The new log takes its frequency fields from the source recorded at onSourceStart.
            mLog = createLog();
        }
    }
}
