/*
 * Shows Spotify playback from the car device and sends thumb ratings back to it. updateViews reads
 * the SpotifyMediaInfo in the StatusHolder and switches the control row between two modes. Radio
 * playback shows the thumb buttons with their rating state; other playback shows shuffle and
 * repeat. Status and appearance events reach the parent through re-declared Otto handlers, while a
 * posted SpotifyMediaInfo triggers updateViews directly. Thumb clicks send preset-key commands
 * only while radio playback is on.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.ThumbStatus;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.view.CheckableButton;
import com.selvedex.alternativeremote.view.RepeatButton;
import com.selvedex.alternativeremote.view.ShuffleButton;
import com.squareup.otto.Subscribe;

public class SpotifyFragment extends AbstractMusicPlayerFragment {
    public static final String TAG = "SpotifyFragment";

    @InjectView(R.id.trackNameText) public TextView trackNameText;
    @InjectView(R.id.artistNameText) public TextView artistNameText;
    @InjectView(R.id.albumNameText) public TextView albumNameText;
    @InjectView(R.id.playingTrackSourceText) public TextView playingTrackSourceText;
    @InjectView(R.id.circularArtworkImage) public ImageView circularArtworkImage;
    @InjectView(R.id.shuffleButton) public ShuffleButton shuffleButton;
    @InjectView(R.id.repeatButton) public RepeatButton repeatButton;
    @InjectView(R.id.thumbsUpButton) public CheckableButton thumbUpButton;
    @InjectView(R.id.thumbsDownButton) public CheckableButton thumbDownButton;

    public static SpotifyFragment newInstance() {
        SpotifyFragment instance = new SpotifyFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spotify, container, false);
        ButterKnife.inject(this, view);
        // These four views show marquee text, which Android scrolls only while the view is
        // selected.
        TextViewUtil.setSelected(trackNameText, artistNameText, albumNameText, playingTrackSourceText);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared before the parent's onDestroyView runs.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    protected void updateViews(StatusHolder statusHolder) {
        super.updateViews(statusHolder);

        SpotifyMediaInfo spotifyMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().spotifyMediaInfo;
        // INVISIBLE rather than GONE keeps the hidden pair's space, so the row keeps its layout
        // when the mode flips.
        if (spotifyMediaInfo.radioPlaying) {
            shuffleButton.setVisibility(View.INVISIBLE);
            repeatButton.setVisibility(View.INVISIBLE);
            thumbUpButton.setVisibility(View.VISIBLE);
            thumbDownButton.setVisibility(View.VISIBLE);
            // At most one button is checked, for Up or Down. Any other thumbStatus leaves both
            // unchecked.
            thumbUpButton.setChecked(spotifyMediaInfo.thumbStatus == ThumbStatus.Up);
            thumbDownButton.setChecked(spotifyMediaInfo.thumbStatus == ThumbStatus.Down);
        } else {
            shuffleButton.setVisibility(View.VISIBLE);
            repeatButton.setVisibility(View.VISIBLE);
            thumbUpButton.setVisibility(View.INVISIBLE);
            thumbDownButton.setVisibility(View.INVISIBLE);
        }

        // The time scale is updated in both modes.
        updateTimeScale(spotifyMediaInfo.totalSecond, spotifyMediaInfo.currentSecond);
        // Repeat and shuffle states are refreshed only while their buttons are visible, so in
        // radio mode they keep their last values.
        if (!spotifyMediaInfo.radioPlaying) {
            updateRepeatButton(spotifyMediaInfo.repeatMode);
            updateShuffleButton(spotifyMediaInfo.shuffleMode);
        }
        // All four labels take their strings from spotifyMediaInfo as they are, with no formatting
        // in this class.
        TextViewUtil.setMarqueeTextIfChanged(trackNameText, spotifyMediaInfo.trackNameOrSpotifyError);
        TextViewUtil.setMarqueeTextIfChanged(artistNameText, spotifyMediaInfo.artistName);
        TextViewUtil.setMarqueeTextIfChanged(albumNameText, spotifyMediaInfo.albumName);
        TextViewUtil.setMarqueeTextIfChanged(playingTrackSourceText, spotifyMediaInfo.playingTrackSource);
    }

    @Override
    protected PlaybackMode getPlaybackMode() {
        // Reads the playback mode from the current status holder rather than from a value passed
        // in.
        return getStatusHolder().getCarDeviceMediaInfoHolder().spotifyMediaInfo.playbackMode;
    }

    @Override
    protected void updateAppearance(AppearanceSpec appearanceSpec) {
        super.updateAppearance(appearanceSpec);
        // The buttons are null before inject and after reset. These guards let an appearance
        // change arrive while no view is bound.
        if (thumbUpButton != null) {
            thumbUpButton.setBackgroundResource(appearanceSpec.upIconId);
        }
        if (thumbDownButton != null) {
            thumbDownButton.setBackgroundResource(appearanceSpec.downIconId);
        }
    }

    @Override
    @Subscribe public void onStatusUpdate(StatusUpdateEvent event) {
        super.onStatusUpdate(event);
    }

    @Override
    @Subscribe public void onAppearanceChanged(AppearanceChangedEvent event) {
        super.onAppearanceChanged(event);
    }

    @Subscribe
    public void onSpotifyMediaInfoUpdated(SpotifyMediaInfo spotifyMediaInfo) {
        updateViews(getStatusHolder());
    }

    @OnClick(R.id.thumbsUpButton)
    public void onThumbsUpClick(View view) {
        // The radioPlaying check repeats the visibility rule from updateViews against the current
        // status, so no command is sent outside radio mode.
        if (getStatusHolder().getCarDeviceMediaInfoHolder().spotifyMediaInfo.radioPlaying) {
            // Thumbs up is sent as PRESET_KEY_1; thumbs down, below, is sent as PRESET_KEY_2.
            sendCommand(CarDeviceControlCommand.PRESET_KEY_1);
        }
    }

    @OnClick(R.id.thumbsDownButton)
    public void onThumbsDownClick(View view) {
        if (getStatusHolder().getCarDeviceMediaInfoHolder().spotifyMediaInfo.radioPlaying) {
            sendCommand(CarDeviceControlCommand.PRESET_KEY_2);
        }
    }
}
