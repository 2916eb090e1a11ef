package com.selvedex.alternativeremote.protocol.entity;

/**
 * Texts come from the audio info packet, the four error flags from the USB status packet (and the
 * first three also from the device error request).
 */
public class UsbMediaInfo extends AbstractMediaInfo {
    public String songTitle;
    public String artistName;
    public String albumName;
    public String trackNumber;
    public String genre;
    public boolean musicProtected;
    public boolean drmSkipped;
    public boolean unplayableFile;
    public boolean noUsbDevice;

    @Override
    public void reset() {
        super.reset();
        songTitle = null;
        artistName = null;
        albumName = null;
        trackNumber = null;
        genre = null;
        musicProtected = false;
        drmSkipped = false;
        unplayableFile = false;
        noUsbDevice = false;
    }

    /**
     * True while the device reports any of its USB errors; the player then blanks the title and
     * album lines and shows the error on the artist line.
     */
    public boolean isErrorStatus() {
        return musicProtected || drmSkipped || unplayableFile || noUsbDevice;
    }

    @Override
    public String toString() {
        return super.toString() +
            "{"
            + "songTitle=" + songTitle
            + ", artistName=" + artistName
            + ", albumName=" + albumName
            + ", trackNumber=" + trackNumber
            + ", genre=" + genre
            + ", musicProtected=" + musicProtected
            + ", drmSkipped=" + drmSkipped
            + ", unplayableFile=" + unplayableFile
            + ", noUsbDevice=" + noUsbDevice
            + "}";
    }
}
