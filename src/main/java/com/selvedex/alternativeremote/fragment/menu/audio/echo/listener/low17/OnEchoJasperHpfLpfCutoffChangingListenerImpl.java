/*
 * Turns cutoff changes for one HPF or LPF filter into EchoJasperHpfLpfCutoffUpDownEvent posts on
 * the BusHolder bus. sendEvent forwards a step delta with a command, while onAction lets the base
 * class handle the action first and then posts an open or close command.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17;

import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperHpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoJasperHpfLpfCutoffChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

	public OnEchoJasperHpfLpfCutoffChangingListenerImpl(AdvancedSettingIf asi, SpeakerSettingMenuAdapter adapter,
			SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem, int type) {
		super(asi, adapter, menuItem, type);
	}

	@Override
	protected void sendEvent(int delta, OpCommand opCommand) {
		// The (byte) cast keeps only the low 8 bits of mType, so a type of 257 would look up the
		// same filter as 1.
		HpfLpfFilterType filterType = HpfLpfFilterType.valueOf((byte) mType);
		BusHolder.getInstance().post(new EchoJasperHpfLpfCutoffUpDownEvent(filterType, delta, opCommand));
	}

	@Override
	public void onAction(int action) {
		super.onAction(action);

		// Only action 1 opens; 0, 2 or any other value closes.
		OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
		HpfLpfFilterType filterType = HpfLpfFilterType.valueOf((byte) mType);
		// Delta is always 0 for open/close; only sendEvent forwards a caller's delta.
		BusHolder.getInstance().post(new EchoJasperHpfLpfCutoffUpDownEvent(filterType, 0, opCommand));
	}
}
