/*
 * Turns slope changes for one HPF or LPF filter into EchoJasperHpfLpfSlopeUpDownEvent posts on the
 * BusHolder bus, following the same pattern as the cutoff listener but with a slope event. The
 * filter comes from the type int handed to the constructor and read back as mType. sendEvent
 * passes a delta through, and onAction runs the base class's handling before posting open or
 * close.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17;

import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperHpfLpfSlopeUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.OnEchoBaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;

public class OnEchoJasperHpfLpfSlopeChangingListenerImpl extends OnEchoBaseChangingListenerImpl {

	public OnEchoJasperHpfLpfSlopeChangingListenerImpl(AdvancedSettingIf asi, SpeakerSettingMenuAdapter adapter,
			SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem, int type) {
		super(asi, adapter, menuItem, type);
	}

	@Override
	protected void sendEvent(int delta, OpCommand opCommand) {
		HpfLpfFilterType filterType = HpfLpfFilterType.valueOf((byte) mType);
		BusHolder.getInstance().post(new EchoJasperHpfLpfSlopeUpDownEvent(filterType, delta, opCommand));
	}

	@Override
	public void onAction(int action) {
		super.onAction(action);

		// Action 1 maps to OpenLocal, and every other value, such as 0 or -1, maps to CloseLocal.
		OpCommand opCommand = (action == 1) ? OpCommand.OpenLocal : OpCommand.CloseLocal;
		HpfLpfFilterType filterType = HpfLpfFilterType.valueOf((byte) mType);
		// Open/close always posts delta 0, unlike sendEvent, which passes the caller's value.
		BusHolder.getInstance().post(new EchoJasperHpfLpfSlopeUpDownEvent(filterType, 0, opCommand));
	}
}
