/*
 * Posts EchoJasperHpfLpfToggleEvent on the BusHolder bus to switch one HPF or LPF filter, chosen
 * by the byte-narrowed mType. The toggle event carries only the filter and a command, so both
 * sendEvent forms post the same event whatever delta they get. onAction runs the base class's
 * handling first, then posts an open or close toggle.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17;

import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperHpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoJasperHpfLpfSwitchChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

	public OnEchoJasperHpfLpfSwitchChangingListenerImpl(AdvancedSettingIf asi, SpeakerSettingMenuAdapter adapter,
			SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem, int type) {
		super(asi, adapter, menuItem, type);
	}

	/**
	 * This overload passes 0, but the override below drops the delta anyway.
	 */
	protected void sendEvent(OpCommand opCommand) {
		sendEvent(0, opCommand);
	}

	@Override
	protected void sendEvent(int delta, OpCommand opCommand) {
		// Narrowing to byte keeps the low 8 bits, so an mType of 258 becomes 2.
		HpfLpfFilterType filterType = HpfLpfFilterType.valueOf((byte) mType);
		BusHolder.getInstance().post(new EchoJasperHpfLpfToggleEvent(filterType, opCommand));
	}

	@Override
	public void onAction(int action) {
		super.onAction(action);

		// Action 1 gives OpenLocal; any other value gives CloseLocal.
		OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
		HpfLpfFilterType filterType = HpfLpfFilterType.valueOf((byte) mType);
		BusHolder.getInstance().post(new EchoJasperHpfLpfToggleEvent(filterType, opCommand));
	}
}
