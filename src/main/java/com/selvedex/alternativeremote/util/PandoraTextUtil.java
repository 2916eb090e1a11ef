/*
 * Each getter returns the matching field of the given media info unchanged, so a null field comes
 * back as null and a null argument throws NullPointerException.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;

import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfo;

public class PandoraTextUtil {
    private Context mContext;

    public PandoraTextUtil(Context context) {
        mContext = context;
    }

    public String getStationInfo(PandoraMediaInfo mediaInfo) {
        return mediaInfo.stationName;
    }

    public String getSongTitle(PandoraMediaInfo mediaInfo) {
        return mediaInfo.songTitle;
    }

    public String getArtistName(PandoraMediaInfo mediaInfo) {
        return mediaInfo.artistName;
    }

    public String getAlbumName(PandoraMediaInfo mediaInfo) {
        return mediaInfo.albumName;
    }

}
