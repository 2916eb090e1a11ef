/*
 * Posts EchoJasperSubwooferSwitchToggleEvent on the BusHolder bus to switch the subwoofer. The
 * constructor fixes the base type at 0, as no filter is chosen, and the event holds only a
 * command. sendEvent(opCommand) routes through the two-argument override, whose delta is never
 * read. onAction runs the base class's handling, then posts open or close.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17;

import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperSubwooferSwitchToggleEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoJasperSubwooferSwitchChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

	public OnEchoJasperSubwooferSwitchChangingListenerImpl(AdvancedSettingIf asi, SpeakerSettingMenuAdapter adapter, SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem) {
		super(asi, adapter, menuItem, 0);
	}

	protected void sendEvent(OpCommand opCommand) {
		sendEvent(0, opCommand);
	}

	@Override
	protected void sendEvent(int delta, OpCommand opCommand) {
		BusHolder.getInstance().post(new EchoJasperSubwooferSwitchToggleEvent(opCommand));
	}

	@Override
	public void onAction(int action) {
		super.onAction(action);

		// Action 1 opens; any other value, such as 0, closes.
		OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
		BusHolder.getInstance().post(new EchoJasperSubwooferSwitchToggleEvent(opCommand));
	}
}
