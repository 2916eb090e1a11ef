package com.selvedex.alternativeremote.protocol.entity;

/**
 * One media info object per source. The objects are final and reset in place, so references
 * taken from here stay valid. The app music info belongs to the phone's own player and is not
 * cleared by reset().
 */
public class CarDeviceMediaInfoHolder {
    public final RadioInfo radioInfo = new RadioInfo();
    public final DabInfo dabInfo = new DabInfo();
    public final HdRadioInfo hdRadioInfo = new HdRadioInfo();
    public final SxmMediaInfo sxmMediaInfo = new SxmMediaInfo();
    public final CdInfo cdInfo = new CdInfo();
    public final UsbMediaInfo usbMediaInfo = new UsbMediaInfo();
    public final PandoraMediaInfo pandoraMediaInfo = new PandoraMediaInfo();
    public final SpotifyMediaInfo spotifyMediaInfo = new SpotifyMediaInfo();
    public final BtAudioInfo btAudioInfo = new BtAudioInfo();
    public final AndroidMusicMediaInfo androidMusicMediaInfo = new AndroidMusicMediaInfo();

    public void reset() {
        radioInfo.reset();
        dabInfo.reset();
        hdRadioInfo.reset();
        sxmMediaInfo.reset();
        cdInfo.reset();
        usbMediaInfo.reset();
        pandoraMediaInfo.reset();
        spotifyMediaInfo.reset();
        btAudioInfo.reset();
    }

    @Override
    public String toString() {
        return super.toString() + "{"
            + "radioInfo=" + radioInfo
            + ", dabInfo=" + dabInfo
            + ", hdRadioInfo=" + hdRadioInfo
            + ", sxmMediaInfo=" + sxmMediaInfo
            + ", cdInfo=" + cdInfo
            + ", usbMediaInfo=" + usbMediaInfo
            + ", pandoraMediaInfo=" + pandoraMediaInfo
            + ", spotifyMediaInfo=" + spotifyMediaInfo
            + ", btAudioInfo=" + btAudioInfo
            + ", androidMusicMediaInfo=" + androidMusicMediaInfo
            + "}";
    }
}
