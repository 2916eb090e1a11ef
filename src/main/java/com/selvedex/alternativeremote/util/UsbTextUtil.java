/*
 * Turns USB playback metadata into display strings. Plain getters fall back to localized "no
 * title", "no name" or "no genre" text when a field is empty. The ForPlayer variants first check
 * the playback and error flags: title and album become empty on an error status, the artist line
 * shows a status message, and genre and track number become null for protected, DRM-skipped or
 * unplayable files.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfo;

public class UsbTextUtil {
    private Context mContext;
    private static final String EMPTY = "";

    public UsbTextUtil(Context context) {
        mContext = context;
    }

    /* Song Title */
    public String getSongTitle(UsbMediaInfo mediaInfo) {
        return TextUtils.isEmpty(mediaInfo.songTitle)
                ? mContext.getString(R.string.a031_no_title)
                : mediaInfo.songTitle;
    }

    public String getSongTitleForPlayer(CarDeviceStatus device, UsbMediaInfo mediaInfo) {
        if (mediaInfo.isErrorStatus()) {
            return "";
        }
        return getSongTitle(mediaInfo);
    }


    /* Artist name */
    public String getArtistName(UsbMediaInfo mediaInfo) {
        return TextUtils.isEmpty(mediaInfo.artistName)
                ? mContext.getString(R.string.a032_no_name)
                : mediaInfo.artistName;
    }

    public String getArtistNameForPlayer(CarDeviceStatus device, UsbMediaInfo mediaInfo) {
        // The artist line shows the status, checked in this order: stop, protected, DRM skipped,
        // unplayable file, no USB device. When several flags are set, only the first match is
        // shown.
        if (mediaInfo.playbackMode == PlaybackMode.STOP) {
            return mContext.getString(R.string.stop);
        } else if (mediaInfo.musicProtected) {
            return mContext.getString(R.string.a045_protect);
        } else if (mediaInfo.drmSkipped) {
            return mContext.getString(R.string.a046_skipped);
        } else if (mediaInfo.unplayableFile) {
            return mContext.getString(R.string.a047_unplayable_file);
        } else if (mediaInfo.noUsbDevice) {
            return mContext.getString(R.string.a079_no_usb_device);
        } else {
            return getArtistName(mediaInfo);
        }
    }


    /* Album name */
    public String getAlbumNameForPlayer(CarDeviceStatus device, UsbMediaInfo mediaInfo) {
        if (mediaInfo.isErrorStatus()) {
            return "";
        }
        return getAlbumName(mediaInfo);
    }

    public String getAlbumName(UsbMediaInfo mediaInfo) {
        // An empty album name falls back to the same "no title" string used for songs.
        return TextUtils.isEmpty(mediaInfo.albumName)
                ? mContext.getString(R.string.a031_no_title)
                : mediaInfo.albumName;
    }


    /* Genre name */
    public String getGenreNameForPlayer(CarDeviceStatus device, UsbMediaInfo mediaInfo) {
        if (mediaInfo.musicProtected || mediaInfo.drmSkipped || mediaInfo.unplayableFile) {
            // Returns null here, not the empty string used for title and album, so callers must
            // handle both.
            return null;
        }

        return getGenreName(mediaInfo);
    }

    public String getGenreName(UsbMediaInfo mediaInfo) {
        return TextUtils.isEmpty(mediaInfo.genre)
                ? mContext.getString(R.string.a033_no_genre)
                : mediaInfo.genre;
    }


    /* Track number */
    public String getTrackNumberForPlayer(CarDeviceStatus device, UsbMediaInfo mediaInfo) {
        if (mediaInfo.musicProtected || mediaInfo.drmSkipped || mediaInfo.unplayableFile) {
            return null;
        } else {
            return getTrackNumber(mediaInfo);
        }
    }

    public String getTrackNumber(UsbMediaInfo mediaInfo) {
        // No fallback text; the field is returned as is, even when empty or null.
        return mediaInfo.trackNumber;
    }
}
