/*
 * Decodes a radio-info notification into the shared RadioInfo held by StatusHolder, overwriting
 * its fields in place instead of creating a new object. The frequency bounds and the current
 * frequency are read as unsigned 4-byte values, the band and unit come from single bytes, and the
 * two trailing fields are unsigned 2-byte values. Once the fields are stored, the current
 * frequency is passed to the preset channel dictionary. The change flag is set only when RadioInfo
 * does not report a search status.
 */
package com.selvedex.alternativeremote.protocol.parser.v1;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

/**
 * Radioの周波数やチューニング情報を扱う<br>
 * <br>
 * 受け取ったデータとStatusHolderの対応は以下：<br>
 * ・最小周波数　  → {@link RadioInfo#minimumFrequency} <br>
 * ・最大周波数　  → {@link RadioInfo#maximumFrequency} <br>
 * ・現在の周波数　→ {@link RadioInfo#currentFrequency} <br>
 * ・周波数単位　　→ {@link RadioInfo#frequencyUnit} <br>
 * ・バンド　　　　→ {@link RadioInfo#band} <br>
 * ・PI情報　　　　→ {@link RadioInfo#pi} <br>
 * ・インデックス　→ {@link RadioInfo#index} <br>
 */
public class RadioInfoParser extends AbstractPacketParser {


    public RadioInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }


    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceRadioInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        RadioInfo radioInfo = statusHolder.getCarDeviceMediaInfoHolder().radioInfo;

        // Offsets 1, 5 and 9 are four bytes apart, one 4-byte unsigned value each; byte 0 is not
        // read. Reading into a long keeps values above the signed int range positive.
        radioInfo.minimumFrequency = PacketUtil.uIntToLong(data, 1);
        radioInfo.maximumFrequency = PacketUtil.uIntToLong(data, 5);
        radioInfo.currentFrequency = PacketUtil.uIntToLong(data, 9);
        radioInfo.band = RadioBandType.valueOf(data[14]);
        radioInfo.frequencyUnit = TunerFrequencyUnit.valueOf(data[13], MediaSourceType.RADIO);
        radioInfo.pi = PacketUtil.uShortToInt(data, 15);
        radioInfo.index = PacketUtil.uShortToInt(data, 17);

        // Must stay after the band and currentFrequency assignments because it reads both from
        // radioInfo; moved above them it would pass the previous packet's values.
        statusHolder.getPresetChannelDictionary().applyFrequency(MediaSourceType.RADIO, radioInfo.band.code, radioInfo.currentFrequency);

        // During a search the values are still stored, but the update is reported as unchanged.
        this.setChanged(!radioInfo.isSearchStatus());
    }

    @Override
    protected int getMinimumDataSize() {
        // The last field read is the 2-byte value at offset 17, so offsets 0 to 18, 19 bytes, are
        // the least the parse needs.
        return 19;
    }
}
