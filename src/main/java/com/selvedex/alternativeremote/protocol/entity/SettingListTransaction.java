package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;

/**
 * One pending request for a setting list item. The device echoes transactionId in its answer,
 * which is how the answer finds its list.
 */
public class SettingListTransaction {
    public final int transactionId;
    public final SettingListType type;
    public final int listIndex;

    public SettingListTransaction(int transactionId, SettingListType type, int listIndex) {
        this.transactionId = transactionId;
        this.type = type;
        this.listIndex = listIndex;
    }

    @Override
    public String toString() {
        return "SettingListTransaction{" +
                "transactionId=" + transactionId +
                ", type=" + type +
                ", listIndex=" + listIndex +
                '}';
    }
}
