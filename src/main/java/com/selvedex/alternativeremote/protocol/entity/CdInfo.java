/*
 * CD media details layered on AbstractMediaInfo: reset runs the base reset first, then nulls the
 * three text fields, and toString appends them after the base class's text.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class CdInfo extends AbstractMediaInfo {
    public String trackNumber;
    public String artistName;
    public String discTitle;

    @Override
    public void reset() {
        super.reset();
        trackNumber = null;
        artistName = null;
        discTitle = null;
    }

    @Override
    public String toString() {
        return super.toString() +
            "{"
            + "trackNumber=" + trackNumber
            + ", artistName=" + artistName
            + ", discTitle=" + discTitle
            + "}";
    }
}
