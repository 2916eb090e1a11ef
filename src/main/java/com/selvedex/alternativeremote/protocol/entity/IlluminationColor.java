/*
 * Lists the illumination colour presets by wire code and decodes a byte into a preset, with
 * UNKNOWN as the fallback.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public enum IlluminationColor {
	WHITE(0),
	RED(1),
	AMBER(2),
	ORANGE(3),
	YELLOW(4),
	PURE_GREEN(5),
	GREEN(6),
	TURQUOISE(7),
	LIGHT_BLUE(8),
	BLUE(9),
	PURPLE(10),
	PINK(11),
	SCAN(12),
	CUSTOM(13),
	FOR_MY_CAR(14),
	UNKNOWN(-1);

	public final int code;

	private IlluminationColor(int code) {
		this.code = code;
	}

	public static IlluminationColor valueOf(byte data) {
		// The byte is converted once, before the loop; a code matching no constant returns UNKNOWN
		// rather than null.
		int code = PacketUtil.toInt(data);
		for (IlluminationColor illuminationColor : IlluminationColor.values()) {
			if (illuminationColor.code == code) {
				return illuminationColor;
			}
		}
		return IlluminationColor.UNKNOWN;
	}
}
