/*
 * Applies the current appearance color to text views and to the track and thumb tints of colored
 * switch preferences. updateIfNeeded tags each text view with the spec it was last painted with,
 * so repeated calls repaint only after the current spec changes. The switch helpers build
 * ColorStateLists from fixed state tables, where the first matching state row wins.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;

public class AppearanceUtil {
	
	private static AppearanceUtil sInstance = new AppearanceUtil();
	
	/**
	 * Rows are matched in order: disabled first, then checked, and the empty row catches every
	 * other state.
	 */
	private static final int[][] SWITCH_STATES = new int[][]{
			new int[]{-android.R.attr.state_enabled},
			new int[]{android.R.attr.state_checked},
			new int[]{}
	};
	
	private static final int[][] thumbStates = new int[][] {
			new int[] {-android.R.attr.state_enabled},
			new int[] {android.R.attr.state_checked},
			new int[] {-android.R.attr.state_checked},
	};
	
	public static AppearanceUtil instance() {
		return sInstance;
	}
	
	public void updateIfNeeded(TextView textView) {
		if (!isAppearanceChanged(textView)) {
			return;
		}
		Context context = textView.getContext();
		AppearanceSpec appearanceSpec = AppearanceSpec.getCurrentAppearance(context);
		int color = getCurrentColor(context, appearanceSpec);
		textView.setTextColor(color);
		textView.setTag(R.id.appearanceSpec, appearanceSpec);
	}
	
	/**
	 * Compares by reference; an untagged view yields null, so the first call on a view counts as
	 * changed as long as the current spec is non-null.
	 */
	public boolean isAppearanceChanged(TextView textView) {
		AppearanceSpec appearanceSpec = (AppearanceSpec) textView.getTag(R.id.appearanceSpec);
		return appearanceSpec != AppearanceSpec.getCurrentAppearance(textView.getContext());
	}
	
	public int getCurrentColor(Context context, AppearanceSpec appearanceSpec) {
		return ContextCompat.getColor(context, appearanceSpec.colorId);
	}
	
	public static void setTrackTint(Context context, AppearanceSpec appearanceSpec, ColoredSwitchPreference item, boolean setThumb) {
		setTrackTint(context, appearanceSpec, item);
		if (setThumb) {
			setThumbTint(context, appearanceSpec, item);
		}
	}
	
	public static void setTrackTint(Context context, AppearanceSpec appearanceSpec, ColoredSwitchPreference item) {
		// Keeps the RGB of dark gray but uses a tenth of its alpha: 255 × 0.1 = 25.5 rounds to 26,
		// giving a faint track for the disabled state.
		int offColor = 0x444444 | (Math.round(Color.alpha(Color.DKGRAY) * 0.1f) << 24);
		int[] colors = new int[]{
				offColor,
				ContextCompat.getColor(context, appearanceSpec.colorId),
				Color.DKGRAY
		};
		item.setTrackTintColor(new ColorStateList(SWITCH_STATES, colors));
	}
	
	public static void setThumbTint(Context context, AppearanceSpec appearanceSpec, ColoredSwitchPreference item) {
		int[] colors = new int[]{
				Color.LTGRAY,
				Color.WHITE,
				Color.LTGRAY
		};
		colors[2] = Color.WHITE;
		item.setThumbTintColor(new ColorStateList(thumbStates, colors));
	}
	
}
