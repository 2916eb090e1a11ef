package com.selvedex.alternativeremote.protocol.util;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * Learns which preset key holds which frequency (or SXM channel) when no preset list is loaded.
 * A preset key sent for a source and band is remembered as pending; the next frequency reported
 * for the same source and band is stored under that preset. CROSS_UP/CROSS_DOWN and list updates
 * clear everything through reset().
 */
public class PresetChannelDictionary {

    private final Map<String, Long> mPresets = new HashMap<>();

    private MediaSourceType mPendingSource;
    private int mPendingBand;
    private int mPendingPreset;

    public synchronized void applyPresetCommand(MediaSourceType sourceType, int bandCode, int presetNumber) {
        mPendingSource = sourceType;
        mPendingBand = bandCode;
        mPendingPreset = presetNumber;
    }

    /**
     * Stores the frequency under the pending preset when source and band match it; a frequency
     * for another source or band leaves the pending preset waiting.
     */
    public synchronized void applyFrequency(MediaSourceType sourceType, int bandCode, long frequency) {
        if (mPendingSource == null || mPendingSource != sourceType || mPendingBand != bandCode) {
            return;
        }
        mPresets.put(key(sourceType, bandCode, mPendingPreset), frequency);
        mPendingSource = null;
    }

    /**
     * The SXM counterpart of applyFrequency, with a channel number.
     */
    public synchronized void applyChannel(MediaSourceType sourceType, int bandCode, long channelNumber) {
        applyFrequency(sourceType, bandCode, channelNumber);
    }

    /**
     * The lowest preset number 1-6 learned for this frequency, or -1.
     */
    public synchronized int findPresetChannelNumber(MediaSourceType sourceType, int bandCode, long frequency) {
        for (int preset = 1; preset <= 6; preset++) {
            Long stored = mPresets.get(key(sourceType, bandCode, preset));
            if (stored != null && stored == frequency) {
                return preset;
            }
        }
        return -1;
    }

    public synchronized void reset() {
        mPresets.clear();
        mPendingSource = null;
    }

    private static String key(MediaSourceType sourceType, int bandCode, int presetNumber) {
        return sourceType + ":" + bandCode + ":" + presetNumber;
    }
}
