/*
 * Maps an HD Radio media-info code byte to a constant: valueOf runs the byte through
 * PacketUtil.toInt, compares it with each code in declaration order, and falls back to Unknown
 * when none matches.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum HdRadioMediaInfoType {
	StationInfo(0),
	SongTitle(1),
	ArtistName(2),
	MulticastProgramNumber(3),
	Unknown(0xFF);

	public final int code;

	private HdRadioMediaInfoType(int code) {
		this.code = code;
	}

	public static HdRadioMediaInfoType valueOf(byte data) {
		for (HdRadioMediaInfoType hdRadioMediaInfoType : HdRadioMediaInfoType.values()) {
			if (hdRadioMediaInfoType.code == PacketUtil.toInt(data)) {
				return hdRadioMediaInfoType;
			}
		}
		return Unknown;
	}
}
