/*
 * Turns settings-screen bus events into service calls and outgoing packets. These cover audio
 * device switching, phone connection toggling, device deletion, pairing, phone search and list
 * visibility. Delete and pairing look up the device in the status holder's SettingListInfoMap,
 * record their last request there and post it on the bus. A new request is refused while the
 * previous request's status is not available. Device-list and search-list visibility is mirrored
 * in SmartPhoneStatus, and a notification is sent only when a flag actually changes.
 */
package com.selvedex.alternativeremote.service.handler;

import com.selvedex.alternativeremote.event.AudioDeviceSwitchEvent;
import com.selvedex.alternativeremote.event.DeviceDeleteEvent;
import com.selvedex.alternativeremote.event.DevicePairingEvent;
import com.selvedex.alternativeremote.event.DeviceSearchEvent;
import com.selvedex.alternativeremote.event.PhoneConnectionSwitchEvent;
import com.selvedex.alternativeremote.event.ShowingSettingListEvent;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.SearchListItem;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.ConnectedDevicesCountStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceDeleteRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.DevicePairingRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SettingListEventHandler extends AbstractEventHandler {

    /**
     * Both references are captured once in the constructor. The pairing checks read them, whereas
     * the delete path re-reads through the status holder on each event.
     */
    private PhoneSettingStatus mPhoneSettingStatus;
    private SettingListInfoMap mSettingListInfoMap;

    public SettingListEventHandler(CarRemoteService service, StatusHolder statusHolder, Bus bus) {
        super(service, statusHolder, bus);
        mPhoneSettingStatus = statusHolder.getCarDeviceStatus().phoneSettingStatus;
        mSettingListInfoMap = statusHolder.getCarDeviceStatus().settingListInfoMap;
    }

    @Override
    public void onCreate() {
        mBus.register(this);
    }

    @Override
    public void onDestroy() {
        mBus.unregister(this);
    }

    @Subscribe
    public void onAudioDeviceSwitch(AudioDeviceSwitchEvent event) {
        mService.switchAudioDeviceIfConnected(event.bdAddress);
    }

    @Subscribe
    public void onPhoneConnectionSwitch(PhoneConnectionSwitchEvent event) {
        mService.togglePhoneServiceIfConnected(event.bdAddress);
    }

    @Subscribe
    public void onDeviceDelete(DeviceDeleteEvent event) {
        // Deletion is refused when the car unit has pairing clear disabled.
        if (!mStatusHolder.getCarDeviceStatus().phoneSettingStatus.pairingClearEnabled) {
            return ;
        }

        SettingListInfoMap settingListInfoMap = mStatusHolder.getCarDeviceStatus().settingListInfoMap;

        DeviceDeleteRequest lastRequest = settingListInfoMap.lastDeviceDeleteRequest;
        // Only one delete can be outstanding: a new one is rejected until the last request's
        // status reports available. Having no earlier request lets it through.
        if ((lastRequest != null) && (!lastRequest.status.isAvailable())) {
            return ;
        }

        String bdAddress = event.bdAddress;
        // The address must already be in the settings list; unknown addresses send nothing.
        DeviceListItem listItem = settingListInfoMap.findByBdAddress(event.bdAddress);
        if (listItem == null) {
            return ;
        }

        OutgoingPacket packet= mBuilder.createPairingDeleteCommand(bdAddress);
        mService.sendPacketIfConnected(packet);

        // Recorded after sending so the next delete waits on it, and posted on the bus for
        // subscribers.
        settingListInfoMap.lastDeviceDeleteRequest = new DeviceDeleteRequest(listItem);
        mBus.post(settingListInfoMap.lastDeviceDeleteRequest);
    }

    @Subscribe
    public void onShowingSettingList(ShowingSettingListEvent event) {

        boolean sendNotification = false;

        SmartPhoneStatus smartPhoneStatus = mStatusHolder.getSmartPhoneStatus();

        // The type checks come first, so the BOTH events are tested only when the type is neither
        // DeviceList nor SearchList. Example: BOTH_HIDING with the device list shown and the
        // search list hidden changes one flag and sends one notification.
        if (event.type == SettingListType.DeviceList) {
            if (smartPhoneStatus.showingDeviceList != event.showing) {
                smartPhoneStatus.showingDeviceList = event.showing;
                sendNotification = true;
            }
        }
        else if (event.type == SettingListType.SearchList) {
            if (smartPhoneStatus.showingSearchList != event.showing) {
                smartPhoneStatus.showingSearchList = event.showing;
                sendNotification = true;
            }
        }
        else if ((event == ShowingSettingListEvent.BOTH_SHOWING) || (event == ShowingSettingListEvent.BOTH_HIDING)) {
            if (smartPhoneStatus.showingDeviceList != event.showing) {
                smartPhoneStatus.showingDeviceList = event.showing;
                sendNotification = true;
            }
            if (smartPhoneStatus.showingSearchList != event.showing) {
                smartPhoneStatus.showingSearchList = event.showing;
                sendNotification = true;
            }
        }

        if (sendNotification) {
            // The notification is built for the protocol version of the current connection.
            mService.sendPacketIfConnected(
                    mBuilder.createSmartPhoneStatusNotification(
                            mStatusHolder.getProtocolSpec().connectingProtocolVersion,
                            smartPhoneStatus));
        }
    }

    @Subscribe
    public void onDeviceSearch(DeviceSearchEvent event) {
        // DeviceSearchEvent values other than Start and Stop are ignored.
        if (event == DeviceSearchEvent.Start) {
            mService.startPhoneSearchIfConnected();
        }
        else if (event == DeviceSearchEvent.Stop) {
            mService.stopPhoneSearchIfConnected();
        }
    }

    @Subscribe
    public void onDevicePairing(DevicePairingEvent event) {
        // Pairing needs add enabled, a device count that is not FULL, no pending pairing, and an
        // address present in the list as a SearchListItem.
        if (!mPhoneSettingStatus.pairingAddEnabled) {
            return ;
        }
        if (mPhoneSettingStatus.pairingDevicesCountStatus == ConnectedDevicesCountStatus.FULL) {
            return ;
        }

        SettingListInfoMap settingListInfoMap = mStatusHolder.getCarDeviceStatus().settingListInfoMap;

        DevicePairingRequest lastRequest = settingListInfoMap.lastDevicePairingRequest;
        if ((lastRequest != null) && (! lastRequest.status.isAvailable())) {
            return ;
        }

        SearchListItem listItem = settingListInfoMap.findByBdAddress(event.bdAddress, SearchListItem.class);
        if (listItem == null) {
            return ;
        }

        OutgoingPacket outgoingPacket = mBuilder.createPairingAddCommand(
                event.bdAddress,
                event.audioService,
                event.phoneService
        );
        mService.sendPacketIfConnected(outgoingPacket);

        // Recorded and posted like the delete request, so the next pairing waits on its status.
        mSettingListInfoMap.lastDevicePairingRequest = new DevicePairingRequest(listItem, event.phoneService, event.audioService);
        mBus.post(mSettingListInfoMap.lastDevicePairingRequest);
    }
}
