/*
 * Holds Pandora station and track text plus a thumb rating on top of the shared fields from
 * AbstractMediaInfo, and exposes the rating through ThumbStatusSupport.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class PandoraMediaInfo extends AbstractMediaInfo implements ThumbStatusSupport {
    public String stationName;
    public String songTitle;
    public String artistName;
    public String albumName;
    public ThumbStatus thumbStatus;

    @Override
    public void reset() {
        // Parent fields are cleared first. thumbStatus becomes ThumbStatus.None rather than null,
        // so getThumbStatus returns None after a reset but null on a fresh object that was never
        // reset.
        super.reset();
        stationName = null;
        songTitle = null;
        artistName = null;
        albumName = null;
        thumbStatus = ThumbStatus.None;
    }

    @Override
    public String toString() {
        // Output is the parent's toString followed by this class's five fields in braces, with
        // unset fields printed as "null".
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("stationName=").append(stationName);
        sb.append(", songTitle=").append(songTitle);
        sb.append(", artistName=").append(artistName);
        sb.append(", albumName=").append(albumName);
        sb.append(", thumbStatus=").append(thumbStatus);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public ThumbStatus getThumbStatus() {
        return thumbStatus;
    }

    @Override
    public void setThumbStatus(ThumbStatus thumbStatus) {
        this.thumbStatus = thumbStatus;
    }
}
