package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.UnsupportedProtocolException;

/**
 * What the handshake learnt about the protocol: the device class, the version the device
 * reports and the version the session speaks.
 */
public class ProtocolSpec {
    /**
     * Versions the app can speak, newest first.
     */
    private static final ProtocolVersion[] SUPPORTED_VERSIONS = {
            ProtocolVersion.DEH18L, ProtocolVersion.DEH16H, ProtocolVersion.DEH16L
    };

    public CarDeviceClassId carDeviceClassId;
    /**
     * The oldest version until the handshake chooses one, so the version checks the screens make
     * before a session (e.g. StatusHolder.isListSupported) report the basic feature set.
     */
    public ProtocolVersion connectingProtocolVersion = ProtocolVersion.DEH16L;
    private ProtocolVersion deviceProtocolVersion;

    public void setDeviceProtocolVersion(ProtocolVersion deviceProtocolVersion) {
        this.deviceProtocolVersion = deviceProtocolVersion;
    }

    /**
     * The newest supported version that the device version reaches, e.g. device 2.5 gives
     * DEH16H (2.0) and device 4.0 gives DEH18L (3.0). A device older than every supported
     * version, or none reported, throws UnsupportedProtocolException.
     */
    public ProtocolVersion getSuitableProtocolVersion() {
        if (deviceProtocolVersion != null) {
            for (ProtocolVersion version : SUPPORTED_VERSIONS) {
                if (deviceProtocolVersion.isUpperEqualsThan(version)) {
                    return version;
                }
            }
        }
        throw new UnsupportedProtocolException(deviceProtocolVersion);
    }

    /**
     * Setting status requests exist from major version 2; false before a version is chosen.
     */
    public boolean shouldSendSettingStatusRequest() {
        return connectingProtocolVersion.major >= 2;
    }

    public void reset() {
        carDeviceClassId = null;
        connectingProtocolVersion = ProtocolVersion.DEH16L;
        deviceProtocolVersion = null;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "carDeviceClassId=" + carDeviceClassId +
                ", connectingProtocolVersion=" + connectingProtocolVersion +
                ", deviceProtocolVersion=" + deviceProtocolVersion +
                "}";
    }
}
