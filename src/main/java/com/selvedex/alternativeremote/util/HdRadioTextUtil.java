package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioDigitalAudioStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;

/**
 * Builds the HD Radio texts for the player, the mini player and favorites. Missing texts give an
 * empty string, never null.
 */
public class HdRadioTextUtil {
    private Context mContext;

    private static final String EMPTY = "";

    public HdRadioTextUtil(Context context) {
        mContext = context;
    }

    /**
     * While the tuner is searching, the search in progress is shown instead of the station.
     */
    public String getStationInfoForPlayer(CarDeviceStatus status, HdRadioInfo radioInfo) {
        if (radioInfo.tunerStatus != null) {
            switch (radioInfo.tunerStatus) {
                case SEEK:
                    return "SEEK";
                case BSM:
                    return "BSM";
                default:
                    break;
            }
        }
        return RadioTextUtil.nonNull(radioInfo.stationInfo);
    }

    public String getSongTitleForPlayer(HdRadioInfo radioInfo) {
        return RadioTextUtil.nonNull(radioInfo.songTitle);
    }

    public String getArtistNameForPlayer(HdRadioInfo radioInfo) {
        return RadioTextUtil.nonNull(radioInfo.artistName);
    }

    /**
     * "HD" plus the multicast channel while digital audio is received, otherwise empty.
     */
    public String getDigitalAudioStatus(HdRadioInfo radioInfo) {
        if (radioInfo.hdRadioDigitalAudioStatus != HdRadioDigitalAudioStatus.RECEIVING) {
            return EMPTY;
        }
        return getMulticastText(radioInfo);
    }

    public String getBandName(HdRadioInfo radioInfo) {
        return radioInfo.band != null ? radioInfo.band.getLabel() : EMPTY;
    }

    /**
     * The station, or the frequency when the station sends none.
     */
    public String getMiniPlayerPrimaryText(HdRadioInfo radioInfo) {
        if (!TextUtils.isEmpty(radioInfo.stationInfo)) {
            return radioInfo.stationInfo;
        }
        return getFrequencyText(radioInfo);
    }

    public String getFavoriteName(HdRadioInfo radioInfo) {
        return getMiniPlayerPrimaryText(radioInfo);
    }

    /**
     * Band, frequency and multicast channel, for example "FM1 98.1 MHz HD2".
     */
    public String getFavoriteDescription(HdRadioInfo radioInfo) {
        return RadioTextUtil.join(RadioTextUtil.join(getBandName(radioInfo), getFrequencyText(radioInfo)),
                getMulticastText(radioInfo));
    }

    private String getMulticastText(HdRadioInfo radioInfo) {
        return radioInfo.multicastChannelNumber > 0 ? "HD" + radioInfo.multicastChannelNumber : "HD";
    }

    private String getFrequencyText(HdRadioInfo radioInfo) {
        return FrequencyUtil.toString(radioInfo.currentFrequency, radioInfo.frequencyUnit);
    }
}
