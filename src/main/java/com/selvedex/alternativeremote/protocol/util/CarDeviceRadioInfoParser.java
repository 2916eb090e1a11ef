/*
 * Decodes the car device's tuner status notifications for analogue radio, DAB and HD Radio into
 * the matching info object of a CarDeviceMediaInfoHolder. parse validates the packet id and a
 * minimum length for each type. It then reads the frequency range, current frequency, unit and
 * band, which all three types share at fixed offsets, followed by the type-specific fields. After
 * filling an info object it passes the source, band code and current frequency to the
 * PresetChannelDictionary, so each parsed packet updates both the holder and the dictionary.
 */
package com.selvedex.alternativeremote.protocol.util;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.DabBandType;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioBandType;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;

public class CarDeviceRadioInfoParser {
    /**
     * Receives the source, band code and current frequency after each successful parse.
     */
    private PresetChannelDictionary dictionary;
    private IncomingPacket packet;

    public CarDeviceRadioInfoParser(PresetChannelDictionary dictionary,
                                    IncomingPacket packet) {
        this.dictionary = dictionary;
        this.packet = packet;
    }

    /**
     * Check the IncomingPacket is DeviceRadioInfoNotification, DeviceDABInfoNotification
     * or DeviceHDRadioInfoNotification
     */
    public boolean isSupported() {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.DeviceRadioInfoNotification ||
               packetIdType == IncomingPacketIdType.DeviceDABInfoNotification ||
               packetIdType == IncomingPacketIdType.DeviceHDRadioInfoNotification;
    }

    /**
     * Extract data in packet then save to param carDeviceMediaInfoHolder. Make sure that
     * packet type is DeviceRadioInfoNotification, DeviceDABInfoNotification or
     * DeviceHDRadioInfoNotification before calling this method
     */
    public void parse(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder) {
        if (!isSupported()) {
            throw new IllegalArgumentException("Unsupported IncomingPacket:" + packet);
        }

        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        byte[] data = packet.getData();
        int dataLength = data.length;
        // Each minimum follows from the last byte that type reads. Radio ends with a 16-bit index
        // at bytes 17-18 (19 bytes), DAB with a one-byte index at byte 23 (24 bytes), and HD Radio
        // with a 16-bit index at bytes 16-17 (18 bytes). All three exceed the 15 bytes that the
        // shared reads below need.
        if (packetIdType == IncomingPacketIdType.DeviceRadioInfoNotification && dataLength < 19) {
            throw new IllegalArgumentException("data length of DeviceRadioInfoNotification must be greater equal than 19 bytes.");
        } else if (packetIdType == IncomingPacketIdType.DeviceDABInfoNotification && dataLength < 24) {
            throw new IllegalArgumentException("data length of DeviceDABInfoNotification must be greater equal than 24 bytes.");
        } else if (packetIdType == IncomingPacketIdType.DeviceHDRadioInfoNotification && dataLength < 18) {
            throw new IllegalArgumentException("data length of DeviceHDRadioInfoNotification must be greater equal than 18 bytes.");
        }

        // Reads three unsigned 32-bit values at offsets 1, 5 and 9. They are held in long so that
        // values above Integer.MAX_VALUE stay positive. Byte 13 is the frequency unit and byte 14
        // is the band.
        long minimumFrequency = PacketUtil.uIntToLong(data, 1);
        long maximumFrequency = PacketUtil.uIntToLong(data, 5);
        long currentFrequency = PacketUtil.uIntToLong(data, 9);
        byte bandCode = data[14];
        
        if (packetIdType == IncomingPacketIdType.DeviceRadioInfoNotification) {
            RadioInfo radioInfo = carDeviceMediaInfoHolder.radioInfo;
            radioInfo.minimumFrequency = minimumFrequency;
            radioInfo.maximumFrequency = maximumFrequency;
            radioInfo.currentFrequency = currentFrequency;
            // The unit byte is decoded in the context of the source, so the same byte is
            // interpreted per RADIO, DAB or HD_RADIO.
            radioInfo.frequencyUnit = TunerFrequencyUnit.valueOf(data[13], MediaSourceType.RADIO);
            radioInfo.band = RadioBandType.valueOf(bandCode);
            radioInfo.pi = PacketUtil.uShortToInt(data, 15);
            radioInfo.index = PacketUtil.uShortToInt(data, 17);

            // This call must run after band and currentFrequency are assigned, because it reads
            // them back from radioInfo.
            dictionary.applyFrequency(MediaSourceType.RADIO, radioInfo.band.code,
                    radioInfo.currentFrequency);

        } else if (packetIdType == IncomingPacketIdType.DeviceDABInfoNotification) {
            DabInfo dabInfo = carDeviceMediaInfoHolder.dabInfo;
            dabInfo.minimumFrequency = minimumFrequency;
            dabInfo.maximumFrequency = maximumFrequency;
            dabInfo.currentFrequency = currentFrequency;
            dabInfo.frequencyUnit = TunerFrequencyUnit.valueOf(data[13], MediaSourceType.DAB);
            dabInfo.band = DabBandType.valueOf(bandCode);
            dabInfo.eid = PacketUtil.uShortToInt(data, 15);
            // The DAB layout is eid as 16 bits at byte 15, sid as 32 bits at bytes 17-20, scids as
            // 16 bits at bytes 21-22, and index as one unsigned byte at byte 23.
            dabInfo.sid = PacketUtil.uIntToLong(data, 17);
            dabInfo.scids = PacketUtil.uShortToInt(data, 21);
            dabInfo.index = PacketUtil.uByteToInt(data[23]);

            dictionary.applyFrequency(MediaSourceType.DAB, dabInfo.band.code, dabInfo.currentFrequency);

        } else if (packetIdType == IncomingPacketIdType.DeviceHDRadioInfoNotification) {
            HdRadioInfo hdRadioInfo = carDeviceMediaInfoHolder.hdRadioInfo;
            hdRadioInfo.minimumFrequency = minimumFrequency;
            hdRadioInfo.maximumFrequency = maximumFrequency;
            hdRadioInfo.currentFrequency = currentFrequency;
            hdRadioInfo.frequencyUnit = TunerFrequencyUnit.valueOf(data[13], MediaSourceType.HD_RADIO);
            hdRadioInfo.band = HdRadioBandType.valueOf(bandCode);
            // The HD Radio multicast channel is a single byte at offset 15, read with
            // PacketUtil.toInt. The 16-bit index follows at bytes 16-17.
            hdRadioInfo.multicastChannelNumber = PacketUtil.toInt(data[15]);
            hdRadioInfo.index = PacketUtil.uShortToInt(data, 16);

            dictionary.applyFrequency(MediaSourceType.HD_RADIO, hdRadioInfo.band.code,
                    hdRadioInfo.currentFrequency);
        }
    }

    /**
     * For other packet ids this returns false without touching the holder or the dictionary.
     * Supported ids can still throw when the payload is shorter than their minimum length.
     */
    public boolean parseIfSupported(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder) {
        if (isSupported()) {
            parse(carDeviceMediaInfoHolder);
            return true;
        }
        return false;
    }
}
