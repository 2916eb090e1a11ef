/*
 * Requests the function settings for whichever media source is current, and records SENDING and
 * then SENT on that source's function-setting status. A general status request is always sent. An
 * info request follows only for RADIO, HD_RADIO and DAB.
 */
package com.selvedex.alternativeremote.protocol.task.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RequestStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.task.AbstractSendTask;
import com.selvedex.alternativeremote.protocol.task.ITask;

public class FunctionSettingsRequestTask extends AbstractSendTask {

    public FunctionSettingsRequestTask(CarRemoteSession session, ITask.TaskStatusListener listener) {
        super(session, listener);
    }

    @Override
    public void runTask() throws Exception {

        StatusHolder holder = session.getStatusHolder();

        if (!holder.canSendFunctionSettingRequests()) {
            return;
        }

        // If the holder refuses, the early return above happens before this line, so no status
        // changes.
        setRequestStatus(RequestStatus.SENDING);

        sendAndWaitResponse(packetBuilder.createFunctionSettingStatusRequest());

        // BT_AUDIO has its status marked through setRequestStatus but gets no info request here.
        switch (holder.getCarDeviceStatus().sourceType) {
            case RADIO:
            case HD_RADIO:
            case DAB:
                sendAndWaitResponse(packetBuilder.createFunctionSettingInfoRequest());
                break;

            default:
                break;
        }

        setRequestStatus(RequestStatus.SENT);
    }

    /**
     * Looks up the current source type on each call and writes the given status to that source's
     * function-setting status object. Any source other than RADIO, HD_RADIO, DAB or BT_AUDIO falls
     * to the default case, and no status object is updated.
     */
    private void setRequestStatus(RequestStatus status) {
        StatusHolder holder = session.getStatusHolder();
        MediaSourceType sourceType = holder.getCarDeviceStatus().sourceType;
        CarDeviceStatus deviceStatus = holder.getCarDeviceStatus();
        switch (sourceType) {
            case RADIO:
                deviceStatus.tunerFunctionSettingStatus.requestStatus = status;
                break;

            case HD_RADIO:
                deviceStatus.hdRadioFunctionSettingStatus.requestStatus = status;
                break;

            case DAB:
                deviceStatus.dabFunctionSettingStatus.requestStatus = status;
                break;

            case BT_AUDIO:
                deviceStatus.btAudioFunctionSettingStatus.requestStatus = status;
                break;

            default:
                break;
        }
    }

}
