/*
 * Builds an immutable snapshot of the connected device's display name and category from a status
 * holder. build checks the session status first. When not connected, it returns the localized
 * not-connected text as the name with an empty category. When connected, it resolves the name
 * through a chain of fallbacks and derives the category from the protocol version and the device
 * spec. setStatusHolder must be called before build, because build reads the holder without a null
 * check.
 */
package com.selvedex.alternativeremote.entity;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

public class DeviceInfo {

	public static class Builder {
		private Context mContext;
		private StatusHolder mStatusHolder;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setStatusHolder(StatusHolder statusHolder) {
			mStatusHolder = statusHolder;
			return this;
		}

		public DeviceInfo build() {

			boolean connected = mStatusHolder.getSessionStatus() == SessionStatus.CONNECTED;
			String deviceCategory;
			String deviceName;

			if (!connected) {
				deviceCategory = "";
				deviceName = mContext.getString(R.string.a064_not_connected);
			} else {

				deviceName = mStatusHolder.getCarDeviceSpec().getModelName();
				if (!TextUtils.isEmpty(deviceName)) {
					// Keeps only the part before the first slash, so "X100/EU" becomes "X100". A
					// name that starts with a slash becomes empty and moves on to the next
					// fallback.
					int slashIndex = deviceName.indexOf("/");
					if (slashIndex != -1) {
						deviceName = deviceName.substring(0, slashIndex);
					}
				}
				// The name is tried in order: trimmed model name, then the Bluetooth device name,
				// then a name derived from the accessory ID. The last step never returns an empty
				// string.
				if (TextUtils.isEmpty(deviceName)) {
					deviceName = mStatusHolder.getBtDeviceName();
				}
				if (TextUtils.isEmpty(deviceName)) {
					deviceName = readFromAccessoryId();
				}

				deviceCategory = deviceCategory();
			}

			return new DeviceInfo(connected, deviceCategory, deviceName);
		}

		/**
		 * Returns an empty string when the protocol version is null or matches none of the three
		 * versions checked. For the DEH16H version, audioMenuSupported is tested first, so a
		 * device with both flags set gets "16High". With neither flag set, the result stays empty.
		 */
		private String deviceCategory() {
			String deviceCategory = "";
			ProtocolVersion connectingProtocolVersion = mStatusHolder.getProtocolSpec().connectingProtocolVersion;
			if (connectingProtocolVersion != null) {
				if (connectingProtocolVersion.equals(ProtocolVersion.DEH16L)) {
					deviceCategory = "16Low";
				} else if (connectingProtocolVersion.equals(ProtocolVersion.DEH16H)) {
					CarDeviceSpec specification = mStatusHolder.getCarDeviceSpec();
					if (specification.audioMenuSupported) {
						deviceCategory = "16High";
					} else if (specification.jasperAudioMenuSupported) {
						deviceCategory = "17Low";
					}
				} else if (connectingProtocolVersion.equals(ProtocolVersion.DEH18L)) {
					deviceCategory = "18High";
				}
			}
			return deviceCategory;
		}

		/**
		 * Appends " G1" for accessory IDs 1 to 5 and " G2" only for 4097. For example, 3 gives the
		 * base name plus " G1", while 0 or 6 return the base name unchanged.
		 */
		private String readFromAccessoryId() {
			CarDeviceSpec specification = mStatusHolder.getCarDeviceSpec();
			int accessoryId = specification.accessoryId;
			String deviceName = "Pioneer Media Receiver";
			if (accessoryId >= 1 && accessoryId <= 5) {
				deviceName += " G1";
			} else if (accessoryId == 4097) {
				deviceName += " G2";
			}
			return deviceName;
		}
	}

	public final boolean connected;
	public final String deviceCategory;
	public final String deviceName;

	public DeviceInfo(boolean connected, String deviceCategory, String deviceName) {
		this.connected = connected;
		this.deviceCategory = deviceCategory;
		this.deviceName = deviceName;
	}
}
