/*
 * Opens a session by driving a fixed handshake: initial authentication with class ID and protocol
 * version exchange, device spec and status retrieval, sending the smartphone's spec and status,
 * and finally starting the session. Each step waits for its response with throwIfTimeout set, so a
 * missing reply aborts the task through SendTimeoutException and a non-OK result aborts it through
 * checkResult. Responses are parsed here rather than by the session's handlers. Parsed values are
 * written into the session's shared ProtocolSpec, CarDeviceSpec and StatusHolder objects, and the
 * changed objects are reported in one invalidateStatus call per response.
 */
package com.selvedex.alternativeremote.protocol.task;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceClassId;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolSpec;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.AutoPairingRequestEvent;
import com.selvedex.alternativeremote.protocol.parser.v2.CarDeviceModelParser;
import com.selvedex.alternativeremote.protocol.parser.v3.CarDeviceBtAddressParser;
import com.selvedex.alternativeremote.protocol.util.CarDeviceSpecParser;
import com.selvedex.alternativeremote.protocol.util.CarDeviceStatusParser;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

public class SessionOpenTask extends AbstractSendTask {

    private SessionConfig mSessionConfig;
    private StatusHolder statusHolder;
    private SmartPhoneStatus smartPhoneStatus;
    private ProtocolSpec protocolSpec;
    private CarDeviceSpec carDeviceSpec;
    private CarDeviceStatus carDeviceStatus;
    private Bus mBus;

    public SessionOpenTask(CarRemoteSession session,
                           TaskStatusListener listener) {
        super(session, listener);
        mSessionConfig = session.getSessionConfig();
        statusHolder = session.getStatusHolder();
        smartPhoneStatus = session.getSmartPhoneStatus();
        protocolSpec = session.getProtocolSpec();
        carDeviceSpec = session.getCarDeviceSpec();
        carDeviceStatus = session.getCarDeviceStatus();
        mBus = session.getBus();
    }

    @Override
    public void runTask() throws Exception {
        OutgoingPacketBuilder builder = new OutgoingPacketBuilder();

        // Fixed two-second pause before the first packet is sent.
        Thread.sleep(2000);

        sendAndWaitResponse(builder.createStartInitialAuth(), true);
        sendAndWaitResponse(builder.createClassIdRequest(), true);
        sendAndWaitResponse(builder.createProtocolVersionRequest(), true);
        // Runs only after the ProtocolVersionRequest response was handled and set the device
        // version through setDeviceProtocolVersion. connectingProtocolVersion is stored before the
        // following steps because the spec and status parsers in handleResponsePacket read it.
        ProtocolVersion protocolVersion = protocolSpec.getSuitableProtocolVersion();
        protocolSpec.connectingProtocolVersion = protocolVersion;
        sendAndWaitResponse(builder.createProtocolVersionNotification(protocolSpec.connectingProtocolVersion), true);
        sendAndWaitResponse(builder.createEndInitialAuth(), true);
        sendAndWaitResponse(builder.createStartInitialComm(), true);
        sendAndWaitResponse(builder.createStartGetDeviceSpec(), true);
        sendAndWaitResponse(builder.createDeviceSpecRequest(), true);
        sendAndWaitResponse(builder.createDeviceStatusRequest(), true);
        // These flags are read only here, after the device spec and status responses have been
        // parsed into statusHolder.
        if (statusHolder.isDeviceModelRequestRequired()) {
            sendAndWaitResponse(builder.createDeviceModelRequest(), true);
        }
        if (statusHolder.isDeviceBtAddressRequestRequired()) {
            sendAndWaitResponse(builder.createDeviceBtAddressRequest(), true);
        }
        sendAndWaitResponse(builder.createEndGetDeviceSpec(), true);
        sendAndWaitResponse(builder.createStartSendSmartPhoneSpec(), true);
        sendAndWaitResponse(builder.createSmartPhoneSpecNotification(), true);
        // Uses the local protocolVersion, the same value that was stored in
        // connectingProtocolVersion.
        sendAndWaitResponse(builder.createSmartPhoneStatusInitialNotification(protocolVersion, smartPhoneStatus), true);
        if (statusHolder.isTimeNotificationRequired()) {
            sendAndWaitResponse(builder.createTimeNotification(), true);
        }
        sendAndWaitResponse(builder.createEndSendSmartPhoneSpec(), true);
        sendAndWaitResponse(builder.createEndInitialComm(), true);
        sendAndWaitResponse(builder.createStartSession(), true);
    }

    @Override
    protected void handleResponsePacket(IncomingPacket packet) throws Exception {

        IncomingPacketIdType packetIdType = incomingPacket.getPacketIdType();
        byte[] data = packet.getData();
        List changedData = new ArrayList<>();
        // The class ID comes from byte 1, and a reply of one byte or less gives INVALID. INVALID
        // sets result to NG, which checkResult then turns into a WrongResultException.
        if (packetIdType == IncomingPacketIdType.ClassIdRequestResponse) {
            if (data.length > 1) {
                protocolSpec.carDeviceClassId = CarDeviceClassId.valueOf(data[1]);
            } else {
                protocolSpec.carDeviceClassId = CarDeviceClassId.INVALID;
            }
            if (protocolSpec.carDeviceClassId == CarDeviceClassId.INVALID) {
                result = CommonResult.NG;
            } else {
                changedData.add(protocolSpec);
            }
        } else if (packetIdType == IncomingPacketIdType.ProtocolVersionResponse) {
            ProtocolVersion deviceVersion;
            // Three or more bytes give major and minor from bytes 1 and 2; shorter replies use
            // only byte 1.
            if (data.length >= 3) {
                deviceVersion = new ProtocolVersion(PacketUtil.toInt(data[1]), PacketUtil.toInt(data[2]));
            } else {
                deviceVersion = new ProtocolVersion(PacketUtil.toInt(data[1]));
            }
            protocolSpec.setDeviceProtocolVersion(deviceVersion);
        }
        // Every response is offered to all four parsers, and each returns true only when it parsed
        // the packet.
        if (new CarDeviceSpecParser(mSessionConfig, protocolSpec.connectingProtocolVersion, packet).parseIfSupported(carDeviceSpec)) {
            // Copies the DAB time-shift flag from the freshly parsed spec into the media info
            // holder.
            statusHolder.getCarDeviceMediaInfoHolder().dabInfo.timeShiftSupported = carDeviceSpec.timeShiftSupported;
            changedData.add(carDeviceSpec);
        }
        if (new CarDeviceStatusParser(mSessionConfig, protocolSpec.connectingProtocolVersion, packet).parseIfSupported(statusHolder)) {
            changedData.add(carDeviceStatus);
        }
        if (new CarDeviceModelParser(statusHolder).parseIfSupported(packet)) {
            changedData.add(carDeviceSpec);
        }
        // After a Bluetooth address is parsed, an AutoPairingRequestEvent is posted on the bus,
        // but only when auto pairing is enabled.
        if (new CarDeviceBtAddressParser(statusHolder).parseIfSupported(packet)) {
            if (statusHolder.isAutoPairingEnabled()) {
                mBus.post(AutoPairingRequestEvent.INSTANCE);
            }
        }
        // Skipped when no parser reported a change, so responses the parsers did not handle cause
        // no invalidation.
        if (!changedData.isEmpty()) {
            session.invalidateStatus(changedData);
        }
    }

}
