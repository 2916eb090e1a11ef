/*
 * Works out which display group the head unit's current audio source belongs to, and from that
 * which sources to list. getSlaGroup prefers the group the device reports in its SLA setting and
 * falls back to getSlaGroupFromSourceType when none is set. getSourceList runs that choice and
 * lets the chosen SlaGroupDisplaySpec filter its sources against the connected car device's spec.
 */
package com.selvedex.alternativeremote.util;

import com.selvedex.alternativeremote.entity.sla.SlaGroupDisplaySpec;
import com.selvedex.alternativeremote.entity.sla.SlaGroupSource;
import com.selvedex.alternativeremote.protocol.entity.ConnectionType;
import com.selvedex.alternativeremote.protocol.entity.SlaGroup;
import com.selvedex.alternativeremote.protocol.entity.SlaSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

public class SlaUtil {

    public static SlaGroupDisplaySpec getSlaGroup(StatusHolder holder) {
        SlaSetting setting = holder.getCarDeviceStatus().slaSetting;
        // A null group and SlaGroup.Invalid both count as "not reported", so either one sends the
        // lookup to the source-type mapping below.
        if (setting.group != null && setting.group != SlaGroup.Invalid) {
            return SlaGroupDisplaySpec.valueOf(setting.group);
        } else {
            return getSlaGroupFromSourceType(holder);
        }
    }

    /**
     * Maps the current source type to a display group; several tuner and streaming types share one
     * group, and any type not listed yields Unknown.
     */
    public static SlaGroupDisplaySpec getSlaGroupFromSourceType(StatusHolder holder) {
        switch (holder.getCarDeviceStatus().sourceType) {
            case RADIO:
            case HD_RADIO:
                return SlaGroupDisplaySpec.Radio;
            case DAB:
                return SlaGroupDisplaySpec.DAB;
            case SIRIUS_XM:
                return SlaGroupDisplaySpec.SXM;
            case CD:
                return SlaGroupDisplaySpec.Disc;
            case AUX:
                return SlaGroupDisplaySpec.Aux;
            case USB:
                return SlaGroupDisplaySpec.USB;
            case BT_AUDIO:
                return SlaGroupDisplaySpec.BT;
            // App-based sources have no fixed group; they join the group of the phone's transport,
            // so Spotify over a USB link shows under USB and over Bluetooth under BT.
            case APP_MUSIC:
            case PANDORA:
            case SPOTIFY:
                ConnectionType connectionType = holder.getConnectionType();
                if (connectionType == ConnectionType.USB) {
                    return SlaGroupDisplaySpec.USB;
                } else if (connectionType == ConnectionType.BLUETOOTH) {
                    return SlaGroupDisplaySpec.BT;
                } else {
                    // Any other connection type, including null, leaves the app source ungrouped.
                    return SlaGroupDisplaySpec.Unknown;
                }
            default:
                return SlaGroupDisplaySpec.Unknown;
        }
    }

    public static SlaGroupSource[] getSourceList(StatusHolder holder) {
        SlaGroupDisplaySpec group = getSlaGroup(holder);
        // Reads both the device status (through getSlaGroup) and the device spec from the same
        // holder, so both must be current when this is called.
        return group.getDisplaySources(holder.getCarDeviceSpec());
    }
}
