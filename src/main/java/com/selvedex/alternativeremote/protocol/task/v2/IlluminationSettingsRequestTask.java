/*
 * Fetches the device's illumination-setting information. It marks the shared illumination status
 * SENDING, sends a general status request, sends one info request for each feature that is
 * supported in the spec and enabled in the status, and then marks the status SENT. The spec and
 * status are read from the session's status holder on every run. The custom key colour request is
 * the exception to the usual gating: a dual-colour device always gets it, and it goes out through
 * a different sendAndWaitResponse overload.
 */
package com.selvedex.alternativeremote.protocol.task.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.RequestStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.task.AbstractSendTask;
import com.selvedex.alternativeremote.protocol.task.ITask;

public class IlluminationSettingsRequestTask extends AbstractSendTask {

    public IlluminationSettingsRequestTask(CarRemoteSession session, ITask.TaskStatusListener listener) {
        super(session, listener);
    }

    @Override
    public void runTask() throws Exception {

        // These values are read per run instead of being cached in fields as the audio task does.
        StatusHolder           holder                = session.getStatusHolder();
        CarDeviceSpec          spec                  = holder.getCarDeviceSpec();
        CarDeviceStatus        status                = holder.getCarDeviceStatus();
        IlluminationSettingSpec illuminationSettingSpec  = spec.illuminationSettingSpec;
        IlluminationSettingStatus illuminationSettingStatus = status.illuminationSettingStatus;

        // The early return leaves requestStatus untouched.
        if (!holder.canSendIlluminationSettingRequests()) {
            return;
        }

        // SENT is set only after every send succeeds, so an exception leaves the status at
        // SENDING.
        illuminationSettingStatus.requestStatus = RequestStatus.SENDING;

        sendAndWaitResponse(packetBuilder.createIlluminationSettingStatusRequest());

        // Key Color
        if (illuminationSettingSpec.keyColorSettingSupported) {
            if (illuminationSettingStatus.keyColorSettingEnabled) {
                sendAndWaitResponse(packetBuilder.createKeyColorSettingInfoRequest());
            }
        }

        // Display Color
        if (illuminationSettingSpec.dispColorSettingSupported) {
            if (illuminationSettingStatus.dispColorSettingEnabled) {
                sendAndWaitResponse(packetBuilder.createDispColorSettingInfoRequest());
            }
        }

        // Custom Color (Key)
        if (illuminationSettingSpec.colorCustomKeySettingSupported && illuminationSettingStatus.colorCustomKeySettingEnabled
                || illuminationSettingSpec.isDualColor()) {
            // Because && binds tighter than ||, the outer test is (supported && enabled) || dual
            // colour. A dual-colour device therefore sends the bulk key request even when custom
            // key colour is unsupported or disabled.
            if (illuminationSettingSpec.isDualColor()) {
                // The dual-colour case calls the sendAndWaitResponse overload with explicit extra
                // arguments, whereas every other request here uses the single-argument form.
                sendAndWaitResponse(packetBuilder.createKeyColorBulkSettingInfoRequest(), false, 1000L, 0);
            } else {
                sendAndWaitResponse(packetBuilder.createKeyColorBulkSettingInfoRequest());
            }
        }

        // Custom Color (Display)
        if (illuminationSettingSpec.colorCustomDispSettingSupported && illuminationSettingStatus.colorCustomDispSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createDispColorBulkSettingInfoRequest());
        }

        // Dimmer
        if (illuminationSettingSpec.dimmerSettingSupported && illuminationSettingStatus.dimmerSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createDimmerSettingInfoRequest());
        }

        // Brightness
        if (illuminationSettingSpec.brightnessSettingSupported && illuminationSettingStatus.brightnessSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createBrightnessSettingInfoRequest());
        }

        // Key Brightness
        if (illuminationSettingSpec.keyBrightnessSettingSupported && illuminationSettingStatus.keyBrightnessSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createKeyBrightnessSettingInfoRequest());
        }

        // Display Brightness
        if (illuminationSettingSpec.dispBrightnessSettingSupported && illuminationSettingStatus.dispBrightnessSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createDisplayBrightnessSettingInfoRequest());
        }

        // Phone Color
        if (illuminationSettingSpec.btPhoneColorSettingSupported && illuminationSettingStatus.btPhoneColorSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createBtPhoneColorSettingInfoRequest());
        }

        // Hotaru No Hikari Like
        if (illuminationSettingSpec.hotaruNoHikariLikeSettingSupported && illuminationSettingStatus.hotaruNoHikariLikeSettingEnabled) {
            // The "Hotaru No Hikari Like" flags gate the general illumination info request, not a
            // dedicated packet.
            sendAndWaitResponse(packetBuilder.createIlluminationSettingInfoRequest());
        }

        // This line is reached only when no send above threw.
        illuminationSettingStatus.requestStatus = RequestStatus.SENT;
    }

}
