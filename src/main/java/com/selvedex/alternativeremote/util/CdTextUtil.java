/*
 * Passes the CD track number, artist name and disc title straight through from the CD info object,
 * with no formatting or placeholders.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;

import com.selvedex.alternativeremote.protocol.entity.CdInfo;

public class CdTextUtil {
	
	private Context mContext;
	
	public CdTextUtil(Context context) {
		mContext = context;
	}
	
	public String getTrackNumber(CdInfo cdInfo) {
		return cdInfo.trackNumber;
	}
	
	public String getArtistName(CdInfo cdInfo) {
		return cdInfo.artistName;
	}
	
	public String getDiscTitle(CdInfo cdInfo) {
		return cdInfo.discTitle;
	}
	
}
