/*
 * Shows Pandora playback. updateViews reads the PandoraMediaInfo from the StatusHolder and fills
 * the song, album, artist and station text, the time scale, and the checked state of the thumb
 * buttons. A thumb click only sends a preset key command to the car device, so a button's checked
 * state changes only when a later update reports a new thumb status. Redraws come from status,
 * appearance and PandoraMediaInfo events on the Otto bus.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.ThumbStatus;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.view.CheckableButton;
import com.squareup.otto.Subscribe;

public class PandoraFragment extends AbstractMusicPlayerFragment {
    private static final String STATE_CURRENT_SONG_TITLE = "currentSongTitle";

    /**
     * Arguments start as an empty Bundle, and Android recreates the fragment through the public
     * no-argument constructor.
     */
    public static PandoraFragment newInstance() {
        PandoraFragment fragment = new PandoraFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private String mCurrentSongTitle;

    public PandoraFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentSongTitle = savedInstanceState.getString(STATE_CURRENT_SONG_TITLE);
        }
    }

    public TextView songNameText;

    public TextView albumNameText;

    public TextView artistNameText;

    public TextView stationInfoText;

    public void onThumbsUpClick(View v) {
        // Thumbs up is sent as PRESET_KEY_1. The button is not checked here; its check follows
        // thumbStatus in the next update.
        sendCommand(CarDeviceControlCommand.PRESET_KEY_1);
    }

    public CheckableButton thumbUpButton;

    public void onThumbsDownClick(View v) {
        // Thumbs down is sent as PRESET_KEY_2, with its check likewise left to the next update.
        sendCommand(CarDeviceControlCommand.PRESET_KEY_2);
    }

    public CheckableButton thumbDownButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pandora, container, false);
        ButterKnife.inject(this, view);
        // Selecting these views lets Android run their marquee, which the marquee setters in
        // updateViews rely on.
        TextViewUtil.setSelected(stationInfoText, songNameText, artistNameText, albumNameText);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CURRENT_SONG_TITLE, mCurrentSongTitle);
    }

    @Override
    public void onDestroyView() {
        // The bound fields are cleared before the parent's teardown, so no view references outlive
        // the destroyed hierarchy.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    protected void updateViews(StatusHolder statusHolder) {
        super.updateViews(statusHolder);
        PandoraMediaInfo mediaInfo = statusHolder.getCarDeviceMediaInfoHolder().pandoraMediaInfo;

        updateTimeScale(mediaInfo.totalSecond, mediaInfo.currentSecond);
        TextViewUtil.setMarqueeTextIfChanged(songNameText, mediaInfo.songTitle);
        TextViewUtil.setMarqueeTextIfChanged(albumNameText, mediaInfo.albumName);
        TextViewUtil.setMarqueeTextIfChanged(artistNameText, mediaInfo.artistName);
        TextViewUtil.setMarqueeTextIfChanged(stationInfoText, mediaInfo.stationName);
        // Up checks only the thumbs-up button and Down checks only the thumbs-down button; any
        // other value, null included, leaves both unchecked.
        thumbUpButton.setChecked(mediaInfo.thumbStatus == ThumbStatus.Up);
        thumbDownButton.setChecked(mediaInfo.thumbStatus == ThumbStatus.Down);
    }

    @Override
    protected PlaybackMode getPlaybackMode() {
        return getStatusHolder().getCarDeviceMediaInfoHolder().pandoraMediaInfo.playbackMode;
    }

    @Override
    protected void updateAppearance(AppearanceSpec appearanceSpec) {
        super.updateAppearance(appearanceSpec);
        // After the parent applies the shared appearance, the thumb icons are set as backgrounds
        // from the spec's up and down resource ids.
        thumbUpButton.setBackgroundResource(appearanceSpec.upIconId);
        thumbDownButton.setBackgroundResource(appearanceSpec.downIconId);
    }

    @Override
    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent e) {
        // Otto finds only the @Subscribe methods declared on this class, so each override exposes
        // the parent's handler to the bus.
        super.onStatusUpdate(e);
    }

    @Override
    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent e) {
        super.onAppearanceChanged(e);
    }

    @Subscribe
    public void onPandoraMediaInfoUpdated(PandoraMediaInfo e) {
        // The event's own fields are not read; the views are redrawn from the StatusHolder, which
        // is where updateViews takes the Pandora info from.
        updateViews(getStatusHolder());
    }
}
