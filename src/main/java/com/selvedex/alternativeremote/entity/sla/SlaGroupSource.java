/*
 * Lists the individual sources that may appear under an SLA group. Each has a title string and the
 * media source type used to test support against a CarDeviceSpec.
 */
package com.selvedex.alternativeremote.entity.sla;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

public enum SlaGroupSource {
    RadioAm(R.string.a293_radio_am, MediaSourceType.RADIO),
    RadioSw(R.string.a294_radio_sw, MediaSourceType.RADIO),
    RadioMw(R.string.a295_radio_mw, MediaSourceType.RADIO),
    RadioLw(R.string.a296_radio_lw, MediaSourceType.RADIO),
    HdRadioAm(R.string.a297_hd_radio_am, MediaSourceType.HD_RADIO),
    Interrupt(R.string.a298_interrupt, MediaSourceType.TI),
    Cd(R.string.a009_cd, MediaSourceType.CD),
    Usb(R.string.a010_usb, MediaSourceType.USB),
    AndroidMusic(R.string.a008_android_music, MediaSourceType.APP_MUSIC),
    IpodMusic(R.string.a006_music, MediaSourceType.IPOD),
    Pandora(R.string.a007_pandora, MediaSourceType.PANDORA),
    Spotify(R.string.a303_spotify, MediaSourceType.SPOTIFY),
    /**
     * App has no media source type, so it overrides the check and is shown for every spec.
     */
    App(R.string.a304_app, null) {
        @Override
        public boolean isSupported(CarDeviceSpec spec) {
            return true;
        }
    },
    Aux(R.string.a011_aux, MediaSourceType.AUX),
    BtAudio(R.string.a306_bt_audio, MediaSourceType.BT_AUDIO),
    Dab(R.string.a004_dab, MediaSourceType.DAB),
    SiriusXm(R.string.a005_sirius_xm, MediaSourceType.SIRIUS_XM)
    ;

    public final int stringResId;
    public final MediaSourceType sourceType;

    SlaGroupSource(int stringResId, MediaSourceType sourceType) {
        this.stringResId = stringResId;
        this.sourceType = sourceType;
    }

    /**
     * A source is supported when its type is in the spec's supported set. The four radio bands
     * share RADIO, so they are all shown or all hidden together. spec and its set must be
     * non-null.
     */
    public boolean isSupported(CarDeviceSpec spec) {
        return spec.supportedSources.contains(sourceType);
    }
}
