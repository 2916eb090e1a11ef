/*
 * Updates one speaker's crossover setting from a notification or response. Offset 1 selects the
 * speaker; if the crossover setting has no entry for it, the packet is dropped. Offset 2 gives the
 * HPF/LPF setting, and offsets 3 and 4 give cutoff and slope. How those two bytes are read depends
 * on the speaker type and, for standard-mode speakers, on which audio menu flags are set in the
 * car device spec at parse time. A standard-mode speaker on a device with neither flag set raises
 * an AssertionError.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.Ac2StandardCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.Ac2StandardSubwooferSlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CrossoverSetting;
import com.selvedex.alternativeremote.protocol.entity.HpfLpfSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;
import com.selvedex.alternativeremote.protocol.entity.StandardCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.StandardSlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.TwoWayNetworkMidLpfHighHpfCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.TwoWayNetworkSubwooferLpfMidHpfCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.TwoWayNetworkSubwooferLpfSlopeSetting;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class CrossoverSettingPacketParser extends AbstractPacketParser {

    public CrossoverSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType idType = packet.getPacketIdType();
        return idType == IncomingPacketIdType.CrossoverSettingInfoNotification
                || idType == IncomingPacketIdType.CrossoverSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();
        CrossoverSetting.SpeakerCrossoverSetting setting = statusHolder.getCarDeviceStatus().crossoverSetting.findSpeakerCrossoverSetting(SpeakerType.valueOf(data[1]));
        // With no matching entry, nothing is changed, not even hpfLpfSetting.
        if(setting == null) {
            return;
        }

        // Written before the type-specific decoding, so it keeps the new value even if a later
        // step throws.
        setting.hpfLpfSetting = HpfLpfSetting.valueOf(data[2]);

        CarDeviceSpec carDeviceSpec = statusHolder.getCarDeviceSpec();
        // Front, Rear and the standard-mode subwoofer use the standard cutoff tables. The 2-way
        // network subwoofer and Mid HPF share one table, and Mid LPF and High share another. Any
        // type not listed keeps its previous cutoffSetting.
        switch (setting.speakerType) {
            case Front:
            case Rear:
            case SubwooferStandardMode:
                // The AC2 flag is checked first, so a device reporting both menus is decoded with
                // the AC2 table.
                if(carDeviceSpec.ac2AudioMenuSupported) {
                    setting.cutoffSetting = Ac2StandardCutoffSetting.valueOf(data[3]);
                } else if(carDeviceSpec.audioMenuSupported) {
                    setting.cutoffSetting = StandardCutoffSetting.valueOf(data[3]);
                } else {
                    throw new AssertionError("No Audio Menu Supported");
                }
                break;
            case Subwoofer2WayNetworkMode:
            case MidHPF:
                setting.cutoffSetting = TwoWayNetworkSubwooferLpfMidHpfCutoffSetting.valueOf(data[3]);
                break;
            case MidLPF:
            case High:
                setting.cutoffSetting = TwoWayNetworkMidLpfHighHpfCutoffSetting.valueOf(data[3]);
                break;

            default:
        }
        // Slope groups differ from the cutoff groups. Front and Rear always use the standard slope
        // table, only the standard-mode subwoofer depends on the menu flags, and Mid HPF, Mid LPF
        // and High share one 2-way network table.
        switch (setting.speakerType) {
            case Front:
            case Rear:
                setting.slopeSetting = StandardSlopeSetting.valueOf(data[4]);
                break;
            case SubwooferStandardMode:
                if(carDeviceSpec.ac2AudioMenuSupported) {
                    setting.slopeSetting = Ac2StandardSubwooferSlopeSetting.valueOf(data[4]);
                }else if(carDeviceSpec.audioMenuSupported) {
                    setting.slopeSetting = StandardSlopeSetting.valueOf(data[4]);
                } else {
                    throw new AssertionError("No Audio Menu Supported");
                }
                break;
            case Subwoofer2WayNetworkMode:
                setting.slopeSetting = TwoWayNetworkSubwooferLpfSlopeSetting.valueOf(data[4]);
                break;
            case MidHPF:
            case MidLPF:
            case High:
                setting.slopeSetting = TwoWayNetworkMidHpfMidLpfHighHpfSlopeSetting.valueOf(data[4]);
                break;

            // Speaker types not listed keep their previous slope setting.
            default:
        }

    }

    @Override
    protected int getMinimumDataSize() {
        // Offset 4, the slope byte, is the last byte read.
        return 5;
    }
}
