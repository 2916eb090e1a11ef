/*
 * Posts EchoSubwooferSwitchToggleEvent, which carries only an OpCommand. The type is fixed at 0,
 * since the event names no speaker. The base class's click callbacks route here with +1 or -1, but
 * the step is dropped, so both directions post the same event. onAction updates the host flags,
 * then posts OpenLocal for action 1 or CloseLocal for any other action.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener;

import com.selvedex.alternativeremote.event.localecho.EchoSubwooferSwitchToggleEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoSubwooferSwitchChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

    // @formatter:off
    public OnEchoSubwooferSwitchChangingListenerImpl(
            AdvancedSettingIf host, SpeakerSettingMenuAdapter adapter,
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem) {
        // mType is set to 0 here and is not read by this listener.
        super(host, adapter, menuItem, 0);
    }
    // @formatter:on

    @Override
    protected void sendEvent(int increaseDecreaseParam, OpCommand opCommand) {
        // can't use increaseDecreaseParam in this case!
        BusHolder.getInstance().post(
                new EchoSubwooferSwitchToggleEvent(opCommand));
    }

    /**
     * Overload that supplies a step of 0, which the two-argument form drops.
     */
    protected void sendEvent(OpCommand opCommand) {
        sendEvent(0, opCommand);
    }

    @Override
    public void onAction(int action) {
        super.onAction(action);
        // Opening and closing are posted as switch toggles carrying only the command.
        OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
        BusHolder.getInstance().post(
                new EchoSubwooferSwitchToggleEvent(opCommand));
    }
}
