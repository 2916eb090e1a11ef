/*
 * Posts EchoTimeAlignmentUpDownEvent carrying mType as a plain int, with no SpeakerType
 * conversion. Steps from the base class's click callbacks pass through as +1 or -1 with
 * UpdateLocal or CommitLocal. onAction updates the host flags through the base class. It then
 * posts a step-0 event, OpenLocal when action is 1 and CloseLocal otherwise.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener;

import com.selvedex.alternativeremote.event.localecho.EchoTimeAlignmentUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoTimeAlignmentChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

    public OnEchoTimeAlignmentChangingListenerImpl(
            AdvancedSettingIf host, SpeakerSettingMenuAdapter adapter,
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem, int type) {
        super(host, adapter, menuItem, type);
    }

    @Override
    protected void sendEvent(int increaseDecreaseParam, OpCommand opCommand) {
        BusHolder.getInstance().post(
                new EchoTimeAlignmentUpDownEvent(mType, increaseDecreaseParam, opCommand));
    }

    @Override
    public void onAction(int action) {
        super.onAction(action);
        // Step 0 opens or closes the time alignment editor without moving the value.
        OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
        BusHolder.getInstance().post(
                new EchoTimeAlignmentUpDownEvent(mType, 0, opCommand));
    }
}
