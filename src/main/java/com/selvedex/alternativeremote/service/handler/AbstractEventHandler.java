/*
 * Base for handlers that react to bus events on the service's behalf. It holds the owning service,
 * the shared status holder, the bus and a packet builder of its own. Subclasses do their bus
 * registration in onCreate and undo it in onDestroy.
 */
package com.selvedex.alternativeremote.service.handler;

import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.squareup.otto.Bus;

public abstract class AbstractEventHandler {

    protected final CarRemoteService mService;
    protected StatusHolder mStatusHolder;
    protected Bus mBus;
    protected final OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();

    public AbstractEventHandler(final CarRemoteService service, final StatusHolder status, final Bus bus) {
        mService = service;
        mStatusHolder = status;
        mBus = bus;
    }

    public abstract void onCreate();

    public abstract void onDestroy();
}
