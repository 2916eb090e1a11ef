/*
 * Holds one "supported" flag per HD Radio setting as public mutable fields that callers set
 * directly; reset puts every flag back to false, which is also each field's initial value.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class HdRadioSettingSpec {
	public boolean activeRadioSettingSupported;
	public boolean blendingSettingSupported;
	public boolean hdSeekSettingSupported;
	public boolean localSettingSupported;
	public boolean bsmSettingSupported;

	public void reset() {
		activeRadioSettingSupported = false;
		blendingSettingSupported = false;
		hdSeekSettingSupported = false;
		localSettingSupported = false;
		bsmSettingSupported = false;
	}

	@Override
	public String toString() {
		// Puts the default Object.toString text (class name and hash) before a brace-wrapped list
		// of all five flags.
		return new StringBuilder(super.toString())
				.append("{")
				.append("activeRadioSettingSupported=").append(activeRadioSettingSupported)
				.append(", blendingSettingSupported=").append(blendingSettingSupported)
				.append(", hdSeekSettingSupported=").append(hdSeekSettingSupported)
				.append(", localSettingSupported=").append(localSettingSupported)
				.append(", bsmSettingSupported=").append(bsmSettingSupported)
				.append("}").toString();
	}
}
