package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.ListInfo.DabListItem;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;

/**
 * Builds the DAB texts for the player, the mini player, the service list and favorites. Missing
 * texts give an empty string, never null.
 */
public class DabTextUtil {
    private Context mContext;

    private static final String EMPTY = "";

    public DabTextUtil(Context context) {
        mContext = context;
    }

    public String getBandName(DabInfo dabInfo) {
        return dabInfo.band != null ? dabInfo.band.getLabel() : EMPTY;
    }

    /**
     * While the tuner seeks or updates its service list, that state is shown instead of the
     * service label. The device's own "No Signal" and "No Service" labels pass through.
     */
    public String getServiceComponentLabelForPlayer(CarDeviceStatus status, DabInfo dabInfo) {
        if (dabInfo.tunerStatus == TunerStatus.SEEK) {
            return "SEEK";
        } else if (dabInfo.tunerStatus == TunerStatus.LIST_UPDATE) {
            return "LIST UPDATE";
        }
        return RadioTextUtil.nonNull(dabInfo.serviceComponentLabel);
    }

    public String getServiceNumberForPlayer(CarDeviceStatus status, DabInfo dabInfo) {
        return RadioTextUtil.nonNull(dabInfo.serviceNumber);
    }

    public String getDynamicLabelForPlayer(CarDeviceStatus status, DabInfo dabInfo) {
        return RadioTextUtil.nonNull(dabInfo.dynamicLabel);
    }

    /**
     * The device reports a missing programme type as the text "NO PTY", which is not shown.
     */
    public String getPtyInfoForPlayer(CarDeviceStatus status, DabInfo dabInfo) {
        if (dabInfo.isNoPty()) {
            return EMPTY;
        }
        return RadioTextUtil.nonNull(dabInfo.ptyInfo);
    }

    /**
     * Shown while the tuner has switched to the FM simulcast of the service.
     */
    public String getFmLink(DabInfo dabInfo) {
        return dabInfo.tunerStatus == TunerStatus.FM_LINK ? "FM LINK" : EMPTY;
    }

    public String getMiniPlayerPrimaryText(DabInfo dabInfo) {
        return RadioTextUtil.nonNull(dabInfo.serviceComponentLabel);
    }

    /**
     * The service label, or the frequency when there is none.
     */
    public String getFavoriteName(DabInfo dabInfo) {
        if (!TextUtils.isEmpty(dabInfo.serviceComponentLabel)) {
            return dabInfo.serviceComponentLabel;
        }
        return FrequencyUtil.toString(dabInfo.currentFrequency, dabInfo.frequencyUnit);
    }

    /**
     * Band and frequency, for example "DAB1 174.928 MHz".
     */
    public String getFavoriteDescription(DabInfo dabInfo) {
        return RadioTextUtil.join(getBandName(dabInfo),
                FrequencyUtil.toString(dabInfo.currentFrequency, dabInfo.frequencyUnit));
    }

    public String getServiceNameForList(DabListItem listItem) {
        return RadioTextUtil.nonNull(listItem.text);
    }
}
