/*
 * Posts EchoHpfLpfCutoffUpDownEvent for the speaker type held in mType. Steps from the base class
 * keep their +1 or -1 and their OpCommand. onAction first lets the base class set or clear the
 * host flags. It then posts a zero-step event: OpenLocal for action 1, CloseLocal for anything
 * else.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener;

import com.selvedex.alternativeremote.event.localecho.EchoHpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoHpfLpfCutoffChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

    // @formatter:off
    public OnEchoHpfLpfCutoffChangingListenerImpl(
            AdvancedSettingIf host, SpeakerSettingMenuAdapter adapter,
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem, int type) {
        super(host, adapter, menuItem, type);
    }
    // @formatter:on

    @Override
    protected void sendEvent(int increaseDecreaseParam, OpCommand opCommand) {
        // mType is narrowed to a byte before the lookup, so only its low eight bits choose the
        // SpeakerType.
        SpeakerType speakerType = SpeakerType.valueOf((byte) mType);
        BusHolder.getInstance().post(
                new EchoHpfLpfCutoffUpDownEvent(speakerType, increaseDecreaseParam, opCommand));
    }

    @Override
    public void onAction(int action) {
        super.onAction(action);
        // The open or close event carries step 0, so it marks the start or end of editing without
        // changing the cutoff.
        OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
        SpeakerType speakerType = SpeakerType.valueOf((byte) mType);
        BusHolder.getInstance().post(
                new EchoHpfLpfCutoffUpDownEvent(speakerType, 0, opCommand));
    }
}
