/*
 * Applies a Jasper crossover notification or response to the car device status that StatusHolder
 * holds. isSupported accepts the two Jasper crossover packet ids. parseData then edits the shared
 * CrossoverSetting in place: it switches the mode, selects one filter's entry by data[1], and
 * overwrites that entry's on/off, cutoff and slope from data[2] through data[4]. data[0] is not
 * read.
 */
package com.selvedex.alternativeremote.protocol.parser.v2.low17;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CrossoverSetting;
import com.selvedex.alternativeremote.protocol.entity.HpfLpfSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperSlopeSetting;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

/**
 * Updates one filter's crossover entry and also switches the shared crossover setting to CRMODE_JASPER.
 */
public class JasperCrossoverSettingPacketParser extends AbstractPacketParser {

    public JasperCrossoverSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {

        IncomingPacketIdType packetType = packet.getPacketIdType();

        return (packetType == IncomingPacketIdType.JasperCrossoverSettingInfoNotification ||
                packetType == IncomingPacketIdType.JasperCrossoverSettingInfoResponse );
    }

    @Override
    protected void parseData(IncomingPacket packet) {

        byte[] data = packet.getData();

        // The setting object is changed in place, not replaced, so anything holding this
        // CrossoverSetting reference sees the new mode and values.
        CrossoverSetting crossoverSetting = statusHolder.getCarDeviceStatus().crossoverSetting;
        crossoverSetting.setMode(CrossoverSetting.CRMODE_JASPER);

        // Byte 1 picks the filter. If no entry matches it, the method returns, but CRMODE_JASPER has
        // already been set.
        CrossoverSetting.JasperCrossoverSetting jasperCrossoverSetting = crossoverSetting.findJasperCrossoverSetting(HpfLpfFilterType.valueOf(data[1]));
        if (jasperCrossoverSetting == null) {
            return;
        }
        // An LPF entry is always stored as ON_FIXED and data[2] is ignored for it. Every other
        // filter type takes its on/off setting from data[2]. Cutoff and slope are written in both
        // cases.
        if (jasperCrossoverSetting.hpfLpfFilterType == HpfLpfFilterType.Lpf) {
            jasperCrossoverSetting.hpfLpfSetting = HpfLpfSetting.ON_FIXED;
        } else {
            jasperCrossoverSetting.hpfLpfSetting = HpfLpfSetting.valueOf(data[2]);
        }
        jasperCrossoverSetting.cutoffSetting = JasperCutoffSetting.valueOf(data[3]);
        jasperCrossoverSetting.slopeSetting = JasperSlopeSetting.valueOf(data[4]);
    }

    /**
     * data[4] is the highest index read, so five bytes cover data[0] through data[4].
     */
    @Override
    protected int getMinimumDataSize() {
        return 5;
    }
}
