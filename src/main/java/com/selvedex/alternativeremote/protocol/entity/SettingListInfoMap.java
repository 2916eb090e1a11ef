package com.selvedex.alternativeremote.protocol.entity;

import android.text.TextUtils;

import androidx.collection.SparseArrayCompat;

import com.selvedex.alternativeremote.protocol.entity.v3.AudioDeviceSwitchRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceDeleteRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.DevicePairingRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceSearchStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneServiceRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The v3 setting lists (one SettingListInfo per SettingListType, kept for the whole session and
 * cleared in place), the transactions of the item requests in flight, the phone search state and
 * the last request of each device management command.
 */
public class SettingListInfoMap {
    /**
     * Transaction ids travel as unsigned 16-bit values, so they count 1..0xFFFF and wrap.
     */
    private static final int MAX_TRANSACTION_ID = 0xFFFF;

    private final Map<SettingListType, SettingListInfo> mInfos = new EnumMap<>(SettingListType.class);
    private final SparseArrayCompat<SettingListTransaction> mTransactions = new SparseArrayCompat<>();
    private int mLastTransactionId;

    /**
     * None after reset, never null.
     */
    public DeviceSearchStatus deviceSearchStatus;
    /**
     * The last request of each kind, null until one is sent. The handlers move its status on.
     */
    public AudioDeviceSwitchRequest lastAudioDeviceSwitchRequest;
    public DevicePairingRequest lastDevicePairingRequest;
    public DeviceDeleteRequest lastDeviceDeleteRequest;
    public PhoneServiceRequest lastPhoneServiceRequest;

    /**
     * Every SettingListType, Invalid included, gets its entry here, so get never returns null.
     */
    public SettingListInfoMap() {
        for (SettingListType type : SettingListType.values()) {
            mInfos.put(type, new SettingListInfo(type));
        }
        reset();
    }

    public void reset() {
        for (SettingListInfo info : mInfos.values()) {
            info.reset();
        }
        synchronized (mTransactions) {
            mTransactions.clear();
            mLastTransactionId = 0;
        }
        this.deviceSearchStatus = DeviceSearchStatus.None;
        this.lastAudioDeviceSwitchRequest = null;
        this.lastDevicePairingRequest = null;
        this.lastDeviceDeleteRequest = null;
        this.lastPhoneServiceRequest = null;
    }

    public SettingListInfo get(SettingListType type) {
        return mInfos.get(type);
    }

    /**
     * Opens a transaction for one item request under a new id.
     */
    public SettingListTransaction putTransaction(SettingListType type, int listIndex) {
        synchronized (mTransactions) {
            mLastTransactionId = mLastTransactionId % MAX_TRANSACTION_ID + 1;
            SettingListTransaction transaction = new SettingListTransaction(mLastTransactionId, type, listIndex);
            mTransactions.put(transaction.transactionId, transaction);
            return transaction;
        }
    }

    public void endTransaction(int transactionId) {
        synchronized (mTransactions) {
            mTransactions.remove(transactionId);
        }
    }

    /**
     * The list an open transaction belongs to, or null for an unknown or ended transaction.
     */
    public SettingListInfo findByTransactionId(int transactionId) {
        SettingListTransaction transaction;
        synchronized (mTransactions) {
            transaction = mTransactions.get(transactionId);
        }
        return transaction != null ? get(transaction.type) : null;
    }

    /**
     * Looks in the paired device list only.
     */
    public DeviceListItem findByBdAddress(String bdAddress) {
        return findByBdAddress(bdAddress, DeviceListItem.class);
    }

    /**
     * The first item of the given class with that address, in any list, or null.
     */
    public <T extends SettingListItem> T findByBdAddress(String bdAddress, Class<T> itemClass) {
        for (SettingListInfo info : mInfos.values()) {
            SparseArrayCompat<SettingListItem> items = info.cloneItems();
            for (int i = 0; i < items.size(); i++) {
                SettingListItem item = items.valueAt(i);
                if (itemClass.isInstance(item) && TextUtils.equals(item.bdAddress, bdAddress)) {
                    return itemClass.cast(item);
                }
            }
        }
        return null;
    }

    /**
     * The paired device this app's session runs through, or null.
     */
    public DeviceListItem getSessionConnectedDevice() {
        SparseArrayCompat<SettingListItem> items = get(SettingListType.DeviceList).cloneItems();
        for (int i = 0; i < items.size(); i++) {
            SettingListItem item = items.valueAt(i);
            if (item instanceof DeviceListItem && ((DeviceListItem) item).sessionConnected) {
                return (DeviceListItem) item;
            }
        }
        return null;
    }

    /**
     * The paired device that currently plays Bluetooth audio, or null.
     */
    public DeviceListItem getAudioConnectedDevice() {
        SparseArrayCompat<SettingListItem> items = get(SettingListType.DeviceList).cloneItems();
        for (int i = 0; i < items.size(); i++) {
            SettingListItem item = items.valueAt(i);
            if (item instanceof DeviceListItem && ((DeviceListItem) item).audioConnected) {
                return (DeviceListItem) item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "SettingListInfoMap{" +
                "infos=" + mInfos.values() +
                ", deviceSearchStatus=" + deviceSearchStatus +
                ", lastAudioDeviceSwitchRequest=" + lastAudioDeviceSwitchRequest +
                ", lastDevicePairingRequest=" + lastDevicePairingRequest +
                ", lastDeviceDeleteRequest=" + lastDeviceDeleteRequest +
                ", lastPhoneServiceRequest=" + lastPhoneServiceRequest +
                '}';
    }
}
