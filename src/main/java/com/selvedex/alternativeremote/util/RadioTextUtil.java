package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ListInfo.RadioListItem;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;

/**
 * Builds the radio (AM/FM) texts for the player, the mini player, the channel list and favorites.
 * Missing texts give an empty string, never null.
 */
public class RadioTextUtil {
    private Context mContext;

    private static final String EMPTY = "";

    public RadioTextUtil(Context context) {
        mContext = context;
    }

    /**
     * While the tuner is searching, the search in progress is shown instead of the station name.
     */
    public String getPsInfoForPlayer(CarDeviceStatus status, RadioInfo radioInfo) {
        if (radioInfo.tunerStatus != null) {
            switch (radioInfo.tunerStatus) {
                case SEEK:
                    return "SEEK";
                case BSM:
                    return "BSM";
                case PI_SEARCH:
                    return "PI SEARCH";
                case PTY_SEARCH:
                    return "PTY SEARCH";
                default:
                    break;
            }
        }
        return getPsInfo(radioInfo);
    }

    public String getPsInfo(RadioInfo radioInfo) {
        return nonNull(radioInfo.psInfo);
    }

    public String getPtyInfoForPlayer(RadioInfo radioInfo) {
        return nonNull(radioInfo.ptyInfo);
    }

    /**
     * The radio text line: the artist when the station sends one, otherwise the song title.
     */
    public String getArtistNameForPlayer(RadioInfo radioInfo) {
        if (!TextUtils.isEmpty(radioInfo.artistName)) {
            return radioInfo.artistName;
        }
        return nonNull(radioInfo.songTitle);
    }

    public String getBandName(RadioInfo radioInfo) {
        return radioInfo.band != null ? radioInfo.band.getLabel() : EMPTY;
    }

    /**
     * The band and frequency, for example "FM1 98.1 MHz".
     */
    public String getMiniPlayerPrimaryText(RadioInfo radioInfo) {
        return join(getBandName(radioInfo), getFrequencyText(radioInfo));
    }

    /**
     * The station name, or the frequency when the station sends none.
     */
    public String getFavoriteName(RadioInfo radioInfo) {
        if (!TextUtils.isEmpty(radioInfo.psInfo)) {
            return radioInfo.psInfo;
        }
        return getFrequencyText(radioInfo);
    }

    public String getFavoriteDescription(RadioInfo radioInfo) {
        return getMiniPlayerPrimaryText(radioInfo);
    }

    /**
     * The entry's station name, or its frequency when it has none.
     */
    public String getPsInfoForList(RadioListItem listItem) {
        if (!TextUtils.isEmpty(listItem.text)) {
            return listItem.text;
        }
        return FrequencyUtil.toString(listItem.frequency, listItem.frequencyUnit);
    }

    private String getFrequencyText(RadioInfo radioInfo) {
        return FrequencyUtil.toString(radioInfo.currentFrequency, radioInfo.frequencyUnit);
    }

    static String nonNull(String text) {
        return text != null ? text : EMPTY;
    }

    /**
     * Joins the non-empty parts with a space.
     */
    static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return nonNull(second);
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + " " + second;
    }
}
