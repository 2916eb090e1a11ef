package com.selvedex.alternativeremote.protocol.entity;

import androidx.collection.SparseArrayCompat;

import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;

/**
 * One setting list of the car device. items is keyed by the 1-based list index; a key whose item
 * has not arrived yet maps to null. Writers and cloneItems lock on items.
 */
public class SettingListInfo {
    public final SettingListType type;
    public int total;
    public final SparseArrayCompat<SettingListItem> items = new SparseArrayCompat<>();

    public SettingListInfo(SettingListType type) {
        this.type = type;
    }

    public void reset() {
        synchronized (items) {
            this.total = 0;
            this.items.clear();
        }
    }

    /**
     * A snapshot for readers on other threads. The items themselves are shared, not copied.
     */
    public SparseArrayCompat<SettingListItem> cloneItems() {
        synchronized (items) {
            return items.clone();
        }
    }

    @Override
    public String toString() {
        return "SettingListInfo{" +
                "type=" + type +
                ", total=" + total +
                ", items=" + items +
                '}';
    }
}
