/*
 * Carries the state of one paired device row: name, address, status, a connection count and flags
 * for arc, phone connection, blinking and deletion. It can be made directly through the
 * eight-argument constructor or step by step with the nested Builder. Each Builder setter returns
 * the same builder, so calls can chain before build().
 */
package com.selvedex.alternativeremote.entity.device;

public class DeviceItem {
    public String deviceName;
    public String bdAddress;
    public String status;
    public boolean arc;
    public boolean phoneConnected;
    public int connectionNumber;
    public boolean blinking;
    public boolean deleteEnabled;

    /**
     * Argument order matters here. Four of the parameters are booleans, so swapping two of them
     * still compiles; the Builder's named setters avoid that mix-up.
     */
    public DeviceItem(
            String deviceName,
            String bdAddress,
            String status,
            boolean arc,
            boolean phoneConnected,
            int connectionNumber,
            boolean blinking,
            boolean deleteEnabled
    ) {
        this.deviceName = deviceName;
        this.bdAddress = bdAddress;
        this.status = status;
        this.arc = arc;
        this.phoneConnected = phoneConnected;
        this.connectionNumber = connectionNumber;
        this.blinking = blinking;
        this.deleteEnabled = deleteEnabled;
    }

    /**
     * Fields left unset keep Java defaults when build() runs: null strings, false flags and a
     * connection number of 0. build() does not reset the builder, so a second call yields another
     * item with the same values.
     */
    public static class Builder {
        private String deviceName;
        private String bdAddress;
        private String status;
        private boolean arc;
        private boolean phoneConnected;
        private int connectionNumber;
        private boolean blinking;
        private boolean deleteEnabled;

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setBdAddress(String bdAddress) {
            this.bdAddress = bdAddress;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setArc(boolean arc) {
            this.arc = arc;
            return this;
        }

        public Builder setPhoneConnected(boolean phoneConnected) {
            this.phoneConnected = phoneConnected;
            return this;
        }

        public Builder setConnectionNumber(int connectionNumber) {
            this.connectionNumber = connectionNumber;
            return this;
        }

        public Builder setBlinking(boolean blinking) {
            this.blinking = blinking;
            return this;
        }

        public Builder setDeleteEnabled(boolean deleteEnabled) {
            this.deleteEnabled = deleteEnabled;
            return this;
        }

        /**
         * Each call creates a new DeviceItem, so later setter calls do not change items already
         * built.
         */
        public DeviceItem build() {
            return new DeviceItem(
                    deviceName,
                    bdAddress,
                    status,
                    arc,
                    phoneConnected,
                    connectionNumber,
                    blinking,
                    deleteEnabled
            );
        }
    }
}
