/*
 * Keeps a MiniPlayerView in step with the car device's current media source. The constructors
 * create one text helper per source family and wire the view's back and play/pause buttons to bus
 * events. updateContent takes a StatusHolder, notes whether the source type changed since the last
 * call, and refreshes playback state, artwork, primary text and secondary text in that order.
 * mCurrentSourceType and mCurrentArtwork carry state between calls to decide what counts as a
 * change. onDestroy detaches the listeners and drops the view, after which updateContent can no
 * longer be called.
 */
package com.selvedex.alternativeremote.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.PageChangeEvent;
import com.selvedex.alternativeremote.event.PlayToggleEvent;
import com.selvedex.alternativeremote.protocol.entity.AbstractMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.AndroidMusicMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.CdInfo;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.PlaybackModeSupport;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfo;
import com.selvedex.alternativeremote.util.AppMusicTextUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.CdTextUtil;
import com.selvedex.alternativeremote.util.DabTextUtil;
import com.selvedex.alternativeremote.util.FrequencyUtil;
import com.selvedex.alternativeremote.util.HdRadioTextUtil;
import com.selvedex.alternativeremote.util.PandoraTextUtil;
import com.selvedex.alternativeremote.util.RadioTextUtil;
import com.selvedex.alternativeremote.util.SpotifyTextUtil;
import com.selvedex.alternativeremote.util.SxmTextUtil;
import com.selvedex.alternativeremote.util.UsbTextUtil;
import com.selvedex.alternativeremote.view.MiniPlayerView;

import java.io.File;

/**
 * Helper for instance of {@link MiniPlayerView} that provides setter-level logic.
 */
public class MiniPlayerViewHelper implements View.OnClickListener {
    private MiniPlayerView mMiniPlayerView;
    private AppMusicTextUtil mAppMusicTextUtil;
    private CdTextUtil mCdTextUtil;
    private UsbTextUtil mUsbTextUtil;
    private PandoraTextUtil mPandoraTextUtil;
    private SpotifyTextUtil mSpotifyTextUtil;
    private RadioTextUtil mRadioTextUtil;
    private DabTextUtil mDabTextUtil;
    private HdRadioTextUtil mHdRadioTextUtil;
    private SxmTextUtil mSxmTextUtil;

    /**
     * Starts as Uri.EMPTY rather than null, so the first app-music update with no artwork still
     * counts as a change and sets the fallback image; null later means the fallback is showing.
     */
    private Uri mCurrentArtwork = Uri.EMPTY;
    /**
     * Null until the first update; compared by reference with each new source type in
     * updateContent.
     */
    private MediaSourceType mCurrentSourceType;

    /**
     * The default navigation sends the user to the main page by posting PageChangeEvent.MAIN on
     * the shared bus.
     */
    public MiniPlayerViewHelper(Context context, MiniPlayerView miniPlayerView) {
        this(context, miniPlayerView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BusHolder.getInstance().post(PageChangeEvent.MAIN);
            }
        });
    }

    /**
     * navigationListener goes to the back button; play/pause always posts a new PlayToggleEvent,
     * leaving the actual toggle to bus subscribers.
     */
    public MiniPlayerViewHelper(Context context, MiniPlayerView miniPlayerView,
            View.OnClickListener navigationListener) {
        mMiniPlayerView = miniPlayerView;
        mAppMusicTextUtil = new AppMusicTextUtil(context);
        mCdTextUtil = new CdTextUtil(context);
        mUsbTextUtil = new UsbTextUtil(context);
        mPandoraTextUtil = new PandoraTextUtil(context);
        mSpotifyTextUtil = new SpotifyTextUtil(context);
        mRadioTextUtil = new RadioTextUtil(context);
        mDabTextUtil = new DabTextUtil(context);
        mHdRadioTextUtil = new HdRadioTextUtil(context);
        mSxmTextUtil = new SxmTextUtil(context);

        mMiniPlayerView.setBackOnClickListener(navigationListener);
        mMiniPlayerView.setPlayPauseOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BusHolder.getInstance().post(new PlayToggleEvent());
            }
        });
    }

    /**
     * Clears the view's listeners before dropping it; a later updateContent would throw
     * NullPointerException when it reaches mMiniPlayerView.
     */
    public void onDestroy() {
        mMiniPlayerView.setBackOnClickListener(null);
        mMiniPlayerView.setPlayPauseOnClickListener(null);
        mMiniPlayerView.setOnTouchListener(null);
        mMiniPlayerView = null;

        mAppMusicTextUtil = null;
        mCdTextUtil = null;
        mUsbTextUtil = null;
        mRadioTextUtil = null;
        mDabTextUtil = null;
        mHdRadioTextUtil = null;
        mPandoraTextUtil = null;
        mCurrentSourceType = null;
        mCurrentArtwork = null;
    }

    /**
     * sourceTypeChanged is true only when the source type differs from the previous call. A null
     * source on the very first call gives false.
     */
    public void updateContent(StatusHolder holder) {
        MediaSourceType sourceType = holder.getCarDeviceStatus().sourceType;
        boolean sourceTypeChanged = false;
        if (sourceType != mCurrentSourceType) {
            sourceTypeChanged = true;
            mCurrentSourceType = sourceType;
        }

        // The flag is computed once and passed to all four updaters, which run in this fixed order
        // and each read the source type from the holder again.
        updatePlaybackStatus(holder, sourceTypeChanged);
        updateArtwork(holder, sourceTypeChanged);
        updatePrimaryText(holder, sourceTypeChanged);
        updateSecondaryText(holder, sourceTypeChanged);
    }

    private void updatePlaybackStatus(StatusHolder holder, boolean sourceTypeChanged) {
        MediaSourceType sourceType = holder.getCarDeviceStatus().sourceType;
        SmartPhoneStatus smartPhoneStatus = holder.getSmartPhoneStatus();
        MiniPlayerView.PlaybackState state;
        // A null source shows no playback state; app music uses the phone-side playbackMode from
        // SmartPhoneStatus, not the car device's media info.
        if (sourceType == null) {
            state = MiniPlayerView.PlaybackState.NONE;
        } else if (sourceType == MediaSourceType.APP_MUSIC) {
            state = getState(smartPhoneStatus.playbackMode);
        } else if (sourceType.isTunerSource()) {
            AbstractRadioInfo abstractRadioInfo = holder.findRadioInfoByMediaSourceType(sourceType);
            if (abstractRadioInfo instanceof PlaybackModeSupport) {
                PlaybackModeSupport playbackModeSupport = (PlaybackModeSupport) abstractRadioInfo;
                if (playbackModeSupport.isPlaybackEnabled()) {
                    state = getState(playbackModeSupport.getPlaybackMode());
                } else {
                    state = MiniPlayerView.PlaybackState.NONE;
                }
            } else {
                state = MiniPlayerView.PlaybackState.NONE;
            }
        } else {
            // Remaining sources look up their media info by type, and a missing entry yields NONE
            // instead of failing.
            AbstractMediaInfo abstractMediaInfo =
                    holder.findMediaInfoByMediaSourceType(sourceType);
            state = abstractMediaInfo != null
                    ? getState(abstractMediaInfo.playbackMode)
                    : MiniPlayerView.PlaybackState.NONE;
        }

        mMiniPlayerView.setPlaybackState(state);
    }

    /**
     * Maps PLAY and PAUSE straight across; null and every other PlaybackMode become NONE.
     */
    private MiniPlayerView.PlaybackState getState(PlaybackMode mode) {
        if (mode == null) {
            return MiniPlayerView.PlaybackState.NONE;
        }

        switch (mode) {
            case PLAY:
                return MiniPlayerView.PlaybackState.PLAY;
            case PAUSE:
                return MiniPlayerView.PlaybackState.PAUSE;
            default:
                return MiniPlayerView.PlaybackState.NONE;
        }
    }

    private void updateArtwork(StatusHolder holder, boolean sourceTypeChanged) {
        MediaSourceType sourceType = holder.getCarDeviceStatus().sourceType;
        Uri artwork = null;
        // For other sources the generic background is set only on a source change, and resetting
        // mCurrentArtwork to EMPTY lets later app-music artwork, or its absence, register as new.
        if (sourceType != MediaSourceType.APP_MUSIC) {
            if (sourceTypeChanged) {
                mMiniPlayerView.setArtworkImageResource(R.drawable.radio_aux_off_cd_bg);
                mCurrentArtwork = Uri.EMPTY;
            }
            return;
        }

        AndroidMusicMediaInfo musicMediaInfo =
                holder.getCarDeviceMediaInfoHolder().androidMusicMediaInfo;

        // Artwork is resolved only for app music; an empty or null location leaves artwork null.
        if (!TextUtils.isEmpty(musicMediaInfo.artworkImageLocation)) {
            artwork = Uri.parse(musicMediaInfo.artworkImageLocation);
            if (artwork.getScheme() == null) {
                File file = new File(musicMediaInfo.artworkImageLocation);
                if (file.exists()) {
                    artwork = Uri.fromFile(file);
                }
            }
        }

        // Null-safe inequality: true when exactly one side is null or both differ by equals.
        // Starting from EMPTY with no artwork, the first clause is true, the fallback is set and
        // mCurrentArtwork becomes null; the next call with no artwork compares null to null and
        // does nothing.
        boolean changed = (mCurrentArtwork != null && !mCurrentArtwork.equals(artwork))
                || (artwork != null && !artwork.equals(mCurrentArtwork));

        if (changed) {
            mCurrentArtwork = artwork;
            // A found Uri is loaded with the mini-player background resource as its second
            // argument; with no Uri that resource is shown directly.
            if (artwork != null) {
                mMiniPlayerView.setArtworkImageUri(artwork, R.drawable.radio_aux_off_cd_bg_miniplayer);
            } else {
                mMiniPlayerView.setArtworkImageResource(R.drawable.radio_aux_off_cd_bg_miniplayer);
            }
        }
    }

    private void updatePrimaryText(StatusHolder holder, boolean sourceTypeChanged) {
        MediaSourceType sourceType = holder.getCarDeviceStatus().sourceType;
        CarDeviceMediaInfoHolder mediaInfoHolder = holder.getCarDeviceMediaInfoHolder();

        String primaryText = null;
        // Starts true and stays true only for RADIO, DAB, HD_RADIO and SIRIUS_XM; every other
        // branch, including default, clears it before it is passed to setPrimaryTextOnly.
        boolean oneLineTextOnly = true;
        // A Java switch on an enum throws NullPointerException for null, so this method needs a
        // non-null sourceType, unlike updatePlaybackStatus.
        switch (sourceType) {
            case APP_MUSIC:
                oneLineTextOnly = false;
                primaryText = mAppMusicTextUtil.getSongTitle(
                        holder.getSmartPhoneStatus(),
                        mediaInfoHolder.androidMusicMediaInfo
                );
                break;
            case CD:
                oneLineTextOnly = false;
                CdInfo cdInfo = mediaInfoHolder.cdInfo;
                // CD shows a track number as its primary line rather than a song title.
                primaryText = mCdTextUtil.getTrackNumber(cdInfo);
                break;
            case USB:
                oneLineTextOnly = false;
                UsbMediaInfo usbInfo = mediaInfoHolder.usbMediaInfo;
                primaryText = mUsbTextUtil.getSongTitle(usbInfo);
                break;
            case PANDORA:
                oneLineTextOnly = false;
                PandoraMediaInfo pandoraInfo = mediaInfoHolder.pandoraMediaInfo;
                primaryText = mPandoraTextUtil.getSongTitle(pandoraInfo);
                break;
            case SPOTIFY:
                oneLineTextOnly = false;
                SpotifyMediaInfo spotifyMediaInfo = mediaInfoHolder.spotifyMediaInfo;
                primaryText = mSpotifyTextUtil.getMiniPlayerTitle(spotifyMediaInfo);
                break;
            case RADIO:
                RadioInfo radioInfo = mediaInfoHolder.radioInfo;
                primaryText = mRadioTextUtil.getMiniPlayerPrimaryText(radioInfo);
                break;
            case DAB:
                DabInfo dabInfo = mediaInfoHolder.dabInfo;
                primaryText = mDabTextUtil.getMiniPlayerPrimaryText(dabInfo);
                break;
            case HD_RADIO:
                HdRadioInfo hdRadioInfo = mediaInfoHolder.hdRadioInfo;
                primaryText = mHdRadioTextUtil.getMiniPlayerPrimaryText(hdRadioInfo);
                break;
            case SIRIUS_XM:
                SxmMediaInfo sxmMediaInfo = mediaInfoHolder.sxmMediaInfo;
                primaryText = mSxmTextUtil.getMiniPlayerTitle(sxmMediaInfo);
                break;
            case BT_AUDIO:
                oneLineTextOnly = false;
                // BT audio passes the raw songTitle field without a text helper.
                primaryText = mediaInfoHolder.btAudioInfo.songTitle;
                break;
            default:
                // Unlisted source types send a null primary text with oneLineTextOnly false.
                oneLineTextOnly = false;
                break;
        }
        mMiniPlayerView.setPrimaryText(primaryText);
        mMiniPlayerView.setPrimaryTextOnly(oneLineTextOnly);
    }

    private void updateSecondaryText(StatusHolder holder, boolean sourceTypeChanged) {
        MediaSourceType sourceType = holder.getCarDeviceStatus().sourceType;
        CarDeviceMediaInfoHolder mediaInfoHolder = holder.getCarDeviceMediaInfoHolder();

        String secondaryText = null;
        // There is no default branch: unlisted source types leave secondaryText null, and null is
        // still passed to setSecondaryText.
        switch (sourceType) {
            case APP_MUSIC:
                secondaryText = mAppMusicTextUtil.getArtistName(
                        holder.getSmartPhoneStatus(),
                        mediaInfoHolder.androidMusicMediaInfo,
                        false
                );
                break;
            case CD:
                CdInfo cdInfo = mediaInfoHolder.cdInfo;
                secondaryText = mCdTextUtil.getArtistName(cdInfo);
                break;
            case USB:
                UsbMediaInfo usbInfo = mediaInfoHolder.usbMediaInfo;
                secondaryText = mUsbTextUtil.getArtistName(usbInfo);
                break;
            case PANDORA:
                PandoraMediaInfo pandoraInfo = mediaInfoHolder.pandoraMediaInfo;
                secondaryText = mPandoraTextUtil.getArtistName(pandoraInfo);
                break;
            case SPOTIFY:
                SpotifyMediaInfo spotifyMediaInfo = mediaInfoHolder.spotifyMediaInfo;
                secondaryText = mSpotifyTextUtil.getMiniPlayerDescription(spotifyMediaInfo);
                break;
            case RADIO:
                RadioInfo radioInfo = mediaInfoHolder.radioInfo;
                // Radio shows PS info on the second line, while DAB and HD radio show their
                // current frequency formatted with its unit by FrequencyUtil.
                secondaryText = mRadioTextUtil.getPsInfo(radioInfo);
                break;
            case DAB:
                DabInfo dabInfo = mediaInfoHolder.dabInfo;
                secondaryText = FrequencyUtil.toString(dabInfo.currentFrequency, dabInfo.frequencyUnit);
                break;
            case HD_RADIO:
                HdRadioInfo hdRadioInfo = mediaInfoHolder.hdRadioInfo;
                secondaryText = FrequencyUtil.toString(hdRadioInfo.currentFrequency, hdRadioInfo.frequencyUnit);
                break;
            case SIRIUS_XM:
                SxmMediaInfo sxmMediaInfo = mediaInfoHolder.sxmMediaInfo;
                secondaryText = mSxmTextUtil.getMiniPlayerDescription(sxmMediaInfo);
                break;
            case BT_AUDIO:
                // BT audio passes the raw artistName field without a text helper.
                secondaryText = mediaInfoHolder.btAudioInfo.artistName;
                break;
        }
        mMiniPlayerView.setSecondaryText(secondaryText);
    }

    /**
     * Posts the same event as the default navigation listener; the constructors here register
     * other listeners on the view, not the helper itself.
     */
    @Override
    public void onClick(View v) {
        BusHolder.getInstance().post(PageChangeEvent.MAIN);
    }
}
