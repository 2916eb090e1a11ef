/*
 * Turns the phone's music media info into display strings for title, artist and album. Each getter
 * switches on the status object's playback mode: stopped playback gives blank text, and every
 * other mode goes through getString, which picks the raw value or a placeholder from resources.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.AndroidMusicMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;

public class AppMusicTextUtil {
    
    private Context mContext;
    
    private static final String EMPTY = "";
    
    public AppMusicTextUtil(Context context) {
        mContext = context;
    }
    
    /**
     * Stopped playback gives an empty title; every other mode shows the song title or the no-title
     * placeholder.
     */
    public String getSongTitle(SmartPhoneStatus smartPhoneStatus, AndroidMusicMediaInfo androidMusicMediaInfo) {
        final String songTitle;
        switch (smartPhoneStatus.playbackMode) {
            case STOP:
                songTitle = EMPTY;
                break;
            default:
                songTitle = getString(androidMusicMediaInfo.songTitle, R.string.a031_no_title);
                break;
        }
        
        return songTitle;
    }
    
    public String getArtistName(SmartPhoneStatus smartPhoneStatus, AndroidMusicMediaInfo androidMusicMediaInfo, boolean showStop) {
        
        final String artistName;
        switch (smartPhoneStatus.playbackMode) {
            case STOP:
                // Only the artist line can carry a visible stop label; when showStop is false it
                // blanks like the title and album.
                artistName = showStop ? mContext.getString(R.string.stop) : EMPTY;
                break;
            default:
                artistName = getString(androidMusicMediaInfo.artistName, R.string.a077_no_artist);
                break;
        }
        return artistName;
    }
    
    public String getAlbumTitle(SmartPhoneStatus smartPhoneStatus, AndroidMusicMediaInfo androidMusicMediaInfo) {
        
        final String albumTitle;
        switch (smartPhoneStatus.playbackMode) {
            case STOP:
                albumTitle = EMPTY;
                break;
            default:
                albumTitle = getString(androidMusicMediaInfo.albumTitle, R.string.a076_no_album);
                break;
        }
        return albumTitle;
    }
    
    /**
     * TextUtils.isEmpty treats null and a zero-length value alike, so both fall back to the
     * resource string.
     */
    public String getString(String str, int stringId) {
        return !TextUtils.isEmpty(str) ?
                str : mContext.getString(stringId);
    }
    
    /**
     * Favorite text ignores playback mode, and its description falls back to a032_no_name rather
     * than the artist placeholder used by getArtistName.
     */
    public String getFavoriteName(AndroidMusicMediaInfo androidMusicMediaInfo) {
        return getString(androidMusicMediaInfo.songTitle, R.string.a031_no_title);
    }
    
    public String getFavoriteDescription(AndroidMusicMediaInfo androidMusicMediaInfo) {
        return getString(androidMusicMediaInfo.artistName, R.string.a032_no_name);
    }
    
}
