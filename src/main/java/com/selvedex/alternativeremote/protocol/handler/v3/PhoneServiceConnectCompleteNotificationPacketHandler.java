/*
 * Acknowledges the car's phone service connect completion notice, settles the pending
 * PhoneServiceRequest and reloads the device list. Byte 1 is the result, the text from offset 2 is
 * the device address, and bytes 20 and 21 are the action and service types. Only a notice matching
 * the pending request on all three of address, action type and service type changes anything. In
 * that case the request becomes Success or Failed, is posted on the Bus, and the session is asked
 * to load the DeviceList setting list again.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CharSetType;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneServiceRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.handler.AbstractSimplePacketHandler;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;
import com.squareup.otto.Bus;

@SuppressWarnings("WeakerAccess")
public class PhoneServiceConnectCompleteNotificationPacketHandler extends AbstractSimplePacketHandler {
    private CarRemoteSession mSession;
    private StatusHolder mStatusHolder;
    private Bus mBus;

    private static final IncomingPacketIdType[] sIdTypes = {
            IncomingPacketIdType.PhoneServiceConnectCompleteNotification
    };

    private OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();

    public PhoneServiceConnectCompleteNotificationPacketHandler(CarRemoteSession session, StatusHolder statusHolder, Bus bus) {
        mSession = session;
        mStatusHolder = statusHolder;
        mBus = bus;
    }

    @Override
    protected IncomingPacketIdType[] getHandlingIdTypes() {
        return sIdTypes;
    }

    @Override
    protected void handlePacketInternal(IncomingPacket packet, byte[] data) {
        // Sent first, so the car is answered even when the notice matches no request.
        mSession.sendPacket(mBuilder.createWith(OutgoingPacketIdType.PhoneServiceConnectCompleteNotificationResponse));

        CommonResult commonResult = CommonResult.valueOf(data[1]);

        String bdAddress = TextBytesUtil.extractText(data, 2, CharSetType.UTF8);

        int actionType = PacketUtil.toInt(data[20]);
        int serviceType = PacketUtil.toInt(data[21]);

        PhoneServiceRequest request = mStatusHolder.getCarDeviceStatus().settingListInfoMap.lastPhoneServiceRequest;
        // A mismatch on any one field leaves the request's status untouched and skips the reload.
        // For example, the same address with action type 1 against a request with action type 0
        // changes nothing.
        if (request == null ||
                !TextUtils.equals(request.targetDevice.bdAddress, bdAddress) ||
                request.actionType != actionType ||
                request.serviceType != serviceType) {
            return;
        }

        // Any result other than CommonResult.OK counts as Failed.
        request.status = commonResult == CommonResult.OK ? PhoneServiceRequest.Status.Success : PhoneServiceRequest.Status.Failed;
        mBus.post(request);

        // The reload is requested only after the outcome has been posted.
        mSession.loadSettingList(SettingListType.DeviceList);
    }
}
