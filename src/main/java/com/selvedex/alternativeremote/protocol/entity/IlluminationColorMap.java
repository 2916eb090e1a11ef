/*
 * Keeps one mutable IlluminationColorSpec per IlluminationColor, created up front for every
 * constant including UNKNOWN, so get with any colour never returns null; reset and isAllColorValid
 * walk those specs.
 */
package com.selvedex.alternativeremote.protocol.entity;

import java.util.HashMap;
import java.util.Map;

public class IlluminationColorMap {
	private Map<IlluminationColor, IlluminationColorSpec> map;

	public IlluminationColorMap() {
		map = new HashMap<IlluminationColor, IlluminationColorSpec>();

		for (IlluminationColor color : IlluminationColor.values()) {
			map.put(color, new IlluminationColorSpec());
		}
	}

	public IlluminationColorSpec get(Object key) {
		return map.get(key);
	}

	public void reset() {
		for (IlluminationColor color : map.keySet()) {
			this.get(color).reset();
		}
	}

	/**
	 * An empty array returns true, and a null element fails containsKey and returns false.
	 */
	public boolean isAllColorValid(IlluminationColor[] colors) {
		for (IlluminationColor color : colors) {
			if (!map.containsKey(color)) {
				return false;
			}
			if (!map.get(color).isValid()) {
				return false;
			}
		}

		return true;
	}
}
