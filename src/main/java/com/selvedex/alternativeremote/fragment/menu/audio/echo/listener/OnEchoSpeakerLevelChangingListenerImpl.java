/*
 * Posts EchoSpeakerLevelUpDownEvent carrying mType as a plain int. Unlike the HPF/LPF listeners,
 * it does no SpeakerType lookup. Steps from the base class pass through with their +1 or -1 and
 * their OpCommand. onAction updates the host flags through the base class, then posts a step-0
 * event with OpenLocal for action 1 or CloseLocal otherwise.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener;

import com.selvedex.alternativeremote.event.localecho.EchoSpeakerLevelUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoSpeakerLevelChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

    public OnEchoSpeakerLevelChangingListenerImpl(
            AdvancedSettingIf host, SpeakerSettingMenuAdapter adapter,
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem, int type) {
        super(host, adapter, menuItem, type);
    }

    @Override
    protected void sendEvent(int increaseDecreaseParam, OpCommand opCommand) {
        BusHolder.getInstance().post(
                new EchoSpeakerLevelUpDownEvent(mType, increaseDecreaseParam, opCommand));
    }

    @Override
    public void onAction(int action) {
        super.onAction(action);
        // Step 0 marks opening or closing the level editor without changing the level.
        OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
        BusHolder.getInstance().post(
                new EchoSpeakerLevelUpDownEvent(mType, 0, opCommand));
    }
}
