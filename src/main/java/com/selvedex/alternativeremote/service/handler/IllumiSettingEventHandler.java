/*
 * Turns illumination, brightness, dimmer, screen-change and effect events from the global bus into
 * outgoing packets. The service sends them only while connected. Most handlers first check a
 * capability flag from the car's illumination setting status, or screen-change support, and drop
 * the event silently when it is unsupported. The three color events are sent without such a check.
 * onCreate registers with the singleton bus, and onDestroy unregisters before releasing the
 * builder and service.
 */
package com.selvedex.alternativeremote.service.handler;

import com.selvedex.alternativeremote.event.BrightnessSetEvent;
import com.selvedex.alternativeremote.event.IlluminationEffectSetEvent;
import com.selvedex.alternativeremote.event.ScreenChangeEvent;
import com.selvedex.alternativeremote.event.illumination.BtPhoneColorSetEvent;
import com.selvedex.alternativeremote.event.illumination.ColorSetEvent;
import com.selvedex.alternativeremote.event.illumination.CustomColorSetEvent;
import com.selvedex.alternativeremote.event.illumination.DimmerSetEvent;
import com.selvedex.alternativeremote.event.illumination.DimmerTimeSetEvent;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class IllumiSettingEventHandler {

    private CarRemoteService mService;
    private StatusHolder mStatusHolder;

    private OutgoingPacketBuilder packetBuilder;

    public IllumiSettingEventHandler(final CarRemoteService service, final StatusHolder status) {
        mService = service;
        mStatusHolder = status;
        packetBuilder = new OutgoingPacketBuilder();
    }

    public void onCreate() {
        BusHolder.getInstance().register(this);
    }

    public void onDestroy() {
        BusHolder.getInstance().unregister(this);
        // Unregistering first keeps later events from reaching handlers that would use the null
        // builder or service.
        packetBuilder = null;
        mService = null;
    }

    @Subscribe
    public void onEvent(final ColorSetEvent ev) {
        final OutgoingPacket packet = packetBuilder.createColorSettingNotification(
                ev.type,
                ev.color);
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onEvent(final CustomColorSetEvent ev) {
        final OutgoingPacket packet = packetBuilder.createCustomColorSettingNotification(
                ev.type,
                ev.red,
                ev.green,
                ev.blue);
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onEvent(final BtPhoneColorSetEvent ev) {
        final OutgoingPacket packet =
                packetBuilder.createBtPhoneColorSettingNotification(ev.color);
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onEvent(final ScreenChangeEvent ev) {
        // Events are dropped when the status holder reports screen change unsupported.
        if (!mStatusHolder.isScreenChangeSupported()) {
            return;
        }
        final OutgoingPacket packet =
                packetBuilder.createScreenChangeCommand(ev.screen, ev.direction);
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onEvent(final DimmerSetEvent ev) {
        // The dimmer value is sent only when the car reports dimmer setting as enabled; the dimmer
        // time handler below uses the same gate.
        if (!mStatusHolder.getCarDeviceStatus().illuminationSettingStatus.dimmerSettingEnabled) return;
        final OutgoingPacket packet =
                packetBuilder.createDimmerSettingNotification(ev.value);
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onEvent(final DimmerTimeSetEvent ev) {
        if (!mStatusHolder.getCarDeviceStatus().illuminationSettingStatus.dimmerSettingEnabled) return;
        final OutgoingPacket packet =
                packetBuilder.createDimmerTimeSettingNotification(ev.type, ev.hour, ev.minute);
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onEvent(final BrightnessSetEvent ev) {
        // A Common brightness event uses the general brightness packet; any other type uses the
        // shared key/display packet, which carries the type's code.
        OutgoingPacket packet = null;
        final IlluminationSettingStatus s = mStatusHolder.getCarDeviceStatus().illuminationSettingStatus;
        if (ev.type == BrightnessSetEvent.Type.Common) {
            if (!s.brightnessSettingEnabled) return;
            packet = packetBuilder.createBrightnessSettingNotification(ev.brightness);
        } else {
            // Key and Display each need their own flag; for example, a Display event while
            // dispBrightnessSettingEnabled is false returns before any packet is built.
            if (ev.type == BrightnessSetEvent.Type.Key && !s.keyBrightnessSettingEnabled) return;
            if (ev.type == BrightnessSetEvent.Type.Display && !s.dispBrightnessSettingEnabled) return;
            packet = packetBuilder.createKeyDisplayBrightnessSettingNotification(ev.type.code, ev.brightness);
        }
        mService.sendPacketIfConnected(packet);
    }

    @Subscribe
    public void onEvent(final IlluminationEffectSetEvent ev) {
        // Gated by the hotaruNoHikariLikeSettingEnabled flag of the illumination status.
        if (!mStatusHolder.getCarDeviceStatus().illuminationSettingStatus.hotaruNoHikariLikeSettingEnabled) return;
        final OutgoingPacket packet =
                packetBuilder.createIlluminationEffectSettingNotification(
                        ev == IlluminationEffectSetEvent.On
                );
        mService.sendPacketIfConnected(packet);
    }
}
