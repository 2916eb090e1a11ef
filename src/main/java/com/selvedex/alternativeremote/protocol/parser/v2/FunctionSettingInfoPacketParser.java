/*
 * Updates the tuner function settings for one media source from a response or a notification. Byte
 * 1 names the source, and the switch hands the bytes to a routine for radio, DAB or HD Radio.
 * Every other source makes no change and reports setChanged(false). Each routine decodes its
 * fields from byte 2 onward and writes a field only when the new value differs from the stored
 * one. It then finishes with one setChanged call, which is true if at least one field was written.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.DabFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.FMTunerSetting;
import com.selvedex.alternativeremote.protocol.entity.HdRadioFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.LocalSetting;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PCHManualSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TASetting;
import com.selvedex.alternativeremote.protocol.entity.TunerFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public class FunctionSettingInfoPacketParser extends AbstractPacketParser {

    public FunctionSettingInfoPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.FunctionSettingInfoNotification ||
                packetIdType == IncomingPacketIdType.FunctionSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        // The decoded source decides which status object is touched. The three routines share the
        // flag encoding but use different byte layouts.
        MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);
        switch (mediaSourceType) {
            case RADIO:
                parseRadioFunctionSetting(data);
                break;
            case DAB:
                parseDabFunctionSetting(data);
                break;
            case HD_RADIO:
                parseHdRadioFunctionSetting(data);
                break;
            default:
                // Other sources are ignored but still report no change explicitly, so every path
                // through parseData sets the outcome.
                setChanged(false);
                break;
        }
    }

    /**
     * Radio layout: byte 2 bsmSetting, 3 localSetting, 4 fmTunerSetting, 5 regSetting, 6
     * taSetting, 7 afSetting, 8 newsSetting, 9 alarmSetting, 10 pchManualSetting.
     */
    private void parseRadioFunctionSetting(byte[] data) {
        TunerFunctionSettingStatus tunerFunctionSettingStatus = statusHolder.getCarDeviceStatus().tunerFunctionSettingStatus;
        // result starts false and is only ever set to true, so one differing field is enough. A
        // packet that matches the stored state in every field gives false.
        boolean result = false;
        boolean param;

        // A flag is on only when its byte equals 0x01. Bytes of 0x00, 0x02 or 0xFF all read as
        // off.
        param = PacketUtil.toInt(data[2]) == 0x01;
        if (tunerFunctionSettingStatus.bsmSetting != param) {
            tunerFunctionSettingStatus.bsmSetting = param;
            result = true;
        }

        LocalSetting localSetting = LocalSetting.valueOf(data[3]);
        // Enum settings are compared with != against the value returned by valueOf. An identical
        // decoded value leaves both the field and result untouched.
        if (tunerFunctionSettingStatus.localSetting != localSetting) {
            tunerFunctionSettingStatus.localSetting = localSetting;
            result = true;
        }

        FMTunerSetting fmTunerSetting = FMTunerSetting.valueOf(data[4]);
        if (tunerFunctionSettingStatus.fmTunerSetting != fmTunerSetting) {
            tunerFunctionSettingStatus.fmTunerSetting = fmTunerSetting;
            result = true;
        }

        param = PacketUtil.toInt(data[5]) == 0x01;
        if (tunerFunctionSettingStatus.regSetting != param) {
            tunerFunctionSettingStatus.regSetting = param;
            result = true;
        }

        TASetting taSetting = TASetting.valueOf(data[6]);
        if (tunerFunctionSettingStatus.taSetting != taSetting) {
            tunerFunctionSettingStatus.taSetting = taSetting;
            result = true;
        }

        param = PacketUtil.toInt(data[7]) == 0x01;
        if (tunerFunctionSettingStatus.afSetting != param) {
            tunerFunctionSettingStatus.afSetting = param;
            result = true;
        }

        param = PacketUtil.toInt(data[8]) == 0x01;
        if (tunerFunctionSettingStatus.newsSetting != param) {
            tunerFunctionSettingStatus.newsSetting = param;
            result = true;
        }

        param = PacketUtil.toInt(data[9]) == 0x01;
        if (tunerFunctionSettingStatus.alarmSetting != param) {
            tunerFunctionSettingStatus.alarmSetting = param;
            result = true;
        }

        PCHManualSetting pchManualSetting = PCHManualSetting.valueOf(data[10]);
        if (tunerFunctionSettingStatus.pchManualSetting != pchManualSetting) {
            tunerFunctionSettingStatus.pchManualSetting = pchManualSetting;
            result = true;
        }

        // Called once after all comparisons, so the flag reflects the whole packet rather than
        // only the last field.
        setChanged(result);
    }

    /**
     * DAB layout: byte 2 taSetting, byte 3 serviceFollowSetting flag, byte 4 softlinkSetting flag.
     * Byte 4 is the highest index this routine reads.
     */
    private void parseDabFunctionSetting(byte[] data) {
        DabFunctionSettingStatus dabFunctionSettingStatus = statusHolder.getCarDeviceStatus().dabFunctionSettingStatus;
        boolean result = false;
        boolean param;

        // Example: if the stored taSetting already equals the decoded one and only byte 3 changes
        // from 0x00 to 0x01, result ends true through serviceFollowSetting alone.
        TASetting taSetting = TASetting.valueOf(data[2]);
        if (dabFunctionSettingStatus.taSetting != taSetting) {
            dabFunctionSettingStatus.taSetting = taSetting;
            result = true;
        }

        param = PacketUtil.toInt(data[3]) == 0x01;
        if (dabFunctionSettingStatus.serviceFollowSetting != param) {
            dabFunctionSettingStatus.serviceFollowSetting = param;
            result = true;
        }

        param = PacketUtil.toInt(data[4]) == 0x01;
        if (dabFunctionSettingStatus.softlinkSetting != param) {
            dabFunctionSettingStatus.softlinkSetting = param;
            result = true;
        }

        setChanged(result);
    }

    /**
     * HD Radio layout: byte 2 bsmSetting, 3 localSetting, 4 hdSeekSetting, 5 blendingSetting, 6
     * activeRadioSetting. Unlike the radio routine, there is no FM, TA or AF field.
     */
    private void parseHdRadioFunctionSetting(byte[] data) {
        HdRadioFunctionSettingStatus hdRadioFunctionSettingStatus = statusHolder.getCarDeviceStatus().hdRadioFunctionSettingStatus;
        boolean result = false;
        boolean param;

        param = PacketUtil.toInt(data[2]) == 0x01;
        if (hdRadioFunctionSettingStatus.bsmSetting != param) {
            hdRadioFunctionSettingStatus.bsmSetting = param;
            result = true;
        }

        LocalSetting localSetting = LocalSetting.valueOf(data[3]);
        if (hdRadioFunctionSettingStatus.localSetting != localSetting) {
            hdRadioFunctionSettingStatus.localSetting = localSetting;
            result = true;
        }

        param = PacketUtil.toInt(data[4]) == 0x01;
        if (hdRadioFunctionSettingStatus.hdSeekSetting != param) {
            hdRadioFunctionSettingStatus.hdSeekSetting = param;
            result = true;
        }

        param = PacketUtil.toInt(data[5]) == 0x01;
        if (hdRadioFunctionSettingStatus.blendingSetting != param) {
            hdRadioFunctionSettingStatus.blendingSetting = param;
            result = true;
        }

        param = PacketUtil.toInt(data[6]) == 0x01;
        if (hdRadioFunctionSettingStatus.activeRadioSetting != param) {
            hdRadioFunctionSettingStatus.activeRadioSetting = param;
            result = true;
        }

        setChanged(result);
    }

    @Override
    protected int getMinimumDataSize() {
        return 5;
    }
}
