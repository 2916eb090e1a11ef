/*
 * Handles device status notifications from the car device. The packet is parsed into the session's
 * status holder, and if the source is switching, the stored media info for the reported source is
 * reset. The handler then compares the parsed source type with the last source whose change
 * completed and calls the change hooks. Last, it sends any pending settings requests, posts an
 * event when an ABC search list is showing, and invalidates the session status.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.WillPostStatusUpdateEventWithAbcSearchListTypeEvent;
import com.selvedex.alternativeremote.protocol.task.v2.AudioSettingsRequestTask;
import com.selvedex.alternativeremote.protocol.task.v2.FunctionSettingsRequestTask;
import com.selvedex.alternativeremote.protocol.task.v2.IlluminationSettingsRequestTask;
import com.selvedex.alternativeremote.protocol.util.CarDeviceStatusParser;

/**
 * This class is responsible to handle {@link IncomingPacketIdType#DeviceStatusNotification} which is received from car device.
 * After a packet is received, this handler parses it and applies the parsed values to the data hold objects.
 * If necessary, this handler sends request tasks to the car device.
 * 
 */
public class CarDeviceStatusNotificationPacketHandler implements PacketHandler{
	private final CarRemoteSession session;
	private final StatusHolder mStatusHolder;
	/**
	 * Last source type whose change completed. It changes only on CHANGE_COMPLETED, so a run of
	 * CHANGING notifications keeps comparing against the old source.
	 */
	private MediaSourceType mCurrentSourceType;
	
	public CarDeviceStatusNotificationPacketHandler(CarRemoteSession session) {
		this.session = session;
		this.mStatusHolder = session.getStatusHolder();
		// Starts from the source type already in the holder when the handler is built, so the
		// first notification only counts as a change if it differs from that.
		this.mCurrentSourceType = mStatusHolder.getCarDeviceStatus().sourceType;
	}
	
	@Override
	public boolean handlePacket(IncomingPacket packet) throws Exception {
		// Other packet types are left alone and reported as not handled.
		if (packet.getPacketIdType() != IncomingPacketIdType.DeviceStatusNotification) {
			return false;
		}
		
		CarDeviceStatus status = mStatusHolder.getCarDeviceStatus();
		// The parser reads the packet using the session config and the protocol version negotiated
		// for this connection.
		CarDeviceStatusParser carDeviceStatusParser = new CarDeviceStatusParser(session.getSessionConfig(), mStatusHolder.getProtocolSpec().connectingProtocolVersion, packet);
		carDeviceStatusParser.parse(mStatusHolder);
		// Must run after parse(), because it reads the freshly parsed source status and type.
		refreshMediaInfoWhenChangingSource();
		
		// The holder has one status object, and parse() updated it in place, so status now holds
		// the newly parsed values.
		MediaSourceType currentSourceType = status.sourceType;
		MediaSourceType previousSourceType = this.mCurrentSourceType;
		// Example: the last completed source is RADIO. A USB/CHANGING notification calls
		// onSourceChanging(RADIO, USB) and the field stays RADIO. A USB/CHANGE_COMPLETED
		// notification then calls onSourceChanged(RADIO, USB) and sets the field to USB, so later
		// USB notifications call neither hook.
		if(previousSourceType != currentSourceType){
			if(status.sourceStatus == MediaSourceStatus.CHANGING){
				onSourceChanging(previousSourceType, currentSourceType);
			} else if(status.sourceStatus == MediaSourceStatus.CHANGE_COMPLETED){
				onSourceChanged(previousSourceType, currentSourceType);
				// Updated after the hook, so onSourceChanged still sees the old value in this
				// field.
				this.mCurrentSourceType = currentSourceType;
			}
		}

		sendSettingRequestsIfNeeded();
		
		// The event is posted before invalidateStatus is called.
		if (status.listType == ListType.ABC_SEARCH_LIST) {
			session.getBus().post(WillPostStatusUpdateEventWithAbcSearchListTypeEvent.INSTANCE);
		}
		session.invalidateStatus(status);

		return true;
	}
	
	private void refreshMediaInfoWhenChangingSource(){
		CarDeviceStatus status =session.getCarDeviceStatus();
		CarDeviceMediaInfoHolder mediaInfoHolder = session.getCarDeviceMediaInfoHolder();
		
		// Media info is cleared only while a source switch is in progress, not on completion.
		if(status.sourceStatus != MediaSourceStatus.CHANGING){
			return;
		}
		
		// Resets the info of the source type named in the notification. Sources not listed keep
		// their info.
		switch (status.sourceType) {
		case RADIO:
			mediaInfoHolder.radioInfo.reset();
			break;
		case DAB:
			mediaInfoHolder.dabInfo.reset();
			break;
		case HD_RADIO:
			mediaInfoHolder.hdRadioInfo.reset();
			break;
		case SIRIUS_XM:
			mediaInfoHolder.sxmMediaInfo.reset();
			break;
		case CD:
			mediaInfoHolder.cdInfo.reset();
			break;
		case PANDORA:
			mediaInfoHolder.pandoraMediaInfo.reset();
			break;
		case USB:
			mediaInfoHolder.usbMediaInfo.reset();
			break;
		case SPOTIFY:
			mediaInfoHolder.spotifyMediaInfo.reset();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hook called once per completed change to a different source. By default it may request the
	 * tuner list.
	 */
	protected void onSourceChanged(MediaSourceType previousSourceType, MediaSourceType currentSourceType){
		sendTunerListRequestIfNeeded();
	}

	/**
	 * Hook called on each CHANGING notification whose source differs from the last completed one.
	 * It does nothing by default and can be overridden.
	 */
	protected void onSourceChanging(MediaSourceType previousSourceType, MediaSourceType currentSourceType){
	}
	
	/**
	 * Requests the tuner list only when the holder reports list support and the current source
	 * supports the Pch list.
	 */
	private void sendTunerListRequestIfNeeded() {
		if(!mStatusHolder.isListSupported()){
			return;
		}
		MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;
		if (!sourceType.isPchListSupported()){
			return;
		}
		
		session.loadTunerList();
	}

	private void sendSettingRequestsIfNeeded(){
		// No settings requests are sent until the first smartphone status has been sent.
		if(!mStatusHolder.isFirstSmartPhoneStatusSent()){
			return;
		}
		
		// The three checks are independent, so any combination of the three tasks may be sent for
		// one notification.
		if (mStatusHolder.shouldSendAudioSettingRequests()) {
			session.send(new AudioSettingsRequestTask(session, session.getDefaultTaskStatusListener()));
		}
		
		if (mStatusHolder.shouldSendIlluminationSettingRequests()) {
			session.send(new IlluminationSettingsRequestTask(session, session.getDefaultTaskStatusListener()));
		}
		
		if (mStatusHolder.shouldSendFunctionSettingRequests()) {
			session.send(new FunctionSettingsRequestTask(session, session.getDefaultTaskStatusListener()));
		}
	}
}
