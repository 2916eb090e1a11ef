/*
 * Maps each SLA group to a title string and the sources listed under it. valueOf turns a group
 * into its entry, falling back to Unknown. getDisplaySources keeps only the sources the given
 * CarDeviceSpec supports. AndroidMusic, IpodMusic, Pandora, Spotify and App are listed under both
 * USB and BT.
 */
package com.selvedex.alternativeremote.entity.sla;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.SlaGroup;

import java.util.ArrayList;
import java.util.List;

public enum SlaGroupDisplaySpec {

    /**
     * Base and TelMute have resource id 0 and no sources, so getDisplaySources gives them an empty
     * array.
     */
    Base(0, SlaGroup.Group00),
    Radio(
            R.string.a286_radio_sources,
            SlaGroup.Group01,
            SlaGroupSource.RadioAm,
            SlaGroupSource.RadioSw,
            SlaGroupSource.RadioMw,
            SlaGroupSource.RadioLw,
            SlaGroupSource.HdRadioAm,
            SlaGroupSource.Interrupt
    ),
    Disc(
            R.string.a287_disc_source,
            SlaGroup.Group02,
            SlaGroupSource.Cd
    ),
    USB(
            R.string.a288_usb_sources,
            SlaGroup.Group03,
            SlaGroupSource.Usb,
            SlaGroupSource.AndroidMusic,
            SlaGroupSource.IpodMusic,
            SlaGroupSource.Pandora,
            SlaGroupSource.Spotify,
            SlaGroupSource.App
    ),
    Aux(
            R.string.a289_aux_source,
            SlaGroup.Group04,
            SlaGroupSource.Aux
    ),
    BT(
            R.string.a290_bt_audio_sources,
            SlaGroup.Group05,
            SlaGroupSource.BtAudio,
            SlaGroupSource.AndroidMusic,
            SlaGroupSource.IpodMusic,
            SlaGroupSource.Pandora,
            SlaGroupSource.Spotify,
            SlaGroupSource.App
    ),
    DAB(
            R.string.a291_dab_source,
            SlaGroup.Group06,
            SlaGroupSource.Dab
    ),
    SXM(
            R.string.a292_sirius_xm_source,
            SlaGroup.Group07,
            SlaGroupSource.SiriusXm
    ),
    TelMute(0, SlaGroup.Group09),
    /**
     * Unknown's group is null, so valueOf(null) also returns Unknown.
     */
    Unknown(R.string.unknownSource, null);

    public final int stringResId;
    public final SlaGroupSource[] sourceItems;
    public final SlaGroup group;

    SlaGroupDisplaySpec(int stringResId, SlaGroup group, SlaGroupSource... sourceItems) {
        this.stringResId = stringResId;
        this.group = group;
        this.sourceItems = sourceItems;
    }

    /**
     * The first entry with the identical group wins. Unmatched groups give Unknown rather than
     * null.
     */
    public static SlaGroupDisplaySpec valueOf(SlaGroup group) {
        for (SlaGroupDisplaySpec v : values()) {
            if (v.group == group) {
                return v;
            }
        }
        return Unknown;
    }

    /**
     * Keeps the declared order. For example, BT with a spec that supports only BT_AUDIO and
     * APP_MUSIC gives BtAudio, AndroidMusic and App, because App is always supported. The result
     * is never null, and spec must be non-null.
     */
    public SlaGroupSource[] getDisplaySources(CarDeviceSpec spec) {
        List<SlaGroupSource> sources = new ArrayList<>();
        if (sourceItems != null && sourceItems.length > 0) {
            for (SlaGroupSource item : sourceItems) {
                if (item.isSupported(spec)) {
                    sources.add(item);
                }
            }
        }
        return sources.toArray(new SlaGroupSource[sources.size()]);
    }
}
