/*
 * Formats the fader and balance setting as one localized string that names the position and the
 * amount.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.FaderBalanceSetting;

public class FaderBalanceTextUtil {
	
	private Context mContext;
	
	public FaderBalanceTextUtil(Context context) {
		mContext = context;
	}
	
	public CharSequence getFaderBalanceText(FaderBalanceSetting faderBalanceSetting) {
		final int fader = faderBalanceSetting.currentFader;
		final int balance = faderBalanceSetting.currentBalance;
		
		// A negative fader selects the rear strings and a positive one the front; a negative
		// balance selects left and a positive one right. Amounts are passed as magnitudes, so
		// fader -3 with balance 2 formats the rear-right string with 3 and 2.
		if (fader < 0) {
			if (balance < 0) {
				return mContext.getString(R.string.a132_fader_balance_rear_left, -fader, -balance);
			} else if (balance == 0) {
				return mContext.getString(R.string.a131_fader_balance_rear_center, -fader);
			} else if (balance > 0) {
				return mContext.getString(R.string.a133_fader_balance_rear_right, -fader, balance);
			}
		} else if (fader == 0) {
			if (balance < 0) {
				return mContext.getString(R.string.a134_fader_balance_center_left, -balance);
			} else if (balance == 0) {
				// Both values at zero use the center-center string, which takes no numbers.
				return mContext.getString(R.string.a127_fader_balance_center_center);
			} else if (balance > 0) {
				return mContext.getString(R.string.a135_fader_balance_center_right, balance);
			}
		} else if (fader > 0) {
			if (balance < 0) {
				return mContext.getString(R.string.a129_fader_balance_front_left, fader, -balance);
			} else if (balance == 0) {
				return mContext.getString(R.string.a128_fader_balance_front_center, fader);
			} else if (balance > 0) {
				return mContext.getString(R.string.a130_fader_balance_front_right, fader, balance);
			}
		}
		return null;
	}
	
}
