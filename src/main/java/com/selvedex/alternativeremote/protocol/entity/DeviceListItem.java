/*
 * Describes one paired device in the device list: the inherited address, name and support flags,
 * the connection flags the car device reports, and three request-status codes the app keeps
 * itself. Items are made through Builder, which copies only the reported fields. The status codes
 * are public ints that the caller sets afterwards. The is* helpers each test a single processing
 * code, so they never report a request's outcome.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * A paired device of the DeviceList. The three *Status fields are not sent by the device; they
 * track the app's last request on this device: audio 0 none, 1 processing, 2 success, 3 failed;
 * phone 0 none, 1-3 connect and 4-6 disconnect processing/success/failed; delete 0 none, 7
 * processing, 8 success, 9 failed.
 */
public class DeviceListItem extends SettingListItem {
    /**
     * Reported connection state. It is set by Builder.build() and, being public and non-final, can
     * be changed afterwards by any holder of the item.
     */
    public boolean audioConnected;
    public boolean phone1Connected;
    public boolean phone2Connected;
    public boolean lastAudioDevice;
    /**
     * The device this app's session is connected through.
     */
    public boolean sessionConnected;
    /**
     * Plain ints with no range check: any value can be stored, and a value outside the documented
     * codes makes every helper below return false.
     */
    public int audioConnectStatus;
    public int phoneConnectStatus;
    public int deleteStatus;

    /**
     * True only for code 1. Success (2) and failure (3) both return false, the same as 0, so this
     * cannot tell an idle device from a finished request.
     */
    public boolean isAudioConnecting() {
        return audioConnectStatus == 1;
    }

    public boolean isPhoneConnecting() {
        return phoneConnectStatus == 1;
    }

    /**
     * Tests the disconnect processing code 4. With phoneConnectStatus 4 this returns true while
     * isPhoneConnecting() returns false; 5 and 6 make both false.
     */
    public boolean isPhoneDisconnecting() {
        return phoneConnectStatus == 4;
    }

    @Override
    public String toString() {
        // Uses a fixed class name instead of super.toString(), so unlike the other entities it
        // prints no identity hash. It lists the four inherited fields before this class's own.
        return "DeviceListItem{" +
                "bdAddress=" + bdAddress +
                ", deviceName=" + deviceName +
                ", audioSupported=" + audioSupported +
                ", phoneSupported=" + phoneSupported +
                ", audioConnected=" + audioConnected +
                ", phone1Connected=" + phone1Connected +
                ", phone2Connected=" + phone2Connected +
                ", lastAudioDevice=" + lastAudioDevice +
                ", sessionConnected=" + sessionConnected +
                ", audioConnectStatus=" + audioConnectStatus +
                ", phoneConnectStatus=" + phoneConnectStatus +
                ", deleteStatus=" + deleteStatus +
                '}';
    }

    /**
     * Fields left unset keep Java defaults: null strings and false flags. The request statuses
     * always start at 0. Each setter returns the builder so calls chain.
     */
    public static class Builder {
        private String bdAddress;
        private String deviceName;
        private boolean audioSupported;
        private boolean phoneSupported;
        private boolean audioConnected;
        private boolean phone1Connected;
        private boolean phone2Connected;
        private boolean lastAudioDevice;
        private boolean sessionConnected;

        public Builder bdAddress(String bdAddress) {
            this.bdAddress = bdAddress;
            return this;
        }

        public Builder deviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder audioSupported(boolean audioSupported) {
            this.audioSupported = audioSupported;
            return this;
        }

        public Builder phoneSupported(boolean phoneSupported) {
            this.phoneSupported = phoneSupported;
            return this;
        }

        public Builder audioConnected(boolean audioConnected) {
            this.audioConnected = audioConnected;
            return this;
        }

        public Builder phone1Connected(boolean phone1Connected) {
            this.phone1Connected = phone1Connected;
            return this;
        }

        public Builder phone2Connected(boolean phone2Connected) {
            this.phone2Connected = phone2Connected;
            return this;
        }

        public Builder lastAudioDevice(boolean lastAudioDevice) {
            this.lastAudioDevice = lastAudioDevice;
            return this;
        }

        public Builder sessionConnected(boolean sessionConnected) {
            this.sessionConnected = sessionConnected;
            return this;
        }

        /**
         * Creates a fresh item on every call, so one builder can produce several independent
         * items. The status codes are not copied and stay 0.
         */
        public DeviceListItem build() {
            DeviceListItem item = new DeviceListItem();
            item.bdAddress = bdAddress;
            item.deviceName = deviceName;
            item.audioSupported = audioSupported;
            item.phoneSupported = phoneSupported;
            item.audioConnected = audioConnected;
            item.phone1Connected = phone1Connected;
            item.phone2Connected = phone2Connected;
            item.lastAudioDevice = lastAudioDevice;
            item.sessionConnected = sessionConnected;
            return item;
        }
    }
}
