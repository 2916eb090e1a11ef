/*
 * A device entry from the car device's Bluetooth search, with no fields beyond the four inherited
 * from SettingListItem. The nested Builder collects those four values, and build() copies them
 * onto a new item. toString reports them.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * A device found by the car device's Bluetooth search (SearchList), which may be paired.
 */
public class SearchListItem extends SettingListItem {

    @Override
    public String toString() {
        // Unlike the other entity classes, this does not start with super.toString(), so the text
        // has no identity hash.
        return "SearchListItem{" +
                "bdAddress=" + bdAddress +
                ", deviceName=" + deviceName +
                ", audioSupported=" + audioSupported +
                ", phoneSupported=" + phoneSupported +
                '}';
    }

    /**
     * Fields left unset keep Java defaults. Each setter returns the builder so calls chain.
     */
    public static class Builder {
        private String bdAddress;
        private String deviceName;
        private boolean audioSupported;
        private boolean phoneSupported;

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

        /**
         * Each call makes a new item from the builder's current values. Setter calls made after
         * build() do not change items that were already built.
         */
        public SearchListItem build() {
            SearchListItem item = new SearchListItem();
            item.bdAddress = bdAddress;
            item.deviceName = deviceName;
            item.audioSupported = audioSupported;
            item.phoneSupported = phoneSupported;
            return item;
        }
    }
}
