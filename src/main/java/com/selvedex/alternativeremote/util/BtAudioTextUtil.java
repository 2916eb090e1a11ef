/*
 * Builds the song, artist and album strings shown for Bluetooth audio. While playback is stopped
 * each getter returns empty text; otherwise it fills missing fields with resource placeholders.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.BtAudioInfo;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;

public class BtAudioTextUtil {
	
	private static final String EMPTY = "";
	
	private static final String STOP = "Stop";
	
	private Context mContext;
	
	public BtAudioTextUtil(Context context) {
		mContext = context;
	}
	
	public CharSequence getPlayerSongTitle(BtAudioInfo btAudioInfo) {
		final CharSequence songTitle;
		// STOP is checked first and wins over connecting or no-service; in those two states the
		// title passes through unchanged with no placeholder, so an empty title stays empty.
		if (btAudioInfo.playbackMode == PlaybackMode.STOP) {
			songTitle = EMPTY;
		} else if (btAudioInfo.isConnecting() || btAudioInfo.isNoService()) {
			songTitle = btAudioInfo.songTitle;
		} else {
			songTitle = TextUtils.isEmpty(btAudioInfo.songTitle) ?
					mContext.getString(R.string.a031_no_title) :
					btAudioInfo.songTitle;
		}
		return songTitle;
	}
	
	/**
	 * Artist and album ignore the connecting and no-service states and use only the stop check and
	 * the empty fallback.
	 */
	public CharSequence getPlayerArtistName(BtAudioInfo btAudioInfo) {
		final CharSequence artistName;
		if (btAudioInfo.playbackMode == PlaybackMode.STOP) {
			artistName = EMPTY;
		} else {
			artistName = TextUtils.isEmpty(btAudioInfo.artistName) ?
					mContext.getString(R.string.a077_no_artist) :
					btAudioInfo.artistName;
		}
		return artistName;
	}
	
	public CharSequence getPlayerAlbumName(BtAudioInfo btAudioInfo) {
		final CharSequence albumName;
		if (btAudioInfo.playbackMode == PlaybackMode.STOP) {
			albumName = EMPTY;
		} else {
			albumName = TextUtils.isEmpty(btAudioInfo.albumName) ?
					mContext.getString(R.string.a076_no_album) :
					btAudioInfo.albumName;
		}
		return albumName;
	}
	
}
