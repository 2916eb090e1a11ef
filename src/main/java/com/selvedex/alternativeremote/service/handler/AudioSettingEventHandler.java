/*
 * Turns audio-setting events from the Otto bus into packets for the connected car device. Each
 * subscriber builds a packet with an OutgoingPacketBuilder and hands it to
 * CarRemoteService.sendPacketIfConnected, often after checking the device spec and status read
 * from the shared StatusHolder. Remote up/down and toggle events carry an OpCommand: SendRemote is
 * ignored and CommitRemote sends the value held in event.data. Some setters follow up with an info
 * request, either at once or 100 ms later through a posted Runnable. The handler also tracks the
 * last SLA group seen on status updates and requests SLA info when it changes. Callers construct
 * it, call onCreate to register on the bus, and call onDestroy to unregister and drop the service
 * and builder.
 */
package com.selvedex.alternativeremote.service.handler;

import android.os.Handler;

import com.selvedex.alternativeremote.entity.sla.SlaGroupDisplaySpec;
import com.selvedex.alternativeremote.event.BassBoosterLevelSetEvent;
import com.selvedex.alternativeremote.event.BeatBlasterSetEvent;
import com.selvedex.alternativeremote.event.BulkSettingEvent;
import com.selvedex.alternativeremote.event.CrossoverCutoffEvent;
import com.selvedex.alternativeremote.event.CrossoverHpfLpfSetEvent;
import com.selvedex.alternativeremote.event.CrossoverSlopeSetEvent;
import com.selvedex.alternativeremote.event.EqualizerCustomAdjustSetEvent;
import com.selvedex.alternativeremote.event.EqualizerLevelSetEvent;
import com.selvedex.alternativeremote.event.FaderBalanceSetEvent;
import com.selvedex.alternativeremote.event.HpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.HpfLpfSlopeUpDownEvent;
import com.selvedex.alternativeremote.event.HpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.LoadSettingEvent;
import com.selvedex.alternativeremote.event.LoadSettingsClickEvent;
import com.selvedex.alternativeremote.event.SaveSettingEvent;
import com.selvedex.alternativeremote.event.SaveSettingsClickEvent;
import com.selvedex.alternativeremote.event.SlaSetEvent;
import com.selvedex.alternativeremote.event.SpeakerLevelSetEvent;
import com.selvedex.alternativeremote.event.SpeakerLevelUpDownEvent;
import com.selvedex.alternativeremote.event.SubwooferPhaseToggleEvent;
import com.selvedex.alternativeremote.event.SubwooferSwitchToggleEvent;
import com.selvedex.alternativeremote.event.TimeAlignmentSetEvent;
import com.selvedex.alternativeremote.event.TimeAlignmentUpDownEvent;
import com.selvedex.alternativeremote.event.ToggleTimeAlignmentModeEvent;
import com.selvedex.alternativeremote.event.low17.JasperCrossoverCutoffEvent;
import com.selvedex.alternativeremote.event.low17.JasperCrossoverHpfLpfSetEvent;
import com.selvedex.alternativeremote.event.low17.JasperCrossoverSlopeSetEvent;
import com.selvedex.alternativeremote.event.low17.JasperHpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.low17.JasperHpfLpfSlopeUpDownEvent;
import com.selvedex.alternativeremote.event.low17.JasperHpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.protocol.entity.AlcSetting;
import com.selvedex.alternativeremote.protocol.entity.AutoEqCorrectionSetting;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.CrossoverSetting;
import com.selvedex.alternativeremote.protocol.entity.CutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.protocol.entity.ListeningPositionSetting;
import com.selvedex.alternativeremote.protocol.entity.LoudnessSetting;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceStatus;
import com.selvedex.alternativeremote.protocol.entity.SlaSetting;
import com.selvedex.alternativeremote.protocol.entity.SlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.SpeakerLevelSetting;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubwooferPhaseSetting;
import com.selvedex.alternativeremote.protocol.entity.SubwooferSetting;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentSetting;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentSettingMode;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperSlopeSetting;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.SlaUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles events related to audio settings and sends the matching packets to the car device.
 */
public class AudioSettingEventHandler {

    /**
     * Receives every packet this handler sends; set in the constructor and set to null by
     * onDestroy.
     */
    private CarRemoteService mService;
    /**
     * Shared source of the device spec, device status and menu flags that gate most handlers;
     * never reassigned after construction.
     */
    private StatusHolder mStatusHolder;
    /**
     * Created once per handler in the constructor and cleared in onDestroy, together with
     * mService.
     */
    private OutgoingPacketBuilder mBuilder;

    /**
     * Next-mode table for the time-alignment toggle, filled in the constructor as the cycle OFF,
     * Custom, Initial, AutoTA and back to OFF.
     */
    private Map<TimeAlignmentSettingMode, TimeAlignmentSettingMode> mTimeAlignmentModeToggleMap = new HashMap<>();

    /**
     * Runs 100 ms after a subwoofer phase change. It checks both fields for null because onDestroy
     * may have cleared them while the post was pending.
     */
    private final Runnable delayReqSubwooferPhaseSettingInfo = new Runnable() {
        @Override
        public void run() {
            if (mService == null || mBuilder == null) {
                return;
            }
            mService.sendPacketIfConnected(mBuilder.createSubwooferPhaseSettingInfoRequest());
        }
    };

    /**
     * Delayed follow-up to onSetSpeakerLevel, with the same null guard against a handler destroyed
     * before the post runs.
     */
    private final Runnable delayReqSpeakerLevelSettingInfo = new Runnable() {
        @Override
        public void run() {
            if (mService == null || mBuilder == null) {
                return;
            }
            mService.sendPacketIfConnected(mBuilder.createSpeakerLevelSettingInfoRequest());
        }
    };

    // SLA group last seen by this handler, used to detect group changes.
    private SlaGroupDisplaySpec mCurrentSlaGroup = SlaGroupDisplaySpec.Unknown;

    /**
     * Does not register on the bus, so no events arrive until onCreate is called.
     */
    public AudioSettingEventHandler(final CarRemoteService service, final StatusHolder sh) {
        mService = service;
        mStatusHolder = sh;
        mBuilder = new OutgoingPacketBuilder();

        // With this table, starting from OFF, four toggles give Custom, Initial, AutoTA and then
        // OFF again.
        mTimeAlignmentModeToggleMap.put(TimeAlignmentSettingMode.OFF, TimeAlignmentSettingMode.Custom);
        mTimeAlignmentModeToggleMap.put(TimeAlignmentSettingMode.Custom, TimeAlignmentSettingMode.Initial);
        mTimeAlignmentModeToggleMap.put(TimeAlignmentSettingMode.Initial, TimeAlignmentSettingMode.AutoTA);
        mTimeAlignmentModeToggleMap.put(TimeAlignmentSettingMode.AutoTA, TimeAlignmentSettingMode.OFF);
    }

    public void onCreate() {
        // From this call on, the bus delivers every @Subscribe method below to this instance.
        BusHolder.getInstance().register(this);
    }

    public void onDestroy() {
        // Unregistering comes first so that no new event reaches a handler after the builder and
        // service are nulled. Runnables already posted rely on their own null checks.
        BusHolder.getInstance().unregister(this);
        mBuilder = null;
        mService = null;
    }

    @Subscribe
    public void onSetEqualizerSettingType(final EqualizerSettingType type) {
        // Jasper is tested first, so a device reporting both Jasper and Opal menus gets the Jasper
        // packet. If none of the three menus is enabled, nothing is sent.
        if (mStatusHolder.isJasperAudioMenuEnabled()) {
            mService.sendPacketIfConnected(mBuilder.createJasperEqualizerSettingNotification(type));
        } else if (mStatusHolder.isOpalAudioMenuEnabled() || mStatusHolder.isAc2AudioMenuEnabled()) {
            mService.sendPacketIfConnected(mBuilder.createEqualizerSettingNotification(type));
        }
    }

    @Subscribe
    public void onSetEqualizerCustomAdjust(final EqualizerCustomAdjustSetEvent event) {
        // Only the two common custom curves map to an index, 0 for the first and 1 for the second.
        // Any other type leaves the method without sending.
        int customEqIndex;
        switch (event.customEqType) {
            case COMMON_CUSTOM:
                customEqIndex = 0;
                break;
            case COMMON_CUSTOM_2ND:
                customEqIndex = 1;
                break;
            default:
                return;
        }

        // Checked in the order Opal, Jasper, AC2. AC2 uses its own packet only when car-specific
        // audio menus are supported and otherwise falls back to the generic packet used for Opal.
        if (mStatusHolder.isOpalAudioMenuEnabled()) {
            mService.sendPacketIfConnected(mBuilder.createEqualizerCustomAdjustNotification(customEqIndex, event.bands));
        } else if (mStatusHolder.isJasperAudioMenuEnabled()) {
            mService.sendPacketIfConnected(mBuilder.createJasperEqualizerCustomAdjustNotification(customEqIndex, event.bands));
        } else if (mStatusHolder.isAc2AudioMenuEnabled()) {
            if (mStatusHolder.isCarSpecificAudioMenuSupported()) {
                mService.sendPacketIfConnected(mBuilder.createAc2EqualizerCustomAdjustNotification(customEqIndex, event.bands));
            } else {
                mService.sendPacketIfConnected(mBuilder.createEqualizerCustomAdjustNotification(customEqIndex, event.bands));
            }
        }
    }

    @Subscribe
    public void onFaderBalance(final FaderBalanceSetEvent event) {
        // No spec or status gating: the fader and balance values go out as received.
        mService.sendPacketIfConnected(mBuilder.createFaderBalanceSettingNotification(event.fader, event.balance));
    }

    @Subscribe
    public void onSetSubwoofer(final SubwooferSetting setting) {
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        // The target is sent only if the spec supports subwoofer setting, the audio menu is
        // available and the status says subwoofer setting is enabled. All three must hold.
        boolean canEnableTarget = carDeviceSpec.audioSettingSpec.subwooferSettingSupported
                && mStatusHolder.isAudioMenuAvailable()
                && carDeviceStatus.audioSettingStatus.subwooferSettingEnabled;
        if (!canEnableTarget) {
            return;
        }

        // The notification is followed at once by an info request, so the device reports the
        // resulting subwoofer state back.
        mService.sendPacketIfConnected(mBuilder.createSubwooferSettingNotification(setting));
        mService.sendPacketIfConnected(mBuilder.createSubwooferSettingInfoRequest());
    }

    @Subscribe
    public void onToggleSubwooferSwitch(final SubwooferSwitchToggleEvent event) {
        // Local toggles are ignored. For remote ones, SendRemote returns without sending and only
        // CommitRemote applies data; any other op does nothing.
        if (!event.isRemoteEv()) {
            return;
        }
        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            // event.data is cast to SubwooferSetting and passed through the same gating as a
            // direct subwoofer setting.
            onSetSubwoofer((SubwooferSetting) event.data);
        }
    }

    @Subscribe
    public void onSetSubwooferPhase(final SubwooferPhaseSetting setting) {
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        // Besides menu, spec and status support, a phase change requires the subwoofer to be
        // currently ON.
        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.subwooferPhaseSettingSupported
                && carDeviceStatus.audioSettingStatus.subwooferPhaseSettingEnabled
                && carDeviceStatus.subwooferSetting == SubwooferSetting.ON;
        if (!canEnableTarget) {
            return;
        }

        mService.sendPacketIfConnected(mBuilder.createSubwooferPhaseSettingNotification(setting));
        // The no-argument Handler binds to the Looper of the thread delivering the event. The
        // phase info request is queued 100 ms after the notification instead of being sent at
        // once.
        new Handler().postDelayed(delayReqSubwooferPhaseSettingInfo, 100);
    }

    @Subscribe
    public void onToggleSubwooferPhase(final SubwooferPhaseToggleEvent event) {
        if (!event.isRemoteEv()) {
            return;
        }
        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            // The committed value reaches the same gating as a direct phase setting, including the
            // subwoofer-ON check.
            onSetSubwooferPhase((SubwooferPhaseSetting) event.data);
        }
    }

    @Subscribe
    public void onSetSpeakerLevel(final SpeakerLevelSetEvent event) {
        // Sent without gating; the speaker level info request follows 100 ms later through
        // delayReqSpeakerLevelSettingInfo.
        mService.sendPacketIfConnected(mBuilder.createSpeakerLevelSettingNotification(event.type, event.level));
        new Handler().postDelayed(delayReqSpeakerLevelSettingInfo, 100);
    }

    @Subscribe
    public void onUpDownSpeakerLevel(final SpeakerLevelUpDownEvent event) {
        // Only remote events are handled here. The gating checks run before the op is looked at,
        // so a SendRemote event also passes through them before returning.
        if (!event.isRemoteEv()) {
            return;
        }
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.speakerLevelSettingSupported
                && carDeviceStatus.audioSettingStatus.speakerLevelSettingEnabled;
        // Type 4 is the subwoofer channel, so it also needs the subwoofer ON; the &= keeps the
        // earlier result, and a false can't be turned back to true.
        if (event.type == 4) {
            canEnableTarget &= carDeviceStatus.subwooferSetting == SubwooferSetting.ON;
        }
        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            final SpeakerLevelSetting data = (SpeakerLevelSetting) event.data;
            int value;
            // event.type picks one channel field of the committed data, e.g. type 2 reads
            // rearLeftMidLeftLevel. Types outside 0 to 4 send nothing.
            switch (event.type) {
                case 4:
                    value = data.subwooferLevel;
                    break;
                case 3:
                    value = data.rearRightMidRightLevel;
                    break;
                case 2:
                    value = data.rearLeftMidLeftLevel;
                    break;
                case 1:
                    value = data.frontRightHighRightLevel;
                    break;
                case 0:
                    value = data.frontLeftHighLeftLevel;
                    break;
                default:
                    return;
            }
            // The range is inclusive at both ends. With minimum -12 and maximum 12, a value of 12
            // is sent and 13 is silently dropped.
            if (!(value < data.minimumLevel || value > data.maximumLevel)) {
                mService.sendPacketIfConnected(mBuilder.createSpeakerLevelSettingNotification(event.type, value));
            }
        }

    }

    @Subscribe
    public void onSetCrossoverHpfLpf(final CrossoverHpfLpfSetEvent event) {
        // Each HPF/LPF switch is followed by an info request for the same speaker type.
        mService.sendPacketIfConnected(mBuilder.createCrossoverHpfLpfSettingNotification(event.type, event.on));
        mService.sendPacketIfConnected(mBuilder.createCrossoverSettingInfoRequest(event.type));
    }

    @Subscribe
    public void onToggleCrossoverHpfLpf(final HpfLpfToggleEvent event) {
        if (!event.isRemoteEv()) {
            return;
        }
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.crossoverSettingSupported
                && carDeviceStatus.audioSettingStatus.crossoverSettingEnabled;
        // Both subwoofer speaker modes also require the subwoofer to be ON.
        if (event.type == SpeakerType.SubwooferStandardMode || event.type == SpeakerType.Subwoofer2WayNetworkMode) {
            canEnableTarget &= carDeviceStatus.subwooferSetting == SubwooferSetting.ON;
        }
        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            CrossoverSetting.SpeakerCrossoverSetting data = (CrossoverSetting.SpeakerCrossoverSetting) event.data;

            boolean modeValue;
            // Maps ON to true and OFF to false. Any other setting returns here, which also skips
            // the info request below.
            switch (data.hpfLpfSetting) {
                case ON:
                    modeValue = true;
                    break;
                case OFF:
                    modeValue = false;
                    break;
                default:
                    return;
            }

            mService.sendPacketIfConnected(mBuilder.createCrossoverHpfLpfSettingNotification(event.type, modeValue));
        }
        // Runs for every op that gets past the SendRemote check, not only for CommitRemote, so the
        // device is asked for crossover info for this speaker type.
        mService.sendPacketIfConnected(mBuilder.createCrossoverSettingInfoRequest(event.type));
    }

    @Subscribe
    public void onUpDownCrossoverCutoff(final HpfLpfCutoffUpDownEvent event) {
        if (!event.isRemoteEv()) {
            return;
        }
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.crossoverSettingSupported
                && carDeviceStatus.audioSettingStatus.crossoverSettingEnabled;
        // Same subwoofer-ON rule as the HPF/LPF toggle, applied to the subwoofer speaker types.
        if (event.type == SpeakerType.SubwooferStandardMode || event.type == SpeakerType.Subwoofer2WayNetworkMode) {
            canEnableTarget &= carDeviceStatus.subwooferSetting == SubwooferSetting.ON;
        }
        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            final CrossoverSetting.SpeakerCrossoverSetting data = (CrossoverSetting.SpeakerCrossoverSetting) event.data;
            final CutoffSetting setting = data.cutoffSetting;
            // A committed value with no cutoff setting sends nothing.
            if (setting != null) {
                mService.sendPacketIfConnected(mBuilder.createCrossoverCutoffSettingNotification(event.type, setting));
            }
        }

    }

    @Subscribe
    public void onSetCrossoverCutoff(final CrossoverCutoffEvent event) {
        // No gating: the cutoff is sent for the given speaker type as received.
        mService.sendPacketIfConnected(mBuilder.createCrossoverCutoffSettingNotification(event.type, event.setting));
    }

    @Subscribe
    public void onUpDownCrossoverSlope(final HpfLpfSlopeUpDownEvent event) {
        if (!event.isRemoteEv()) {
            return;
        }
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.crossoverSettingSupported
                && carDeviceStatus.audioSettingStatus.crossoverSettingEnabled;
        // Subwoofer speaker types again need the subwoofer ON before a slope change is sent.
        if (event.type == SpeakerType.SubwooferStandardMode || event.type == SpeakerType.Subwoofer2WayNetworkMode) {
            canEnableTarget &= carDeviceStatus.subwooferSetting == SubwooferSetting.ON;
        }
        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            final CrossoverSetting.SpeakerCrossoverSetting data = (CrossoverSetting.SpeakerCrossoverSetting) event.data;
            final SlopeSetting setting = data.slopeSetting;
            // A committed value with no slope setting sends nothing.
            if (setting != null) {
                mService.sendPacketIfConnected(mBuilder.createCrossoverSlopeSettingNotification(event.type, setting));
            }
        }

    }

    @Subscribe
    public void onSetCrossoverSlope(final CrossoverSlopeSetEvent event) {
        // Ungated counterpart of the slope up/down handler.
        mService.sendPacketIfConnected(mBuilder.createCrossoverSlopeSettingNotification(event.type, event.setting));
    }

    @Subscribe
    public void onSetListeningPosition(final ListeningPositionSetting setting) {
        // Sent as received, without gating.
        mService.sendPacketIfConnected(mBuilder.createListeningPositionSettingNotification(setting));
    }

    @Subscribe
    public void onToggleTimeAlignmentMode(final ToggleTimeAlignmentModeEvent event) {
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();
        // The current mode comes from device status. With no mode known yet there is nothing to
        // step from, so the toggle is dropped.
        TimeAlignmentSettingMode mode = carDeviceStatus.timeAlignmentSetting.mode;
        if (mode == null) {
            return;
        }

        final CarDeviceSpec spec = mStatusHolder.getCarDeviceSpec();
        // Auto time alignment counts as available only when the spec supports it and the status
        // reports it enabled.
        final boolean ataSupported = spec.audioSettingSpec.timeAlignmentPresetAtaSupported
                && mStatusHolder.getCarDeviceStatus().audioSettingStatus.timeAlignmentPresetAtaEnabled;

        // Toggle time alignment mode.
        mode = mTimeAlignmentModeToggleMap.get(mode);
        // An unavailable AutoTA is skipped by stepping once more, so from Initial the toggle goes
        // to AutoTA and then straight on to OFF.
        if (mode == TimeAlignmentSettingMode.AutoTA && !ataSupported) {
            mode = mTimeAlignmentModeToggleMap.get(mode);
        }
        // The table has entries only for OFF, Custom, Initial and AutoTA, so any other current
        // mode yields null and sends nothing.
        if (mode != null) {
            // Called directly rather than posted on the bus, so only this handler sends the preset
            // packet.
            this.onSetTimeAlignmentPreset(mode);
        }
    }

    @Subscribe
    public void onSetTimeAlignment(final TimeAlignmentSetEvent event) {
        // Ungated: the step for the given channel type goes out as received.
        mService.sendPacketIfConnected(mBuilder.createTimeAlignmentSettingNotification(event.type, event.step));
    }

    @Subscribe
    public void onUpDownTimeAlignment(final TimeAlignmentUpDownEvent event) {
        // Remote-only. Gating mirrors onUpDownSpeakerLevel, with time-alignment support flags in
        // place of speaker-level ones.
        if (!event.isRemoteEv()) {
            return;
        }

        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.timeAlignmentSettingSupported
                && carDeviceStatus.audioSettingStatus.timeAlignmentSettingEnabled;
        // Type 4 is the subwoofer channel and additionally requires the subwoofer to be ON.
        if (event.type == 4) {
            canEnableTarget &= carDeviceStatus.subwooferSetting == SubwooferSetting.ON;
        }

        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            final TimeAlignmentSetting data = (TimeAlignmentSetting) event.data;
            int value;
            // Same channel mapping as speaker levels, e.g. type 0 reads frontLeftHighLeftStep.
            // Unknown types send nothing.
            switch (event.type) {
                case 4:
                    value = data.subwooferStep;
                    break;
                case 3:
                    value = data.rearRightMidRightStep;
                    break;
                case 2:
                    value = data.rearLeftMidLeftStep;
                    break;
                case 1:
                    value = data.frontRightHighRightStep;
                    break;
                case 0:
                    value = data.frontLeftHighLeftStep;
                    break;
                default:
                    return;
            }
            // Inclusive bounds: a step equal to minimumStep or maximumStep is still sent.
            if (value < data.minimumStep || value > data.maximumStep) {
                return;
            }

            // Switch the preset to custom before sending the new step.
            if (data.mode != TimeAlignmentSettingMode.Custom) {
                // Because this call comes first, the Custom preset notification precedes the step
                // notification in send order.
                this.onSetTimeAlignmentPreset(TimeAlignmentSettingMode.Custom);
            }

            // A step is only sent after both the range check and any switch of the preset to
            // Custom.
            mService.sendPacketIfConnected(mBuilder.createTimeAlignmentSettingNotification(event.type, value));
        }

    }

    @Subscribe
    public void onSetTimeAlignmentPreset(final TimeAlignmentSettingMode mode) {
        // Receives bus events and is also called directly by the time-alignment toggle and up/down
        // handlers.
        mService.sendPacketIfConnected(mBuilder.createTimeAlignmentPresetSettingNotification(mode));
    }

    @Subscribe
    public void onSetAutoEqCorrection(final AutoEqCorrectionSetting setting) {
        // Sent as received, without gating.
        mService.sendPacketIfConnected(mBuilder.createAutoEqCorrectionSettingNotification(setting));
    }

    @Subscribe
    public void onSaveSetting(final SaveSettingEvent event) {
        // Sends the same save notification as onSaveSettings, triggered by a different event type.
        mService.sendPacketIfConnected(mBuilder.createSaveSettingNotification());
    }

    @Subscribe
    public void onLoadSetting(final LoadSettingEvent event) {
        // The load type is taken from the event unchanged.
        mService.sendPacketIfConnected(mBuilder.createLoadSettingNotification(event.type));
    }

    @Subscribe
    public void onSetBassBoosterLevel(final BassBoosterLevelSetEvent event) {
        // The level is passed through without range checks here.
        mService.sendPacketIfConnected(mBuilder.createBassBoosterLevelSettingNotification(event.level));
    }

    @Subscribe
    public void onSetBeatBlaster(final BeatBlasterSetEvent event) {
        mService.sendPacketIfConnected(mBuilder.createBeatBlasterSettingNotification(event.setting));
    }

    @Subscribe
    public void onSetLoudness(final LoudnessSetting setting) {
        // Loudness, ALC, SLA and bulk settings below are all forwarded without spec or status
        // gating.
        mService.sendPacketIfConnected(mBuilder.createLoudnessSettingNotification(setting));
    }

    @Subscribe
    public void onSetAlc(final AlcSetting setting) {
        mService.sendPacketIfConnected(mBuilder.createAlcSettingNotification(setting));
    }

    @Subscribe
    public void onSetSla(final SlaSetEvent event) {
        mService.sendPacketIfConnected(mBuilder.createSlaSettingNotification(event.step));
    }

    @Subscribe
    public void onBulkSetting(final BulkSettingEvent event) {
        // The bulk data goes into a single audio bulk-setting packet.
        mService.sendPacketIfConnected(mBuilder.createAudioBulkSettingNotification(event.bulkData));
    }

    @Subscribe
    public void onLoadSettings(final LoadSettingsClickEvent event) {
        OutgoingPacket packet;
        // AeqSettings loads type 0 and SoundSettings loads type 1, the same numbering
        // onLoadSetting passes through. Any other click sends nothing.
        switch (event) {
            case AeqSettings:
                packet = mBuilder.createLoadSettingNotification(0);
                break;
            case SoundSettings:
                packet = mBuilder.createLoadSettingNotification(1);
                break;
            default: {
                return;
            }
        }
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onSaveSettings(final SaveSettingsClickEvent event) {
        // Same packet as onSaveSetting.
        mService.sendPacketIfConnected(mBuilder.createSaveSettingNotification());
    }

    @Subscribe
    public void onSessionOpened(final SessionOpenedEvent event) {
        // Records the group at session start without requesting SLA info. The changed flag is
        // ignored here, so later status updates compare against this group.
        updateSlaGroup();
    }

    @Subscribe
    public void onStatusUpdated(final StatusUpdateEvent event) {
        // SLA info is requested only when the group just changed and the new group is known with a
        // nonzero step range. A change from Unknown to a known group with a range of -3 to 3 sends
        // one request, and further updates in the same group send none.
        if (updateSlaGroup() && canRefetchSlaGroup()) {
            mService.sendPacketIfConnected(mBuilder.createSlaSettingInfoRequest());
        }
    }

    private boolean canRefetchSlaGroup() {
        // An Unknown group has no SLA range to fetch.
        if (mCurrentSlaGroup == SlaGroupDisplaySpec.Unknown) {
            return false;
        }
        final SlaSetting sla = mStatusHolder.getCarDeviceStatus().slaSetting;
        // A range with both bounds at zero is taken to mean no SLA range has been reported, so
        // nothing is requested.
        if (sla.maximumStep == 0 && sla.minimumStep == 0) {
            return false;
        }
        return true;
    }

    private boolean updateSlaGroup() {
        // Ignore if source status is not stabilized.
        final MediaSourceStatus srcStatus = mStatusHolder.getCarDeviceStatus().sourceStatus;
        // While the source is still changing, the stored group is kept, so a change is detected on
        // a later update once the source has settled.
        if (srcStatus != MediaSourceStatus.CHANGE_COMPLETED) {
            return false;
        }

        // The group is derived from the status holder. Equal groups are not a change.
        SlaGroupDisplaySpec modelGroup = SlaUtil.getSlaGroup(mStatusHolder);
        if (modelGroup == mCurrentSlaGroup) {
            return false;
        }

        // The group is stored before returning true, so each change is reported only once.
        mCurrentSlaGroup = modelGroup;
        return true;
    }

    @Subscribe
    public void onJasperUpDownCrossoverCutoff(final JasperHpfLpfCutoffUpDownEvent event) {
        // Jasper variant of the cutoff up/down handler. Unlike the standard handlers, it has no
        // subwoofer-ON check for any speaker type.
        if (!event.isRemoteEv()) {
            return;
        }

        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.crossoverSettingSupported
                && carDeviceStatus.audioSettingStatus.crossoverSettingEnabled;

        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            final CrossoverSetting.JasperCrossoverSetting data = (CrossoverSetting.JasperCrossoverSetting) event.data;
            final JasperCutoffSetting setting = data.cutoffSetting;
            // A committed value with no Jasper cutoff setting sends nothing.
            if (setting != null) {
                mService.sendPacketIfConnected(mBuilder.createJasperCrossoverCutoffSettingNotification(event.type, setting));
            }
        }

    }

    @Subscribe
    public void onJasperSetCrossoverCutoff(final JasperCrossoverCutoffEvent event) {
        // Ungated Jasper cutoff setter, sent as received.
        mService.sendPacketIfConnected(mBuilder.createJasperCrossoverCutoffSettingNotification(event.type, event.setting));
    }

    @Subscribe
    public void onJasperUpDownCrossoverSlope(final JasperHpfLpfSlopeUpDownEvent event) {
        // Same gating and op handling as the Jasper cutoff handler, applied to slope.
        if (!event.isRemoteEv()) {
            return;
        }
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.crossoverSettingSupported
                && carDeviceStatus.audioSettingStatus.crossoverSettingEnabled;

        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            final CrossoverSetting.JasperCrossoverSetting data = (CrossoverSetting.JasperCrossoverSetting) event.data;
            final JasperSlopeSetting setting = data.slopeSetting;
            // A committed value with no Jasper slope setting sends nothing.
            if (setting != null) {
                mService.sendPacketIfConnected(mBuilder.createJasperCrossoverSlopeSettingNotification(event.type, setting));
            }
        }

    }

    @Subscribe
    public void onJasperSetCrossoverSlope(final JasperCrossoverSlopeSetEvent event) {
        // Ungated Jasper slope setter.
        mService.sendPacketIfConnected(mBuilder.createJasperCrossoverSlopeSettingNotification(event.type, event.setting));
    }

    @Subscribe
    public void onSetJasperCrossoverHpfLpf(final JasperCrossoverHpfLpfSetEvent event) {
        // Unlike onSetCrossoverHpfLpf, no crossover info request follows this notification.
        mService.sendPacketIfConnected(mBuilder.createJasperCrossoverHpfLpfSettingNotification(event.type, event.on));
    }

    @Subscribe
    public void onJasperToggleCrossoverHpfLpf(final JasperHpfLpfToggleEvent event) {
        // Jasper HPF/LPF toggle; gated like the other Jasper crossover handlers, without a
        // subwoofer check.
        if (!event.isRemoteEv()) {
            return;
        }
        final CarDeviceSpec carDeviceSpec = mStatusHolder.getCarDeviceSpec();
        final CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();

        boolean canEnableTarget = mStatusHolder.isAudioMenuAvailable()
                && carDeviceSpec.audioSettingSpec.crossoverSettingSupported
                && carDeviceStatus.audioSettingStatus.crossoverSettingEnabled;

        if (!canEnableTarget) {
            return;
        }

        if (event.op == OpCommand.SendRemote) {
            return;
        }

        if (event.op == OpCommand.CommitRemote) {
            CrossoverSetting.JasperCrossoverSetting data = (CrossoverSetting.JasperCrossoverSetting) event.data;

            boolean modeValue;
            // Maps ON to true and OFF to false. Any other setting sends nothing, and no info
            // request follows in any case.
            switch (data.hpfLpfSetting) {
                case ON:
                    modeValue = true;
                    break;
                case OFF:
                    modeValue = false;
                    break;
                default:
                    return;
            }

            mService.sendPacketIfConnected(mBuilder.createJasperCrossoverHpfLpfSettingNotification(event.type, modeValue));
        }
    }

    @Subscribe
    public void onEqualizerLevelSet(final EqualizerLevelSetEvent event) {
        // The level change is applied only when equalizer level control is reported as enabled.
        if (!mStatusHolder.isEqualizerLevelControlEnabled()) {
            return;
        }

        final CarDeviceStatus status = mStatusHolder.getCarDeviceStatus();
        // The new level is the device's current level plus the event delta, so current 3 and delta
        // -1 send level 2. This method does no clamping.
        int level = status.equalizerSetting.currentLevel + event.delta;

        mService.sendPacketIfConnected(mBuilder.createLevelSettingNotification(level));
    }

}
