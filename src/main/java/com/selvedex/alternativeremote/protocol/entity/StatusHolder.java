/*
 * Holds the state of one session with a car device: the negotiated protocol version, the car and
 * phone specs and statuses, the media info, the current interrupt and the preset dictionary,
 * together with derived checks on what the app may show or send. The six spec and status objects
 * are created once and cleared in place by reset(), so references that callers keep stay valid
 * across reconnects. Most checks combine three things: the session status, a car-spec "supported"
 * flag and a car-status "enabled" flag. The should... methods add a check that the matching
 * request status is still NOT_SENT, so each settings request goes out once per reset.
 */
package com.selvedex.alternativeremote.protocol.entity;

import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.DAB;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.HD_RADIO;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.RADIO;
import static com.selvedex.alternativeremote.protocol.entity.MediaSourceType.SIRIUS_XM;
import static com.selvedex.alternativeremote.protocol.entity.RequestStatus.NOT_SENT;
import static com.selvedex.alternativeremote.protocol.entity.SessionStatus.CONNECTED;
import static com.selvedex.alternativeremote.protocol.entity.SessionStatus.DISCONNECTED;

import androidx.collection.SparseArrayCompat;

import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.util.PresetChannelDictionary;

public class StatusHolder {
    /**
     * Final and reset in place rather than replaced, so these getters return the same instance for
     * the life of the holder.
     */
    private final ProtocolSpec protocolSpec = new ProtocolSpec();
    private final CarDeviceSpec carDeviceSpec = new CarDeviceSpec();
    private final SmartPhoneSpec smartPhoneSpec = new SmartPhoneSpec();
    private final CarDeviceStatus carDeviceStatus = new CarDeviceStatus();
    private final SmartPhoneStatus smartPhoneStatus = new SmartPhoneStatus();
    private final CarDeviceMediaInfoHolder carDeviceMediaInfoHolder = new CarDeviceMediaInfoHolder();
    /**
     * Checked only by isAutoPairingSupported, which needs it to be 19 or higher.
     */
    public final int sdkVersion;
    /**
     * May be null; isTimeSyncEnabled then reports false.
     */
    private final AppSettingStore appSettingStore;

    private SessionStatus status = DISCONNECTED;
    /**
     * Set by callers and cleared to false by reset().
     */
    private boolean firstSmartPhoneStatusSent;

    private CarDeviceInterrupt carDeviceInterrupt;
    private String btDeviceName;
    private ConnectionType connectionType;
    private PresetChannelDictionary presetChannelDictionary = new PresetChannelDictionary();

    public StatusHolder(int sdkVersion, AppSettingStore appSettingStore) {
        this.sdkVersion = sdkVersion;
        this.appSettingStore = appSettingStore;
    }

    public SessionStatus getSessionStatus() {
        return status;
    }

    public void setSessionStatus(SessionStatus s) {
        if (status != s) {
            status = s;
        }
    }

    public ProtocolSpec getProtocolSpec() {
        return protocolSpec;
    }

    public CarDeviceSpec getCarDeviceSpec() {
        return carDeviceSpec;
    }

    public SmartPhoneSpec getSmartPhoneSpec() {
        return smartPhoneSpec;
    }

    public CarDeviceStatus getCarDeviceStatus() {
        return carDeviceStatus;
    }

    public SmartPhoneStatus getSmartPhoneStatus() {
        return smartPhoneStatus;
    }

    public CarDeviceMediaInfoHolder getCarDeviceMediaInfoHolder() {
        return carDeviceMediaInfoHolder;
    }

    public CarDeviceInterrupt getCarDeviceInterrupt() {
        return carDeviceInterrupt;
    }

    public void setCarDeviceInterrupt(CarDeviceInterrupt carDeviceInterrupt) {
        this.carDeviceInterrupt = carDeviceInterrupt;
    }

    public boolean isInterrupted() {
        // Null-safe: with no interrupt recorded this is false, not an exception.
        return carDeviceInterrupt != null && carDeviceInterrupt.type.interrupted;
    }

    public String getBtDeviceName() {
        return btDeviceName;
    }

    public void setBtDeviceName(String btDeviceName) {
        this.btDeviceName = btDeviceName;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public PresetChannelDictionary getPresetChannelDictionary() {
        return presetChannelDictionary;
    }

    public boolean isFirstSmartPhoneStatusSent() {
        return firstSmartPhoneStatusSent;
    }

    public void setFirstSmartPhoneStatusSent(boolean firstSmartPhoneStatusSent) {
        this.firstSmartPhoneStatusSent = firstSmartPhoneStatusSent;
    }

    /**
     * Returns null for the radio-like sources, which findRadioInfoByMediaSourceType covers, and
     * for any source not listed. A null argument throws NullPointerException, because a Java
     * switch on a null enum does.
     */
    public AbstractMediaInfo findMediaInfoByMediaSourceType(MediaSourceType mediaSourceType) {
        AbstractMediaInfo mediaInfo = null;
        CarDeviceMediaInfoHolder h = getCarDeviceMediaInfoHolder();
        switch (mediaSourceType) {
            case CD:
                mediaInfo = h.cdInfo;
                break;
            case USB:
                mediaInfo = h.usbMediaInfo;
                break;
            case PANDORA:
                mediaInfo = h.pandoraMediaInfo;
                break;
            case SPOTIFY:
                mediaInfo = h.spotifyMediaInfo;
                break;
            case BT_AUDIO:
                mediaInfo = h.btAudioInfo;
                break;
            default:
                break;
        }
        return mediaInfo;
    }

    /**
     * Covers only RADIO, DAB, HD_RADIO and SIRIUS_XM; any other source gives null.
     */
    public AbstractRadioInfo findRadioInfoByMediaSourceType(MediaSourceType mediaSourceType) {
        AbstractRadioInfo info = null;
        CarDeviceMediaInfoHolder h = getCarDeviceMediaInfoHolder();
        switch (mediaSourceType) {
            case RADIO:
                info = h.radioInfo;
                break;
            case DAB:
                info = h.dabInfo;
                break;
            case HD_RADIO:
                info = h.hdRadioInfo;
                break;
            case SIRIUS_XM:
                info = h.sxmMediaInfo;
                break;
            default:
                break;
        }
        return info;
    }

    /**
     * Clears per-connection state but keeps sdkVersion and appSettingStore. Clearing the request
     * statuses inside carDeviceStatus makes the should... checks true again after the next
     * connect.
     */
    public void reset() {
        btDeviceName = null;
        connectionType = null;
        setSessionStatus(DISCONNECTED);
        protocolSpec.reset();
        carDeviceSpec.reset();
        carDeviceStatus.reset();
        firstSmartPhoneStatusSent = false;
        smartPhoneStatus.reset();
        carDeviceMediaInfoHolder.reset();
        carDeviceInterrupt = null;
        presetChannelDictionary.reset();
    }

    public boolean shouldSendSettingStatusRequest() {
        // Reads connectingProtocolVersion directly, so it must be non-null here, unlike in
        // isProtocolVersionAtLeast.
        return protocolSpec.connectingProtocolVersion.major >= 2;
    }

    public boolean isListSupported() {
        // Unlike shouldSendSettingStatusRequest, this also excludes both accessory IDs that
        // isModel17ULLow and isModel19ULLow test.
        return protocolSpec.connectingProtocolVersion.major >= 2 && !isModel17ULLow() && !isModel19ULLow();
    }

    /**
     * Only the four sources handled in canSendFunctionSettingRequests have a request status. For
     * example, with RADIO and the tuner status already sent, this returns false even though
     * sending is allowed.
     */
    public boolean shouldSendFunctionSettingRequests() {
        if (!canSendFunctionSettingRequests()) {
            return false;
        }

        switch (carDeviceStatus.sourceType) {
            case RADIO:
                return carDeviceStatus.tunerFunctionSettingStatus.requestStatus == NOT_SENT;
            case DAB:
                return carDeviceStatus.dabFunctionSettingStatus.requestStatus == NOT_SENT;
            case HD_RADIO:
                return carDeviceStatus.hdRadioFunctionSettingStatus.requestStatus == NOT_SENT;
            case BT_AUDIO:
                return carDeviceStatus.btAudioFunctionSettingStatus.requestStatus == NOT_SENT;
            default:
                return false;
        }
    }

    /**
     * Checks the session, the global function-menu spec and status flags, then the per-source
     * pair. A source other than RADIO, DAB, HD_RADIO or BT_AUDIO always gives false.
     */
    public boolean canSendFunctionSettingRequests() {
        if (status != CONNECTED) {
            return false;
        }
        if (!carDeviceSpec.functionMenuSupported) {
            return false;
        }
        if (!carDeviceStatus.functionSettingEnabled) {
            return false;
        }

        switch (carDeviceStatus.sourceType) {
            case RADIO:
                return carDeviceSpec.tunerFunctionSupported &&
                        carDeviceStatus.tunerFunctionSettingEnabled;
            case DAB:
                return carDeviceSpec.dabFunctionSupported &&
                        carDeviceStatus.dabFunctionSettingEnabled;
            case HD_RADIO:
                return carDeviceSpec.hdRadioFunctionSupported &&
                        carDeviceStatus.hdRadioFunctionSettingEnabled;
            case BT_AUDIO:
                return carDeviceSpec.btAudioFunctionSupported &&
                        carDeviceStatus.btAudioFunctionSettingEnabled;
            default:
                return false;
        }
    }

    /**
     * All three audio menu variants share one audioSettingStatus request status, so a single
     * request covers whichever variant is enabled.
     */
    public boolean shouldSendAudioSettingRequests() {
        return canSendAudioSettingRequests() &&
                carDeviceStatus.audioSettingStatus.requestStatus == NOT_SENT;
    }

    public boolean canSendAudioSettingRequests() {
        // Any one of the three variants is enough, provided its spec flag and status flag are both
        // set.
        return status == CONNECTED && (isOpalAudioMenuEnabled() ||
                isJasperAudioMenuEnabled() || isAc2AudioMenuEnabled());
    }

    public boolean isOpalAudioMenuEnabled() {
        return carDeviceSpec.audioMenuSupported && carDeviceStatus.audioSettingEnabled;
    }

    public boolean isJasperAudioMenuEnabled() {
        return carDeviceSpec.jasperAudioMenuSupported && carDeviceStatus.jasperAudioSettingEnabled;
    }

    public boolean isAc2AudioMenuEnabled() {
        return carDeviceSpec.ac2AudioMenuSupported && carDeviceStatus.ac2AudioSettingEnabled;
    }

    public boolean shouldSendIlluminationSettingRequests() {
        return canSendIlluminationSettingRequests() &&
                carDeviceStatus.illuminationSettingStatus.requestStatus == NOT_SENT;
    }

    public boolean canSendIlluminationSettingRequests() {
        return status == CONNECTED && carDeviceSpec.illuminationMenuSupported &&
                carDeviceStatus.illuminationSettingEnabled;
    }

    public boolean isSxmSubscriptionUpdate() {
        return carDeviceStatus.sourceType == MediaSourceType.SIRIUS_XM &&
                carDeviceMediaInfoHolder.sxmMediaInfo.subscriptionUpdatingShowing;
    }

    /**
     * Looks only at spec flags. isAudioMenuAvailable below also needs the status flags, and
     * neither checks the session status.
     */
    public boolean isAudioMenuSupported() {
        return carDeviceSpec.audioMenuSupported || carDeviceSpec.jasperAudioMenuSupported ||
                carDeviceSpec.ac2AudioMenuSupported;
    }

    public boolean isAudioMenuAvailable() {
        return isOpalAudioMenuEnabled() || isJasperAudioMenuEnabled() || isAc2AudioMenuEnabled();
    }

    public boolean isIlluminationMenuAvailable() {
        return carDeviceSpec.illuminationMenuSupported && carDeviceStatus.illuminationSettingEnabled;
    }

    public boolean isFunctionMenuAvailable() {
        return carDeviceSpec.functionMenuSupported && carDeviceStatus.functionSettingEnabled;
    }

    public boolean isJasperSlaAvailable() {
        // Reads only the status flag, with no spec or session check.
        return carDeviceStatus.audioSettingStatus.slaSettingEnabled;
    }

    public boolean isJasperFaderBalanceAvailable() {
        return carDeviceStatus.audioSettingStatus.faderSettingEnabled ||
                carDeviceStatus.audioSettingStatus.balanceSettingEnabled;
    }

    public boolean isDeviceModelRequestRequired() {
        // Excludes isModel17ULLow but not isModel19ULLow, so the second model still gets a device
        // model request.
        return protocolSpec.connectingProtocolVersion.major >= 2 && !isModel17ULLow();
    }

    public boolean isDeviceBtAddressRequestRequired() {
        return protocolSpec.connectingProtocolVersion.major >= 3;
    }

    public boolean isTimeNotificationRequired() {
        // All three conditions must hold; time sync comes from the app setting, not from the car.
        return protocolSpec.connectingProtocolVersion.major >= 2 && isTimeSyncEnabled()
                && !isModel17ULLow();
    }

    public boolean isModel17ULLow() {
        return carDeviceSpec.accessoryId == 0x1001;
    }

    public boolean isModel19ULLow() {
        return carDeviceSpec.accessoryId == 0x3001;
    }

    public boolean isTimeSyncEnabled() {
        if (appSettingStore != null) {
            return appSettingStore.isTimeSyncEnabled();
        }
        return false;
    }

    /**
     * This is at-or-after, because of isUpperEqualsThan. It returns false before
     * a version has been negotiated.
     */
    public boolean isProtocolVersionAtLeast(ProtocolVersion version) {
        if (getProtocolSpec().connectingProtocolVersion != null) {
            return getProtocolSpec().connectingProtocolVersion.isUpperEqualsThan(version);
        }
        return false;
    }

    public boolean isPhoneSettingSupported() {
        return carDeviceSpec.phoneSettingsSupported;
    }

    public boolean isPhoneSettingAvailable() {
        return carDeviceSpec.phoneSettingsSupported && carDeviceStatus.phoneSettingEnabled;
    }

    public boolean isDeviceListAvailable() {
        return isPhoneSettingAvailable() && carDeviceStatus.phoneSettingStatus.deviceListEnabled;
    }

    public boolean isSearchListAvailable() {
        return isPhoneSettingAvailable() && carDeviceStatus.phoneSettingStatus.inquiryEnabled;
    }

    public boolean isSettingListAvailable(SettingListType type) {
        switch (type) {
            case DeviceList:
                return isDeviceListAvailable();
            case SearchList:
                return isSearchListAvailable();
            default:
                return false;
        }
    }

    /**
     * With no car-specific audio menu the bands are always enabled; with one they are enabled only
     * under COMMON_CUSTOM.
     */
    public boolean isEqualizerBandEnabled() {
        return !isCarSpecificAudioMenuSupported() || carDeviceStatus.equalizerSetting.equalizerSettingType
                == EqualizerSettingType.COMMON_CUSTOM;
    }

    public boolean isEqualizerLevelControlEnabled() {
        // Needs a car-specific menu, which is the opposite of the first case in
        // isEqualizerBandEnabled. It is false under both FLAT and COMMON_CUSTOM, so bands and
        // level control are never both enabled.
        return isCarSpecificAudioMenuSupported() && carDeviceStatus.audioSettingStatus.levelSettingEnabled &&
                carDeviceStatus.equalizerSetting.equalizerSettingType
                        != EqualizerSettingType.FLAT &&
                carDeviceStatus.equalizerSetting.equalizerSettingType
                        != EqualizerSettingType.COMMON_CUSTOM;
    }

    public boolean isCarSpecificAudioMenuSupported() {
        return carDeviceSpec.carModelSpecificSettingSpec.audioSettingSupported;
    }

    /**
     * Builds a new array on every call, copying band1 onward. Opal takes priority over Jasper, and
     * Jasper over AC2. Example: AC2 enabled with a car-specific menu and COMMON_CUSTOM, so bands
     * are enabled and Opal and Jasper are not, which gives 5 values. When bands are disabled, or
     * no menu is enabled, the result is an empty array, not null.
     */
    public int[] getEqualizerBandLevels() {
        EqualizerSetting s = getCarDeviceStatus().equalizerSetting;
        int bandCount = 0;
        if (isEqualizerBandEnabled()) {
            if (isOpalAudioMenuEnabled()) {
                bandCount = 13;
            } else if (isJasperAudioMenuEnabled()) {
                bandCount = 5;
            } else if (isAc2AudioMenuEnabled()) {
                if (isCarSpecificAudioMenuSupported()) {
                    bandCount = 5;
                } else {
                    bandCount = 13;
                }
            }
        }
        return bandCount == 13
                ? new int[]{
                s.band1, s.band2, s.band3, s.band4, s.band5, s.band6, s.band7,
                s.band8, s.band9, s.band10, s.band11, s.band12, s.band13
        }
                : bandCount == 5
                ? new int[]{
                s.band1, s.band2, s.band3, s.band4, s.band5
        } : new int[0];
    }

    /**
     * The base case needs the audio menu available plus the time-alignment spec and status flags.
     * A car-specific menu then suffices; otherwise the listening position must be FRONT_LEFT or
     * FRONT_RIGHT. With base true, no car-specific menu and any other position, the result is
     * false.
     */
    public boolean isTimeAlignmentSettingEnabled() {
        boolean base =
        isAudioMenuAvailable() && carDeviceSpec.audioSettingSpec.timeAlignmentSettingSupported &&
                        carDeviceStatus.audioSettingStatus.timeAlignmentSettingEnabled;

        return base &&
                (carDeviceSpec.carModelSpecificSettingSpec.audioSettingSupported ||
                (carDeviceStatus.listeningPositionSetting == ListeningPositionSetting.FRONT_LEFT ||
                        carDeviceStatus.listeningPositionSetting ==
                                ListeningPositionSetting.FRONT_RIGHT));
    }

    public boolean isSystemMenuSupported() {
        // Goes through isProtocolVersionAtLeast, so it is false rather than throwing while no
        // version has been negotiated.
        return getSessionStatus() == CONNECTED && isProtocolVersionAtLeast(
                ProtocolVersion.DEH16H) && !isModel17ULLow();
    }

    public boolean isColorMenuSupported() {
        return carDeviceSpec.illuminationSettingSpec.keyColorSettingSupported ||
                        carDeviceSpec.illuminationSettingSpec.dispColorSettingSupported;
    }

    public boolean isColorMenuEnabled() {
        return carDeviceStatus.illuminationSettingStatus.keyColorSettingEnabled ||
                carDeviceStatus.illuminationSettingStatus.dispColorSettingEnabled;
    }

    public boolean isScreenChangeSupported() {
        return isProtocolVersionAtLeast(ProtocolVersion.DEH18L);
    }

    /**
     * Returns true when the SDK version is 19 or newer and the connected protocol
     * version is DEH18L or later.
     */
    public boolean isAutoPairingSupported() {
        return sdkVersion >= 19 &&
                isProtocolVersionAtLeast(ProtocolVersion.DEH18L);
    }

    /**
     * Needs a non-null address of exactly 17 characters that does not equal 02:00:00:00:00:00 when
     * case is ignored, plus auto-pairing support. A null or shorter address gives false.
     */
    public boolean isAutoPairingEnabled() {
        String addr = carDeviceSpec.btAddress;
        boolean paired = addr != null && addr.length() == 17 &&
                !addr.equalsIgnoreCase("02:00:00:00:00:00");

        return isAutoPairingSupported() && paired;
    }

    public SparseArrayCompat<? extends ListInfo.ListItem> getCurrentTunerList() {
        return findTunerListItems(getCarDeviceStatus().sourceType);
    }

    /**
     * Returns null for any source other than the four tuner sources, so callers must handle null.
     */
    public SparseArrayCompat<? extends ListInfo.ListItem> findTunerListItems(MediaSourceType source) {
        SparseArrayCompat<? extends ListInfo.ListItem> items = null;
        ListInfo info = getCarDeviceStatus().listInfo;
        if (source == RADIO) {
            items = info.radioListItems;
        } else if (source == HD_RADIO) {
            items = info.hdRadioListItems;
        } else if (source == SIRIUS_XM) {
            items = info.sxmListItems;
        } else if (source == DAB){
            items = info.dabListItems;
        }
        return items;
    }

    public boolean isListeningPositionSettingRequestAccepted() {
        // Because && binds tighter than ||, a car-specific audio menu alone is enough, and the two
        // listening-position flags matter only without it.
        return carDeviceSpec.audioSettingSpec.listeningPositionSettingSupported &&
                carDeviceStatus.audioSettingStatus.listeningPositionSettingEnabled ||
                carDeviceSpec.carModelSpecificSettingSpec.audioSettingSupported;
    }

    /**
     * Returns null when the illumination spec is not dual color. Otherwise only the BRAZIL preset
     * equalizer variation gives Brazil, and every other variation gives Japan.
     */
    public DualColorVariant getDualColorVariant() {
        IlluminationSettingSpec illuminationSettingSpec =
                carDeviceSpec.illuminationSettingSpec;
        AudioSettingSpec audioSettingSpec = carDeviceSpec.audioSettingSpec;
        if (illuminationSettingSpec.isDualColor()) {
            return audioSettingSpec.presetEqualizerVariation == PresetEqualizerVariation.BRAZIL
                    ? DualColorVariant.Brazil
                    : DualColorVariant.Japan;
        } else {
            return null;
        }
    }

    public boolean isSystemMenuEnabled() {
        return true;
    }

    /**
     * Supplied through the constructor; only isTimeSyncEnabled reads it.
     */
    public interface AppSettingStore {
        boolean isTimeSyncEnabled();
    }

}
