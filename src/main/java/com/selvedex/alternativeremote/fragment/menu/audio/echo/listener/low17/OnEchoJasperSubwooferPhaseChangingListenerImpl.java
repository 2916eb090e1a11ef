/*
 * Posts EchoJasperSubwooferPhaseToggleEvent on the BusHolder bus for the subwoofer phase setting.
 * No filter or type is involved, so the constructor fixes the base type at 0 and the event carries
 * only a command. Both sendEvent forms and onAction post the same kind of event, and onAction runs
 * the base class's handling before posting.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17;

import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperSubwooferPhaseToggleEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoJasperSubwooferPhaseChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

	public OnEchoJasperSubwooferPhaseChangingListenerImpl(AdvancedSettingIf asi, SpeakerSettingMenuAdapter adapter, SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem) {
		super(asi, adapter, menuItem, 0);
	}

	/**
	 * The 0 passed here has no effect, since the override ignores the delta.
	 */
	protected void sendEvent(OpCommand opCommand) {
		sendEvent(0, opCommand);
	}

	@Override
	protected void sendEvent(int delta, OpCommand opCommand) {
		BusHolder.getInstance().post(new EchoJasperSubwooferPhaseToggleEvent(opCommand));
	}

	@Override
	public void onAction(int action) {
		super.onAction(action);

		// Only action 1 opens; for example, action 0 posts CloseLocal.
		OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
		BusHolder.getInstance().post(new EchoJasperSubwooferPhaseToggleEvent(opCommand));
	}
}
