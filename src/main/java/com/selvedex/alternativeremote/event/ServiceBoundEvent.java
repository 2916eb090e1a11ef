/*
 * Holds a CarRemoteSession in a public, mutable field set by the constructor.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;

public class ServiceBoundEvent {
    public CarRemoteSession session;

    public ServiceBoundEvent(CarRemoteSession session) {
        this.session = session;
    }
}
