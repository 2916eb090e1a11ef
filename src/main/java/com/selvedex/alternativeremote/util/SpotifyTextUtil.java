/*
 * Supplies the two mini-player text lines for Spotify by returning the media info fields
 * unchanged, with no fallback text for empty values.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;

import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfo;

public class SpotifyTextUtil {
    private Context mContext;

    public SpotifyTextUtil(Context context) {
        mContext = context;
    }

    public String getMiniPlayerTitle(SpotifyMediaInfo mediaInfo) {
        return mediaInfo.trackNameOrSpotifyError;
    }

    public String getMiniPlayerDescription(SpotifyMediaInfo mediaInfo) {
        return mediaInfo.artistName;
    }
}
