/*
 * Completes an audio device switch when the unit reports it finished. The handler acknowledges the
 * notification, finds the switch request the result belongs to, sets its final status, posts it,
 * and asks the session to reload the device list. If no switch was pending, it builds a request
 * for the reported address on the spot, so a result is posted either way. It plugs into
 * AbstractSimplePacketHandler through getHandlingIdTypes and handlePacketInternal.
 */
package com.selvedex.alternativeremote.protocol.handler.v3;

import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CharSetType;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.AudioDeviceSwitchRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.handler.AbstractSimplePacketHandler;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;
import com.squareup.otto.Bus;

/**
 * There is custom implementation;
 * 1) send AudioDeviceSwitchCompleteNotificationResponse
 * 2) post the audio device switch request with its result status
 * 3) reload the device list
 */
public class AudioDeviceSwitchCompleteNotificationPacketHandler extends AbstractSimplePacketHandler {
    /**
     * The only id this handler accepts. The array is static, shared by all instances, and returned
     * without copying.
     */
    private static final IncomingPacketIdType[] sIdTypes = new IncomingPacketIdType[] {
        IncomingPacketIdType.AudioDeviceSwitchCompleteNotification
    };

    private CarRemoteSession mSession;
    private StatusHolder mStatusHolder;
    private Bus mBus;
    /**
     * Each handler instance has its own builder, used here only to create the response packet.
     */
    private OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();

    public AudioDeviceSwitchCompleteNotificationPacketHandler(CarRemoteSession session,
                                                              StatusHolder statusHolder,
                                                              Bus bus) {
        super();
        this.mSession = session;
        this.mStatusHolder = statusHolder;
        this.mBus = bus;
    }

    @Override
    protected IncomingPacketIdType[] getHandlingIdTypes() {
        return sIdTypes;
    }

    @Override
    protected void handlePacketInternal(IncomingPacket incomingPacket, byte[] data) {
        // Send response
        mSession.sendPacket(mBuilder.createWith(OutgoingPacketIdType.AudioDeviceSwitchCompleteNotificationResponse));

        // Byte 1 is the result. Only CommonResult.OK counts as success; every other value ends as
        // Failed.
        CommonResult result = CommonResult.valueOf(data[1]);
        boolean success = result == CommonResult.OK;
        // The address is text starting at byte 2, decoded as UTF-8. A null result becomes the
        // empty string, so the lookup and comparison below never receive null.
        String connectedAddress = TextBytesUtil.extractText(data, 2, CharSetType.UTF8);
        if (connectedAddress == null) connectedAddress = "";
        SettingListInfoMap info = mStatusHolder.getCarDeviceStatus().settingListInfoMap;
        AudioDeviceSwitchRequest request = info.lastAudioDeviceSwitchRequest;
        // With no pending request, the matching device list entry is reused; if none matches, a
        // placeholder item with the reported address and the name Unknown is built.
        if (request == null) {
            DeviceListItem target = info.findByBdAddress(connectedAddress);
            if (target == null) {
                target = new DeviceListItem.Builder()
                    .bdAddress(connectedAddress)
                    .deviceName("Unknown")
                    .build();
            }

            // This new request is not stored back into info, so lastAudioDeviceSwitchRequest stays
            // null afterwards.
            request = new AudioDeviceSwitchRequest(target);
        }

        // An address mismatch does not change the flow: the pending request still receives the
        // result and is posted.
        if (!TextUtils.equals(request.targetDevice.bdAddress, connectedAddress)) {
            // unknown state
            // just notify!
        }

        // Example: data[1] equal to OK gives Success, and any other value gives Failed, whichever
        // branch produced the request.
        request.status = success
            ? AudioDeviceSwitchRequest.Status.Success
            : AudioDeviceSwitchRequest.Status.Failed;
        // The status is set before posting, so subscribers never see this request still in
        // Processing.
        mBus.post(request);

        // Reload the device list
        mSession.loadSettingList(SettingListType.DeviceList);
    }
}
