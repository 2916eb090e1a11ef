/*
 * Loads every entry of one setting list from the car device, one request at a time. It first
 * refreshes the phone-setting status and stops if settings are unsupported. It then asks for the
 * list's header to learn the total, and asks for each entry by its 1-based index under its own
 * transaction. After the last entry it posts an event naming the list type. An interrupt between
 * requests throws InterruptedException, so no event is posted.
 */
package com.selvedex.alternativeremote.protocol.task.v3;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfo;
import com.selvedex.alternativeremote.protocol.entity.SettingListTransaction;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.selvedex.alternativeremote.protocol.task.AbstractSendTask;
import com.selvedex.alternativeremote.protocol.task.ITask;

public class SettingListLoadTask extends AbstractSendTask {
    private StatusHolder mStatusHolder;
    private SettingListType mSettingListType;

    public SettingListLoadTask(CarRemoteSession session, ITask.TaskStatusListener listener, SettingListType settingListType) {
        super(session, listener);
        mStatusHolder = session.getStatusHolder();
        mSettingListType = settingListType;
    }

    @Override
    public void runTask() throws Exception {
        // Support is checked before any traffic and again after the status reply, because that
        // reply can change the answer.
        if (!mStatusHolder.isPhoneSettingSupported()) {
            return;
        }
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        // packetBuilder and session come from the superclass.
        sendAndWaitResponse(packetBuilder.createPhoneSettingStatusRequest());
        if (!mStatusHolder.isPhoneSettingSupported()) {
            return;
        }
        sendAndWaitResponse(packetBuilder.createInitialSettingListInfoRequest(mSettingListType));
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        CarDeviceStatus deviceStatus = mStatusHolder.getCarDeviceStatus();
        // The total read here comes from the map in the shared status, after the initial info
        // reply.
        SettingListInfo listInfo = deviceStatus.settingListInfoMap.get(mSettingListType);
        // Indexes sent are 1 to total, so a total of 3 gives requests for entries 1, 2 and 3. A
        // total of 0 sends none but still posts the event.
        for (int index = 0; index < listInfo.total; index++) {
            SettingListTransaction transaction = deviceStatus.settingListInfoMap.putTransaction(mSettingListType, index + 1);
            try {
                sendAndWaitResponse(packetBuilder.createSettingListInfoRequest(transaction.transactionId, transaction.type, transaction.listIndex));
            } finally {
                // The transaction is ended in finally, so a failed or interrupted send does not
                // leave it open in the map.
                deviceStatus.settingListInfoMap.endTransaction(transaction.transactionId);
            }
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
        }

        session.getBus().post(SettingListUpdatedEvent.create(mSettingListType));
    }
}
