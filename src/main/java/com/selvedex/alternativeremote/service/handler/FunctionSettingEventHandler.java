/*
 * Forwards function-setting events from the global bus to the car as notification packets, through
 * the service, which sends them only while connected. Registration uses the singleton bus from
 * BusHolder rather than an injected one.
 */
package com.selvedex.alternativeremote.service.handler;

import com.selvedex.alternativeremote.event.FunctionSetEvent;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class FunctionSettingEventHandler {
    private CarRemoteService mService;
    private StatusHolder mStatusHolder;

    private OutgoingPacketBuilder mBuilder;

    public FunctionSettingEventHandler(final CarRemoteService service, final StatusHolder status) {
        mService = service;
        mStatusHolder = status;
        mBuilder = new OutgoingPacketBuilder();
    }

    public void onCreate() {
        BusHolder.getInstance().register(this);
    }

    /**
     * Unregistering comes before nulling the fields so no later event can reach onFunctionSet with
     * a null builder or service; onCreate must not be called again after this.
     */
    public void onDestroy() {
        BusHolder.getInstance().unregister(this);
        mBuilder = null;
        mService = null;
    }

    @Subscribe
    public void onFunctionSet(final FunctionSetEvent ev) {
        final OutgoingPacket packet = mBuilder.createFunctionSettingNotification(
                ev.sourceType,
                ev.type,
                ev.value);
        mService.sendPacketIfConnected(packet);
    }
}
