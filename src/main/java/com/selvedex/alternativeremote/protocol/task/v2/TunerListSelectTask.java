/*
 * Selects one tuner list item on the car device, and only when the current source can list and
 * tune. For a radio or SiriusXM item it asks the device to move list focus to the item and waits
 * for the reply. It then checks that the focus landed there and sends a center push to choose it.
 * For a DAB item it sends one notification that carries the station identifiers. Before each send
 * it checks whether the thread has been interrupted or the stop flag is set, and it quits quietly
 * if so.
 */
package com.selvedex.alternativeremote.protocol.task.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.task.AbstractSendTask;
import com.selvedex.alternativeremote.protocol.task.ITask;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;

public class TunerListSelectTask extends AbstractSendTask {

    private final CarDeviceStatus mCarDeviceStatus;
    private final ListInfo mListInfo;
    private final ListInfo.ListItem mListItem;

    private final OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();

    private int mCurrentTransactionId;
    private ListInfo.TransactionInfo mTransactionInfo;

    private boolean mStopTask;

    public TunerListSelectTask(CarRemoteSession session, ITask.TaskStatusListener listener, ListInfo.ListItem listItem) {
        super(session, listener);
        // The status object is taken once from the session, but its source type and focus index
        // are read later, when the task runs.
        mCarDeviceStatus = session.getStatusHolder().getCarDeviceStatus();
        mListInfo = mCarDeviceStatus.listInfo;
        mListItem = listItem;
    }

    @Override
    public void runTask() throws Exception {

        if (shouldStopTask()) {
            return;
        }

        MediaSourceType sourceType = mCarDeviceStatus.sourceType;

        // Non-tuner or non-list sources end the task without sending anything.
        if (!sourceType.isListSupported() || !sourceType.isTunerSource()) {
            return;
        }

        if ( mListItem instanceof ListInfo.RadioListItem || mListItem instanceof ListInfo.SxmListItem) {

            // The item type must also match the source, so a radio item is ignored while DAB is
            // playing.
            if (!sourceType.in(MediaSourceType.RADIO, MediaSourceType.HD_RADIO, MediaSourceType.SIRIUS_XM)) {
                return;
            }

            if (shouldStopTask()) {
                return;
            }

            // This blocks until the reply arrives, so the focus check below sees the state as it
            // was after the device answered.
            sendAndWaitResponse(mBuilder.createListFocusPositionChangeRequest(mListItem.listIndex));

            if (shouldStopTask()) {
                return;
            }

            // The index comes from the shared status and not from the request. If focus went
            // elsewhere, for example to index 4 when the item is 5, no push is sent, so the wrong
            // entry is never chosen.
            int oldFocusListIndex = mListInfo.focusListIndex;
            if (mListItem.listIndex != oldFocusListIndex) {
                // focus did not move to the item, abandon work
                return;
            }

            if (shouldStopTask()) {
                return;
            }

            // Sent with sendAway instead of sendAndWaitResponse, so no reply is awaited for the
            // push.
            sendAway(mBuilder.createDeviceControlCommand(CarDeviceControlCommand.CENTER_PUSH));
        } else if (mListItem instanceof ListInfo.DabListItem) {
            if (sourceType != MediaSourceType.DAB) {
                return;
            }

            ListInfo.DabListItem dabListItem = (ListInfo.DabListItem) mListItem;
            if (shouldStopTask()) {
                return;
            }
            // DAB selection takes a single message carrying index, eid, sid and SCIdS, with no
            // focus step first.
            sendAway(mBuilder.createDabListItemSelectedNotification(dabListItem.listIndex, dabListItem.eid, dabListItem.sid, dabListItem.SCIdS));
        }
    }

    private void error() {
        mStopTask = true;
    }

    /**
     * Thread.interrupted clears the thread's interrupt flag as it reads it. A true result
     * therefore ends the task here without leaving the flag set.
     */
    private boolean shouldStopTask() {
        return Thread.interrupted() || mStopTask;
    }

}
