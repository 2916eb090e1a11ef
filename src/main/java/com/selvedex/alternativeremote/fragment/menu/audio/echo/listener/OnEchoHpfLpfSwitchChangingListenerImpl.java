/*
 * Posts EchoHpfLpfToggleEvent for the speaker type held in mType. The event has no step field, so
 * increase and decrease clicks from the base class produce the same toggle event, differing only
 * by OpCommand. onAction lets the base class update the host flags, then posts a toggle with
 * OpenLocal for action 1 and CloseLocal otherwise.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener;

import com.selvedex.alternativeremote.event.localecho.EchoHpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoHpfLpfSwitchChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

    // @formatter:off
    public OnEchoHpfLpfSwitchChangingListenerImpl(
            AdvancedSettingIf host, SpeakerSettingMenuAdapter adapter,
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem, int type) {
        super(host, adapter, menuItem, type);
    }
    // @formatter:on

    @Override
    protected void sendEvent(int increaseDecreaseParam, OpCommand opCommand) {
        // can't use increaseDecreaseParam in this case!
        SpeakerType speakerType = SpeakerType.valueOf((byte) mType);
        // The step is dropped here; for example, +1 with CommitLocal and -1 with CommitLocal post
        // identical events.
        BusHolder.getInstance().post(
                new EchoHpfLpfToggleEvent(speakerType, opCommand));
    }

    /**
     * Convenience overload for callers with no step to give; the 0 it passes is ignored anyway.
     */
    protected void sendEvent(OpCommand opCommand) {
        sendEvent(0, opCommand);
    }

    @Override
    public void onAction(int action) {
        super.onAction(action);
        // The open or close command goes out as a toggle event for the same speaker type.
        OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
        SpeakerType speakerType = SpeakerType.valueOf((byte) mType);
        BusHolder.getInstance().post(
                new EchoHpfLpfToggleEvent(speakerType, opCommand));
    }

}
