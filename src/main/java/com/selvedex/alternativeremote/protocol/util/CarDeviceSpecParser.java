/*
 * Decodes a device-spec response packet into a caller-supplied CarDeviceSpec by turning fixed byte
 * offsets and bit positions into capability flags and small enum settings. parse first rejects
 * packets of other id types. checkDataSize then picks a minimum length from the protocol major
 * version and throws before any field is written, so a failed call leaves the target untouched.
 * Base fields are read for every version, while parseV2 and parseV3 each return early below their
 * major version, so a version 3 packet passes through all three stages in order. The session
 * config only decides whether the SiriusXM source is hidden.
 */
package com.selvedex.alternativeremote.protocol.util;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.UnsupportedProtocolException;
import com.selvedex.alternativeremote.protocol.entity.AudioOutputMode;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.DabSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.HdRadioSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PresetEqualizerVariation;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.entity.TunerSettingSpec;

public class CarDeviceSpecParser {
    /**
     * Read only for its excludeSxmSupport flag, which drops SIRIUS_XM from the decoded source set.
     */
    private SessionConfig mSessionConfig;

    /**
     * Its major number selects both the minimum packet length and which of parseV2 and parseV3 do
     * any work.
     */
    private ProtocolVersion protocolVersion;

    private IncomingPacket packet;

    public CarDeviceSpecParser(SessionConfig sessionConfig, ProtocolVersion protocolVersion, IncomingPacket packet) {
        mSessionConfig = sessionConfig;
        this.protocolVersion = protocolVersion;
        this.packet = packet;
    }

    /**
     * Only DeviceSpecResponse packets qualify, and both parse and parseIfSupported gate on this
     * check.
     */
    public boolean isSupported() {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceSpecResponse;
    }

    /**
     * Writes into the given object rather than returning a new one and fills only the fields the
     * negotiated version covers, so fields from higher versions keep whatever values the object
     * already had.
     */
    public void parse(CarDeviceSpec carDeviceSpec) {
        if (!isSupported()) {
            throw new IllegalArgumentException("This packet is not DeviceSpec:" + packet);
        }

        // Runs before any read so that the fixed indexes below stay inside the array; it also
        // throws UnsupportedProtocolException for a major version other than 1, 2 or 3.
        checkDataSize();

        byte[] data = packet.getData();

        // Byte 0 is not read here; the accessory id is the unsigned 16-bit value starting at index
        // 1, and the max character length is the single byte at index 3.
        carDeviceSpec.accessoryId = PacketUtil.uShortToInt(data, 1);
        carDeviceSpec.maxCharLength = PacketUtil.toInt(data[3]);

        // Each enum constant tests its own bit in the source bitmap that begins at index 4;
        // INVALID is skipped because it is a placeholder rather than a real source.
        for (MediaSourceType mediaSourceType: MediaSourceType.values()) {
            if (mediaSourceType == MediaSourceType.INVALID) {
                continue;
            }
            if (mSessionConfig.excludeSxmSupport && mediaSourceType == MediaSourceType.SIRIUS_XM) {
                continue;
            }

            // Sources are only added to supportedSources, never removed, so any source already
            // present before the call stays present.
            if (mediaSourceType.isBitOn(data, 4)) {
                carDeviceSpec.supportedSources.add(mediaSourceType);
            }
        }

        // Bit 0 of byte 8 is the last value read for every version.
        carDeviceSpec.presetKeyEnabled = PacketUtil.isBitOn(data[8], 0);

        // Order matters for version 3: parseV3 reads extra bits from bytes 12, 16 and 20 that
        // parseV2 leaves alone, so the two stages together fill those bytes.
        parseV2(data, carDeviceSpec);
        parseV3(data, carDeviceSpec);
    }

    /**
     * Reads bytes 10 through 26, whose highest index fits inside the 28-byte minimum that
     * checkDataSize enforces for version 2 and up.
     */
    protected void parseV2(byte[] data, CarDeviceSpec carDeviceSpec) {
        if (protocolVersion.major < 2) {
            return;
        }

        carDeviceSpec.tuneMixSupported = PacketUtil.isBitOn(data[10], 1);
        carDeviceSpec.timeShiftSupported = PacketUtil.isBitOn(data[10], 0);

        carDeviceSpec.jasperAudioMenuSupported = PacketUtil.isBitOn(data[12], 5);
        carDeviceSpec.functionMenuSupported = PacketUtil.isBitOn(data[12], 4);
        carDeviceSpec.mixtraxMenuSupported = PacketUtil.isBitOn(data[12], 3);
        carDeviceSpec.illuminationMenuSupported = PacketUtil.isBitOn(data[12], 2);
        carDeviceSpec.audioMenuSupported = PacketUtil.isBitOn(data[12], 1);
        carDeviceSpec.systemMenuSupported = PacketUtil.isBitOn(data[12], 0);

        AudioSettingSpec audioSetting = carDeviceSpec.audioSettingSpec;
        audioSetting.listeningPositionSettingSupported = PacketUtil.isBitOn(data[14], 7);
        audioSetting.crossoverSettingSupported = PacketUtil.isBitOn(data[14], 6);
        audioSetting.speakerLevelSettingSupported = PacketUtil.isBitOn(data[14], 5);
        audioSetting.subwooferPhaseSettingSupported = PacketUtil.isBitOn(data[14], 4);
        audioSetting.subwooferSettingSupported = PacketUtil.isBitOn(data[14], 3);
        audioSetting.balanceSettingSupported = PacketUtil.isBitOn(data[14], 2);
        audioSetting.faderSettingSupported = PacketUtil.isBitOn(data[14], 1);
        audioSetting.equalizerSettingSupported = PacketUtil.isBitOn(data[14], 0);

        audioSetting.slaSettingSupported = PacketUtil.isBitOn(data[15], 7);
        audioSetting.alcSettingSupported = PacketUtil.isBitOn(data[15], 6);
        audioSetting.loudnessSettingSupported = PacketUtil.isBitOn(data[15], 5);
        audioSetting.bassBoosterSettingSupported = PacketUtil.isBitOn(data[15], 4);
        audioSetting.loadSettingSupported = PacketUtil.isBitOn(data[15], 3);
        audioSetting.saveSettingSupported = PacketUtil.isBitOn(data[15], 2);
        audioSetting.aeqSettingSupported = PacketUtil.isBitOn(data[15], 1);
        audioSetting.timeAlignmentSettingSupported = PacketUtil.isBitOn(data[15], 0);

        audioSetting.audioDataBulkUpdateSupported = PacketUtil.isBitOn(data[16], 0);

        audioSetting.loadSoundSettingSupported = PacketUtil.isBitOn(data[18], 5);
        audioSetting.loadAeqSettingSupported = PacketUtil.isBitOn(data[18], 4);
        audioSetting.timeAlignmentPresetAtaSupported = PacketUtil.isBitOn(data[18], 3);
        // Byte 18 packs three single-bit flags together with two small numeric fields;
        // PresetEqualizerVariation and AudioOutputMode each map the extracted number to their own
        // constants.
        audioSetting.presetEqualizerVariation = PresetEqualizerVariation.valueOf(
                PacketUtil.getBitsValue(data[18], 1, 2));
        audioSetting.audioOutputMode = AudioOutputMode.valueOf(
                PacketUtil.getBitsValue(data[18], 0, 1));

        // These three flags say which tuner kinds exist, while the setting-spec objects below say
        // which settings each kind offers.
        carDeviceSpec.dabFunctionSupported = PacketUtil.isBitOn(data[20], 2);
        carDeviceSpec.hdRadioFunctionSupported = PacketUtil.isBitOn(data[20], 1);
        carDeviceSpec.tunerFunctionSupported = PacketUtil.isBitOn(data[20], 0);

        TunerSettingSpec tunerSetting = carDeviceSpec.tunerSettingSpec;
        tunerSetting.alarmSettingSupported = PacketUtil.isBitOn(data[22], 7);
        tunerSetting.newsSettingSupported = PacketUtil.isBitOn(data[22], 6);
        tunerSetting.afSettingSupported = PacketUtil.isBitOn(data[22], 5);
        tunerSetting.taSettingSupported = PacketUtil.isBitOn(data[22], 4);
        tunerSetting.localSettingSupported = PacketUtil.isBitOn(data[22], 3);
        tunerSetting.regSettingSupported = PacketUtil.isBitOn(data[22], 2);
        tunerSetting.bsmSettingSupported = PacketUtil.isBitOn(data[22], 1);
        tunerSetting.fmSettingSupported = PacketUtil.isBitOn(data[22], 0);
        tunerSetting.pchManualSupported = PacketUtil.isBitOn(data[23], 0);

        HdRadioSettingSpec hdRadioSetting = carDeviceSpec.hdRadioSettingSpec;
        hdRadioSetting.activeRadioSettingSupported = PacketUtil.isBitOn(data[24], 4);
        hdRadioSetting.blendingSettingSupported = PacketUtil.isBitOn(data[24], 3);
        hdRadioSetting.hdSeekSettingSupported = PacketUtil.isBitOn(data[24], 2);
        hdRadioSetting.localSettingSupported = PacketUtil.isBitOn(data[24], 1);
        hdRadioSetting.bsmSettingSupported = PacketUtil.isBitOn(data[24], 0);

        DabSettingSpec dabSetting = carDeviceSpec.dabSettingSpec;
        dabSetting.taSettingSupported = PacketUtil.isBitOn(data[25], 2);
        dabSetting.serviceFollowSettingSupported = PacketUtil.isBitOn(data[25], 1);
        dabSetting.softlinkSettingSupported = PacketUtil.isBitOn(data[25], 0);

        IlluminationSettingSpec illuminationSetting = carDeviceSpec.illuminationSettingSpec;
        illuminationSetting.hotaruNoHikariLikeSettingSupported = PacketUtil.isBitOn(data[26], 7);
        illuminationSetting.btPhoneColorSettingSupported = PacketUtil.isBitOn(data[26], 6);
        illuminationSetting.brightnessSettingSupported = PacketUtil.isBitOn(data[26], 5);
        illuminationSetting.dimmerSettingSupported = PacketUtil.isBitOn(data[26], 4);
        illuminationSetting.colorCustomDispSettingSupported = PacketUtil.isBitOn(data[26], 3);
        illuminationSetting.colorCustomKeySettingSupported = PacketUtil.isBitOn(data[26], 2);
        illuminationSetting.dispColorSettingSupported = PacketUtil.isBitOn(data[26], 1);
        illuminationSetting.keyColorSettingSupported = PacketUtil.isBitOn(data[26], 0);
    }

    /**
     * Only runs for major 3 and above; its highest read, byte 29, is why version 3 needs at least
     * 30 bytes.
     */
    protected void parseV3(byte[] data, CarDeviceSpec carDeviceSpec) {
        if (protocolVersion.major < 3) {
            return;
        }

        // Bits 7 and 6 of byte 12 extend the menu flags that parseV2 read from bits 0 to 5 of the
        // same byte.
        carDeviceSpec.phoneSettingsSupported = PacketUtil.isBitOn(data[12], 7);
        carDeviceSpec.ac2AudioMenuSupported = PacketUtil.isBitOn(data[12], 6);

        carDeviceSpec.audioSettingSpec.levelSettingSupported = PacketUtil.isBitOn(data[16], 2);
        carDeviceSpec.audioSettingSpec.beatBlasterSettingSupported = PacketUtil.isBitOn(data[16], 1);

        carDeviceSpec.btAudioFunctionSupported = PacketUtil.isBitOn(data[20], 3);
        
        carDeviceSpec.illuminationSettingSpec.dispBrightnessSettingSupported = PacketUtil.isBitOn(data[27], 1);
        carDeviceSpec.illuminationSettingSpec.keyBrightnessSettingSupported = PacketUtil.isBitOn(data[27], 0);
        
        carDeviceSpec.btAudioSettingSpec.audioDeviceSelectSupported = PacketUtil.isBitOn(data[28], 0);
        
        carDeviceSpec.carModelSpecificSettingSpec.illumiColorSettingSupported = PacketUtil.isBitOn(data[29], 1);
        carDeviceSpec.carModelSpecificSettingSpec.audioSettingSupported = PacketUtil.isBitOn(data[29], 0);
    }

    /**
     * Worked case: a version 2 payload of 27 bytes is rejected because 27 < 28, while a major
     * version of 4 throws UnsupportedProtocolException whatever the length.
     */
    protected void checkDataSize() {
        byte[] data = packet.getData();

        int minSize;
        switch(protocolVersion.major) {
            case 1:
                minSize = 10;
                break;
            case 2:
                minSize = 28;
                break;
            case 3:
                minSize = 30;
                break;
            default:
                throw new UnsupportedProtocolException(protocolVersion);
        }

        // A length equal to the minimum passes; only shorter arrays are rejected.
        if (data.length < minSize) {
            throw new IllegalArgumentException("data size must be greater equal than " + minSize + " bytes");
        }
    }

    /**
     * このパケットのIdTypeの場合のみ解析する。
     * @return メソッド内で解析した場合にtrueが返却されます。
     */
    public boolean parseIfSupported(CarDeviceSpec carDeviceSpec) {
        // Returns false without touching the target for other packet types; a matching packet can
        // still throw from parse on a short payload or an unknown version.
        if (isSupported()) {
            parse(carDeviceSpec);
            return true;
        }
        return false;
    }
}
