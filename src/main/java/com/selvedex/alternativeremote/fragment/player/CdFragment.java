/*
 * Shows CD playback status: onCreateView inflates the layout and injects its text views, then
 * updateViews reads the CD info from the shared StatusHolder to drive the time scale, the repeat
 * and shuffle buttons and the three texts. Events reach the superclass handlers through overrides
 * that carry @Subscribe on this class. onDestroyView unbinds the views before the superclass runs.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.entity.CdInfo;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.squareup.otto.Subscribe;

/**
 * Fragment for CD Player device.
 */
public class CdFragment extends AbstractMusicPlayerFragment {

	@InjectView(R.id.trackNumberText)
	public TextView trackNumberText;

	@InjectView(R.id.artistNameText)
	public TextView artistNameText;

	@InjectView(R.id.discTitleText)
	public TextView discTitleText;

	public static CdFragment newInstance() {
		CdFragment fragment = new CdFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_cd, container, false);
		// Injection must come first, since the fields stay null until bound.
		ButterKnife.inject(this, rootView);
		// Android scrolls marquee text only in selected views.
		TextViewUtil.setSelected(trackNumberText, artistNameText, discTitleText);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		ButterKnife.reset(this);
		super.onDestroyView();
	}

	@Override
	protected void updateViews(StatusHolder statusHolder) {
		// The base class updates its shared parts first.
		super.updateViews(statusHolder);

		// cdInfo is dereferenced unchecked, so it must be non-null whenever status updates arrive.
		CdInfo cdInfo = statusHolder.getCarDeviceMediaInfoHolder().cdInfo;

		updateTimeScale(cdInfo.totalSecond, cdInfo.currentSecond);
		updateRepeatButton(cdInfo.repeatMode);
		updateShuffleButton(cdInfo.shuffleMode);
        
		TextViewUtil.setMarqueeTextIfChanged(trackNumberText, cdInfo.trackNumber);
		TextViewUtil.setMarqueeTextIfChanged(artistNameText, cdInfo.artistName);
		TextViewUtil.setMarqueeTextIfChanged(discTitleText, cdInfo.discTitle);
	}

	@Override
	protected PlaybackMode getPlaybackMode() {
		// Read from the status holder on every call rather than cached.
		return getStatusHolder().getCarDeviceMediaInfoHolder().cdInfo.playbackMode;
	}

	@Override
	@Subscribe
	public void onStatusUpdate(StatusUpdateEvent event) {
		super.onStatusUpdate(event);
	}

	@Override
	@Subscribe
	public void onAppearanceChanged(AppearanceChangedEvent event) {
		super.onAppearanceChanged(event);
	}

}
