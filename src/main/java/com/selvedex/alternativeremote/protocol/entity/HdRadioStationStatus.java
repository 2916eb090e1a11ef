/*
 * Decodes a station status byte by comparing its PacketUtil.toInt value with each code; a value
 * matching no code also yields INVALID, so valueOf never returns null.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum HdRadioStationStatus {
	NOT_RECEIVING(0),
	RECEIVING(1),
	INVALID(0xFF);

	public final int code;

	private HdRadioStationStatus(int code) {
		this.code = code;
	}

	public static HdRadioStationStatus valueOf(byte data) {
		for (HdRadioStationStatus hdRadioStationStatus : HdRadioStationStatus.values()) {
			if (hdRadioStationStatus.code == PacketUtil.toInt(data)) {
				return hdRadioStationStatus;
			}
		}
		return HdRadioStationStatus.INVALID;
	}
}
