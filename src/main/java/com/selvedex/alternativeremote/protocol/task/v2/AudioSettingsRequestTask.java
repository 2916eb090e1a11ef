/*
 * Fetches the device's audio-setting information one exchange at a time, waiting for each response
 * before sending the next request. The constructor captures the spec and status objects from the
 * session's status holder. runTask marks the shared audio status SENDING and sends a general
 * status request. It then sends one request for each feature that the spec marks supported and the
 * status marks enabled, and finally marks the status SENT. For the equalizer and crossover
 * requests, the packet variant depends on which audio menu the holder reports.
 */
package com.selvedex.alternativeremote.protocol.task.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.RequestStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.task.AbstractSendTask;
import com.selvedex.alternativeremote.protocol.task.ITask;

public class AudioSettingsRequestTask extends AbstractSendTask {

    /**
     * These references are captured once in the constructor, and runTask reads the feature flags
     * through them instead of fetching them again from the holder.
     */
    private StatusHolder holder;
    private CarDeviceSpec spec;
    private CarDeviceStatus status;
    private AudioSettingSpec audioSettingSpec;
    private AudioSettingStatus audioSettingStatus;

    public AudioSettingsRequestTask(CarRemoteSession session, ITask.TaskStatusListener listener) {
        super(session, listener);
        holder = session.getStatusHolder();
        spec = holder.getCarDeviceSpec();
        status = holder.getCarDeviceStatus();
        audioSettingSpec = spec.audioSettingSpec;
        audioSettingStatus = status.audioSettingStatus;
    }

    @Override
    public void runTask() throws Exception {

        // This local shadows the field and is fetched again from the session on each run.
        StatusHolder holder = session.getStatusHolder();

        // When requests can't be sent, the task returns without touching requestStatus, so the
        // status keeps its previous value.
        if (!holder.canSendAudioSettingRequests()) {
            return;
        }

        // The status is set before the first send, and SENT is set only at the very end, so an
        // exception from any send leaves the status at SENDING.
        audioSettingStatus.requestStatus = RequestStatus.SENDING;

        // The general status request goes out unconditionally, ahead of every feature-specific
        // request.
        sendAndWaitResponse(packetBuilder.createAudioSettingStatusRequest());

        // Equalizer
        if (audioSettingSpec.equalizerSettingSupported) {
            if (audioSettingStatus.equalizerSettingEnabled) {
                // The menu checks run in a fixed order: Opal, then Jasper, then AC2, and the first
                // one that holds decides the packet. Under AC2, the car-model-specific spec
                // chooses between the AC2 packet and the generic equalizer packet.
                if (holder.isOpalAudioMenuEnabled()) {
                    sendAndWaitResponse(packetBuilder.createEqualizerSettingInfoRequest());
                } else if (holder.isJasperAudioMenuEnabled()) {
                    sendAndWaitResponse(packetBuilder.createJasperEqualizerSettingInfoRequest());
                } else if (holder.isAc2AudioMenuEnabled()) {
                    if (spec.carModelSpecificSettingSpec.audioSettingSupported) {
                        sendAndWaitResponse(packetBuilder.createAc2EqualizerSettingInfoRequest());
                    } else {
                        sendAndWaitResponse(packetBuilder.createEqualizerSettingInfoRequest());
                    }
                } else {
                    // This is reached only when the equalizer is supported and enabled but no
                    // known audio menu is reported. The error propagates out of runTask and leaves
                    // requestStatus at SENDING.
                    throw new AssertionError("No Audio Menu");
                }
            }
        }

        // Fader / Balance
        if ((audioSettingSpec.faderSettingSupported && audioSettingStatus.faderSettingEnabled)
                || (audioSettingSpec.balanceSettingSupported && audioSettingStatus.balanceSettingEnabled)) {
            // A single combined request covers both fader and balance. It is sent once if either
            // one is supported and enabled.
            sendAndWaitResponse(packetBuilder.createFaderBalanceSettingInfoRequest());
        }

        // Subwoofer
        if (audioSettingSpec.subwooferSettingSupported && audioSettingStatus.subwooferSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createSubwooferSettingInfoRequest());
        }

        // Subwoofer Phase
        if (audioSettingSpec.subwooferPhaseSettingSupported && audioSettingStatus.subwooferPhaseSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createSubwooferPhaseSettingInfoRequest());
        }

        // Speaker Level
        if (audioSettingSpec.speakerLevelSettingSupported && audioSettingStatus.speakerLevelSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createSpeakerLevelSettingInfoRequest());
        }

        // Crossover
        if (audioSettingSpec.crossoverSettingSupported && audioSettingStatus.crossoverSettingEnabled) {
            // The crossover setting can take several packets. Opal and AC2 menus build them from
            // the spec's audio output mode, while Jasper uses its own builder.
            OutgoingPacket[] packets;
            if (holder.isOpalAudioMenuEnabled() || holder.isAc2AudioMenuEnabled()) {
                packets = packetBuilder.createCrossoverSettingRequests(audioSettingSpec.audioOutputMode);
            } else if (holder.isJasperAudioMenuEnabled()) {
                packets = packetBuilder.createJasperCrossoverSettingRequest();
            } else {
                throw new AssertionError("No Audio Menu");
            }

            // The packets are sent and awaited in array order, and an empty array sends nothing.
            for (OutgoingPacket packet : packets) {
                sendAndWaitResponse(packet);
            }
        }

        // Listening Position
        if (holder.isListeningPositionSettingRequestAccepted()) {
            // Unlike the other features, listening position is gated only by the holder's
            // acceptance check, not by spec and status flags.
            sendAndWaitResponse(packetBuilder.createListeningPositionSettingInfoRequest());
        }

        // Time Alignment
        if (audioSettingSpec.timeAlignmentSettingSupported && audioSettingStatus.timeAlignmentSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createTimeAlignmentSettingInfoRequest());
        }


        // AEQ
        if (audioSettingSpec.aeqSettingSupported && audioSettingStatus.aeqSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createAutoEqCorrectionSettingInfoRequest());
        }

        // Bass Booster
        if (audioSettingSpec.bassBoosterSettingSupported && audioSettingStatus.bassBoosterSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createBassBoosterLevelSettingInfoRequest());
        }

        // Loudness
        if (audioSettingSpec.loudnessSettingSupported && audioSettingStatus.loudnessSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createLoudnessSettingInfoRequest());
        }

        // ALC
        if (audioSettingSpec.alcSettingSupported && audioSettingStatus.alcSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createAlcSettingInfoRequest());
        }

        // SLA
        if (audioSettingSpec.slaSettingSupported && audioSettingStatus.slaSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createSlaSettingInfoRequest());
        }

        // Beat Blaster
        if (audioSettingSpec.beatBlasterSettingSupported && audioSettingStatus.beatBlasterSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createBeatBlasterLevelSettingInfoRequest());
        }

        // Level
        if (audioSettingSpec.levelSettingSupported && audioSettingStatus.levelSettingEnabled) {
            sendAndWaitResponse(packetBuilder.createLevelSettingInfoRequest());
        }

        // This line is reached only when every send above returned without throwing.
        audioSettingStatus.requestStatus = RequestStatus.SENT;
    }

}
