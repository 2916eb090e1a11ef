package com.selvedex.alternativeremote.util;

import android.content.Context;

import com.selvedex.alternativeremote.protocol.entity.ListInfo.SxmListItem;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;

/**
 * Builds the SiriusXM texts for the player, the mini player, the channel list and favorites.
 * Missing texts give an empty string, never null.
 */
public class SxmTextUtil implements FavoriteTextFormatter<SxmMediaInfo> {
    private Context mContext;

    private static final String EMPTY = "";

    public SxmTextUtil(Context context) {
        mContext = context;
    }

    /**
     * The device sends the channel name, or an advisory message in its place.
     */
    public String getChannelName(SxmMediaInfo mediaInfo) {
        return RadioTextUtil.nonNull(mediaInfo.channelAndChannelNameOrAdvisoryMessage);
    }

    /**
     * For example "CH 20".
     */
    public String getCurrentChannel(SxmMediaInfo mediaInfo) {
        return "CH " + mediaInfo.currentChannelNumber;
    }

    public String getSongTitle(SxmMediaInfo mediaInfo) {
        return RadioTextUtil.nonNull(mediaInfo.songTitle);
    }

    /**
     * The device sends the artist, or content information in its place.
     */
    public String getArtistName(SxmMediaInfo mediaInfo) {
        return RadioTextUtil.nonNull(mediaInfo.artistNameOrContentInfo);
    }

    public String getCategoryName(SxmMediaInfo mediaInfo) {
        return RadioTextUtil.nonNull(mediaInfo.categoryName);
    }

    public String getBandName(SxmMediaInfo mediaInfo) {
        return mediaInfo.band != null ? mediaInfo.band.getLabel() : EMPTY;
    }

    public String getChannelNameForList(SxmListItem listItem) {
        return RadioTextUtil.nonNull(listItem.text);
    }

    public String getMiniPlayerTitle(SxmMediaInfo mediaInfo) {
        return getChannelName(mediaInfo);
    }

    public String getMiniPlayerDescription(SxmMediaInfo mediaInfo) {
        return getSongTitle(mediaInfo);
    }

    /**
     * A favorite is named after its channel.
     */
    @Override
    public String getName(SxmMediaInfo item) {
        return getChannelName(item);
    }

    /**
     * Described by the channel number, which is rewritten when the channel moves.
     */
    @Override
    public String getDescription(SxmMediaInfo item) {
        return getCurrentChannel(item);
    }
}
