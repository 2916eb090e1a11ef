/*
 * Builds the text for sharing the current track. Builder.build reads the car device's current
 * source type from a StatusHolder and copies that source's artist and title fields into a new
 * ShareInfo. For app music it also copies an artwork Uri. getText then joins these with two string
 * resources. setStatusHolder must be called before build, because build dereferences
 * mStatusHolder.
 */
package com.selvedex.alternativeremote.entity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

public class ShareInfo {

    private String songTitle;
    private String artistName;
    /**
     * Set only for APP_MUSIC with a non-empty artwork location; otherwise it stays null.
     */
    public Uri imageUri;
    private Context mContext;

    private ShareInfo(Context context) {
        mContext = context;

    }

    /**
     * With artist A and title T the result is "<now playing> A - T <suffix>"; with only T it is
     * "<now playing> T <suffix>". The dash appears only when both are non-empty, and with neither
     * only the two resource strings remain, joined by a space.
     */
    public String getText() {
        String text = mContext.getString(R.string.a050_now_playing);
        if (!TextUtils.isEmpty(artistName)) {
            text = text + " " + artistName;
        }
        if (!TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(songTitle)) {
            text = text + " -";
        }
        if (!TextUtils.isEmpty(songTitle)) {
            text = text + " " + songTitle;
        }

        text = text + " "+ mContext.getString(R.string.a341_pioneer_arc);
        return text;
    }

    public static class Builder {


        private StatusHolder mStatusHolder;
        private Context mContext;

        public Builder (Context context) {
            mContext = context;
        }
        public Builder setStatusHolder(StatusHolder statusHolder) {

            mStatusHolder = statusHolder;
            return this;
        }
        public ShareInfo build() {
            ShareInfo shareInfo = new ShareInfo(mContext);
            MediaSourceType mediaSourceType = mStatusHolder.getCarDeviceStatus().sourceType;
            CarDeviceMediaInfoHolder infoHolder = mStatusHolder.getCarDeviceMediaInfoHolder();

            // sourceType must be non-null, since switching on a null enum throws. Sources not
            // listed here, such as AUX or OFF, leave artist and title null, so getText gives only
            // the resource strings.
            switch (mediaSourceType) {
                case RADIO:
                    shareInfo.artistName = infoHolder.radioInfo.artistName;
                    shareInfo.songTitle = infoHolder.radioInfo.songTitle;
                    break;
                case DAB:
                    // DAB supplies only a title, taken from the service component label, so no
                    // artist or dash is shown.
                    shareInfo.songTitle = infoHolder.dabInfo.serviceComponentLabel;
                    break;
                case HD_RADIO:
                    shareInfo.artistName = infoHolder.hdRadioInfo.artistName;
                    shareInfo.songTitle = infoHolder.hdRadioInfo.songTitle;
                    break;
                case SIRIUS_XM:
                    shareInfo.artistName = infoHolder.sxmMediaInfo.artistNameOrContentInfo;
                    shareInfo.songTitle = infoHolder.sxmMediaInfo.songTitle;
                    break;
                case CD:
                    shareInfo.artistName = infoHolder.cdInfo.artistName;
                    // For CD, the track number is used as the song title.
                    shareInfo.songTitle = infoHolder.cdInfo.trackNumber;
                    break;
                case USB:
                    shareInfo.artistName = infoHolder.usbMediaInfo.artistName;
                    shareInfo.songTitle = infoHolder.usbMediaInfo.songTitle;
                    break;
                case PANDORA:
                    shareInfo.artistName = infoHolder.pandoraMediaInfo.artistName;
                    shareInfo.songTitle = infoHolder.pandoraMediaInfo.songTitle;
                    break;
                case SPOTIFY:
                    shareInfo.artistName = infoHolder.spotifyMediaInfo.artistName;
                    shareInfo.songTitle = infoHolder.spotifyMediaInfo.trackNameOrSpotifyError;
                    break;
                case APP_MUSIC:
                    shareInfo.artistName = infoHolder.androidMusicMediaInfo.artistName;
                    shareInfo.songTitle = infoHolder.androidMusicMediaInfo.songTitle;
                    if (!TextUtils.isEmpty(infoHolder.androidMusicMediaInfo.artworkImageLocation)) {
                        shareInfo.imageUri =  Uri.parse(infoHolder.androidMusicMediaInfo.artworkImageLocation);
                    }
                    break;
                case BT_AUDIO:
                    shareInfo.artistName = infoHolder.btAudioInfo.artistName;
                    shareInfo.songTitle = infoHolder.btAudioInfo.songTitle;
                    break;


            }

            return  shareInfo;
        }
    }
}
