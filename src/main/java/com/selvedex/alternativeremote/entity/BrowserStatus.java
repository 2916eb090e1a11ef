/*
 * Holds the navigation state of a hierarchical music list browser: the level on display, the
 * active tab, the ID chosen at each level, a position, display text and an index-search key. An ID
 * of -1 means nothing is chosen at that level, and the query methods work out from these IDs
 * whether the view can go up, go down or offer index search. The constructor calls reset, so a new
 * object starts at the top list with the playlist tab and nothing chosen.
 */
package com.selvedex.alternativeremote.entity;

import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;

public class BrowserStatus {

    public SubDisplayInfo subDisplayInfo;
    public SubDisplayInfo tabType;
    public long playlistId;
    public long artistId;
    public long albumId;
    public long genreId;
    public int position;
    public String displayText;
    public String abcSearchIndex;

    public BrowserStatus() {
        reset();
    }

    /**
     * This method checks the active tab, not the level on display. For example, tabType Artists
     * with artistId 5 returns false, because a specific artist is chosen. Songs always returns
     * true and unlisted tabs return false. Switching on a null tabType throws
     * NullPointerException, so callers must not null it after reset.
     */
    public boolean isAbcSearchSupported() {
        switch (tabType) {
            case Playlists:
                return playlistId == -1L;
            case Artists:
                return artistId == -1L && albumId == -1L;
            case Albums:
                return albumId == -1L;
            case Songs:
                return true;
            case Genres:
                return genreId == -1L;
            default:
                return false;
        }
    }

    public boolean hasParent() {
        return !(subDisplayInfo == SubDisplayInfo.TopList);
    }

    /**
     * Unlike isAbcSearchSupported, the Artists case here uses OR. With artistId 5 and albumId -1
     * it still returns true, so a chosen artist without a chosen album still reports a child
     * level.
     */
    public boolean hasChild() {
        switch (subDisplayInfo) {
            case Playlists:
                return playlistId == -1L;
            case Artists:
                return artistId == -1L || albumId == -1L;
            case Albums:
                return albumId == -1L;
            case Genres:
                return genreId == -1L;
            case TopList:
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets every ID to -1, meaning unselected; both query methods rely on this value.
     */
    public void reset() {
        subDisplayInfo = SubDisplayInfo.TopList;
        tabType = SubDisplayInfo.Playlists;
        playlistId = -1L;
        artistId = -1L;
        albumId = -1L;
        genreId = -1L;
        position = 0;
        displayText = "";
        abcSearchIndex = "";
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("subDisplayInfo=").append(subDisplayInfo);
        sb.append(", tabType=").append(tabType);
        sb.append(", playlistId=").append(playlistId);
        sb.append(", artistId=").append(artistId);
        sb.append(", albumId=").append(albumId);
        sb.append(", genreId=").append(genreId);
        sb.append(", position=").append(position);
        sb.append(", displayText=").append(displayText);
        sb.append(", abcSearchIndex=").append(abcSearchIndex);
        sb.append("}");
        return sb.toString();
    }
}
