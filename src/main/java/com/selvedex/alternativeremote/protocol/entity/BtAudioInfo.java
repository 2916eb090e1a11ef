/*
 * Extends the shared media info with three track text fields and derives connection states from
 * the song title.
 */
package com.selvedex.alternativeremote.protocol.entity;

import com.selvedex.alternativeremote.protocol.util.TextMatchingUtil;

public class BtAudioInfo extends AbstractMediaInfo {
    public String songTitle;
    public String artistName;
    public String albumName;

    /**
     * Calls the parent reset first, so the inherited state is cleared along with the three titles.
     */
    @Override
    public void reset() {
        super.reset();
        songTitle = null;
        artistName = null;
        albumName = null;
    }

    /**
     * The title field also carries status: a title equal to Connecting or No Service signals that
     * state instead of a song.
     */
    public boolean isConnecting() {
        return TextMatchingUtil.equals(songTitle, "Connecting");
    }

    public boolean isNoService() {
        return TextMatchingUtil.equals(songTitle, "No Service");
    }
}
