/*
 * Maps each MediaSourceType to its display-name string resource and player Fragment class. find
 * resolves a source type to its constant. getFragmentTag uses the fragment's simple class name as
 * the tag. getIcon picks a selected or normal drawable ID from an AppearanceSpec, but prefers the
 * installed app's icon for Pandora and Spotify.
 */
package com.selvedex.alternativeremote.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.player.AndroidMusicFragment;
import com.selvedex.alternativeremote.fragment.player.AuxFragment;
import com.selvedex.alternativeremote.fragment.player.BtAudioFragment;
import com.selvedex.alternativeremote.fragment.player.CdFragment;
import com.selvedex.alternativeremote.fragment.player.DabFragment;
import com.selvedex.alternativeremote.fragment.player.HdRadioFragment;
import com.selvedex.alternativeremote.fragment.player.OffFragment;
import com.selvedex.alternativeremote.fragment.player.PandoraFragment;
import com.selvedex.alternativeremote.fragment.player.RadioFragment;
import com.selvedex.alternativeremote.fragment.player.SpotifyFragment;
import com.selvedex.alternativeremote.fragment.player.SxmFragment;
import com.selvedex.alternativeremote.fragment.player.UnsupportedFragment;
import com.selvedex.alternativeremote.fragment.player.UsbFragment;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.util.ManageAppUtil;

/**
 * 소스 명의 리소스 ID, 해당 소스에 해당하는 프래그먼트, 프래그먼트 태그명을 모아 놓았다.
 *
 */
public enum SourceName {

    RADIO(MediaSourceType.RADIO,           R.string.a002_radio,              RadioFragment.class),
    DAB(MediaSourceType.DAB,               R.string.a004_dab,                DabFragment.class),
    HD_RADIO(MediaSourceType.HD_RADIO,     R.string.a003_hd_radio,           HdRadioFragment.class),
    CD(MediaSourceType.CD,                 R.string.a009_cd,                 CdFragment.class),
    USB(MediaSourceType.USB,               R.string.a010_usb,                UsbFragment.class),
    APP_MUSIC(MediaSourceType.APP_MUSIC,   R.string.a008_android_music,      AndroidMusicFragment.class),
    /**
     * Shares APP_MUSIC's source type, so find never returns it: the declaration-order scan reaches
     * APP_MUSIC first.
     */
    ANDROID_MUSIC(MediaSourceType.APP_MUSIC,   R.string.a008_android_music,      AndroidMusicFragment.class),
    PANDORA(MediaSourceType.PANDORA,       R.string.a007_pandora,            PandoraFragment.class),
    SPOTIFY(MediaSourceType.SPOTIFY,       R.string.spotify,                 SpotifyFragment.class),
    AUX(MediaSourceType.AUX,               R.string.a011_aux,                AuxFragment.class),
    SIRIUS_XM(MediaSourceType.SIRIUS_XM,   R.string.a005_sirius_xm,          SxmFragment.class),
    BT_AUDIO(MediaSourceType.BT_AUDIO,     R.string.a369_arc_bluetooth_hub,  BtAudioFragment.class),
    OFF(MediaSourceType.OFF,               R.string.a001_source_off,         OffFragment.class),
    /**
     * Its null source type makes find(null) return UNSUPPORTED through the scan itself.
     */
    UNSUPPORTED(null,                      R.string.a078_no_information,     UnsupportedFragment.class),
    ;

    public final MediaSourceType sourceType;
    public final int nameResId;
    /**
     * Declared as Class<?>, but the constructor accepts only Fragment subclasses.
     */
    public final Class<?> fragmentClass;

    SourceName(MediaSourceType sourceType, int nameResId, Class<? extends Fragment> fragmentClass) {
        this.sourceType = sourceType;
        this.nameResId = nameResId;
        this.fragmentClass = fragmentClass;
    }

    // Find SourceName instance by MediaSourceType
    public static SourceName find(MediaSourceType mediaSourceType) {

        // values() follows declaration order, so the first constant with a matching type wins.
        for (SourceName sourceName :  SourceName.values()) {
            if (sourceName.sourceType == mediaSourceType) {
                return sourceName;
            }
        }

        // Fallback for any source type that has no constant of its own.
        return UNSUPPORTED;
    }

    // Returns Simple Name of its own Fragment
    public String getFragmentTag() {
        // Because the tag is the simple class name, APP_MUSIC and ANDROID_MUSIC get the same tag.
        return fragmentClass.getSimpleName();
    }


    /**
     * 특정 소스의 아이콘을 가져옵니다.
     * 아이콘이 없는 소스는 null을 반환합니다.
     */
    public Drawable getIcon(Context context, AppearanceSpec appearanceSpec, boolean selected) {
        Drawable appIcon = null;
        int iconId;

        // OFF and UNSUPPORTED reach default and return null without touching appearanceSpec; every
        // other case assigns iconId.
        switch (this) {
            case RADIO:
                iconId = selected ? appearanceSpec.radioSourceSelectedIconId : appearanceSpec.radioSourceNormalIconId;
                break;
            case DAB:
                iconId = selected ? appearanceSpec.dabSourceSelectedIconId : appearanceSpec.dabSourceNormalIconId;
                break;
            case HD_RADIO:
                iconId = selected ? appearanceSpec.hdRadioSourceSelectedIconId : appearanceSpec.hdRadioSourceNormalIconId;
                break;
            case SIRIUS_XM:
                iconId = selected ? appearanceSpec.siriusXmSourceSelectedIconId : appearanceSpec.siriusXmSourceNormalIconId;
                break;
            case CD:
                iconId = selected ? appearanceSpec.cdSourceSelectedIconId : appearanceSpec.cdSourceNormalIconId;
                break;
            case USB:
                iconId = selected ? appearanceSpec.usbSourceSelectedIconId : appearanceSpec.usbSourceNormalIconId;
                break;
            case PANDORA:
                iconId = selected ? appearanceSpec.pandoraSourceSelectedIconId : appearanceSpec.pandoraSourceNormalIconId;
                break;
            case SPOTIFY:
                iconId = selected ? appearanceSpec.spotifySourceSelectedIconId : appearanceSpec.spotifySourceNormalIconId;
                break;
            case APP_MUSIC:
            case ANDROID_MUSIC:
                iconId = selected ? appearanceSpec.androidMusicSourceSelectedIconId : appearanceSpec.androidMusicSourceNormalIconId;
                break;
            case AUX:
                iconId = selected ? appearanceSpec.auxSourceSelectedIconId : appearanceSpec.auxSourceNormalIconId;
                break;
            case BT_AUDIO:
                iconId = selected ? appearanceSpec.btAudioSourceSelectedIconId : appearanceSpec.btAudioSourceNormalIconId;
                break;
            default:
                return null;
        }

        // The app icon is tried first and does not depend on selected; the spec icon is used only
        // when ManageAppUtil returns null.
        if (this == SourceName.PANDORA) {
            appIcon = ManageAppUtil.getPandoraAppIcon(context);
        } else if(this == SourceName.SPOTIFY) {
            appIcon = ManageAppUtil.getSpotifyAppIcon(context);
        }

        if (appIcon == null) appIcon = ContextCompat.getDrawable(context, iconId);

        return appIcon;
    }
}
