/*
 * Shows the radio tuner screen of the car device: frequency range, current frequency and unit, PS
 * and PTY text, artist and band name. Views are bound in onCreateView, where the two text
 * controllers are built over them. onStart and onStop pass the lifecycle on to those controllers,
 * and onDestroyView releases the controllers and bindings before the parent runs. updateViews
 * reads the RadioInfo inside the StatusHolder and writes each view. The remaining overrides give
 * the abstract radio parent its radio info, favorite-button rule, list items, preset delegate and
 * controllers.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.PresetChannelCollection;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TunerListUpdatedEvent;
import com.selvedex.alternativeremote.util.FrequencyUtil;
import com.selvedex.alternativeremote.util.RadioTextUtil;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.view.AutoShrinkTextViewController;
import com.selvedex.alternativeremote.view.CenterTextViewController;
import com.selvedex.alternativeremote.view.FrequencyTextController;
import com.selvedex.alternativeremote.view.SimpleFrequencyTextController;
import com.squareup.otto.Subscribe;

public class RadioFragment extends AbstractRadioFragment {

	@InjectView(R.id.minimumFrequencyText) public TextView minimumFrequencyText;
	@InjectView(R.id.maximumFrequencyText) public TextView maximumFrequencyText;
	@InjectView(R.id.currentFrequencyUnitText) public TextView currentFrequencyUnitText;
	@InjectView(R.id.currentFrequencyText) public TextView currentFrequencyText;
	@InjectView(R.id.psInfoText) public TextView psInfoText;
	@InjectView(R.id.psInfoMiniText) public TextView psInfoMiniText;
	@InjectView(R.id.ptyInfoText) public TextView ptyInfoText;
	@InjectView(R.id.artistNameText) public TextView artistNameText;

	/**
	 * Created in onCreate from the activity and dropped in onDestroy, so it outlives view
	 * re-creation. Every text built in updateViews goes through it.
	 */
	private RadioTextUtil mRadioTextUtil;

	/**
	 * Both controllers exist only between onCreateView and onDestroyView. The getters below hand
	 * them to the parent and return null outside that span.
	 */
	private CenterTextViewController mCenterTextViewController;
	private FrequencyTextController mFrequencyTextController;

	public static RadioFragment newInstance() {
		RadioFragment instance = new RadioFragment();
		Bundle args = new Bundle();
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRadioTextUtil = new RadioTextUtil(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_radio, container, false);
		// Fills the @InjectView fields through RadioFragment$$ViewInjector, so nothing below may
		// touch those fields before this call.
		ButterKnife.inject(this, view);
		// These two views show marquee text, which Android scrolls only while the view is
		// selected. The later setMarqueeTextIfChanged calls write to these same views.
		TextViewUtil.setSelected(ptyInfoText, artistNameText);

		// psInfoText and psInfoMiniText are given to one controller, and all PS text reaches them
		// through its setText in updateViews, never directly.
		mCenterTextViewController = new AutoShrinkTextViewController(psInfoText, psInfoMiniText);
		mFrequencyTextController = new SimpleFrequencyTextController(currentFrequencyText, currentFrequencyUnitText);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		mCenterTextViewController.onStart();
		mFrequencyTextController.onStart();
	}

	@Override
	public void onStop() {
		// Stops in the reverse order of onStart, before the parent's onStop.
		mFrequencyTextController.onStop();
		mCenterTextViewController.onStop();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// The controllers are torn down and nulled before ButterKnife.reset clears the views they
		// wrap. All of it happens before the parent's onDestroyView.
		mFrequencyTextController.onDestroyView();
		mFrequencyTextController = null;

		mCenterTextViewController.onDestroyView();
		mCenterTextViewController = null;

		ButterKnife.reset(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mRadioTextUtil = null;
		super.onDestroy();
	}

	@Override
	protected void updateViews(StatusHolder statusHolder) {
		super.updateViews(statusHolder);
		CarDeviceStatus status = statusHolder.getCarDeviceStatus();
		RadioInfo radioInfo = statusHolder.getCarDeviceMediaInfoHolder().radioInfo;

		TextViewUtil.setTextIfChanged(minimumFrequencyText, FrequencyUtil.toString(radioInfo.minimumFrequency, radioInfo.frequencyUnit, false));
		TextViewUtil.setTextIfChanged(maximumFrequencyText, FrequencyUtil.toString(radioInfo.maximumFrequency, radioInfo.frequencyUnit, false));
		// PS text is routed through the controller that owns both PS views, and this call passes
		// the device status as well as radioInfo.
		mCenterTextViewController.setText(mRadioTextUtil.getPsInfoForPlayer(status, radioInfo));
		TextViewUtil.setTextIfChanged(currentFrequencyText, FrequencyUtil.toString(radioInfo.currentFrequency, radioInfo.frequencyUnit, false));
		// The unit label uses the one-argument overload, while the three frequency labels above
		// and before it pass false.
		TextViewUtil.setTextIfChanged(currentFrequencyUnitText, FrequencyUtil.toString(radioInfo.frequencyUnit));
		TextViewUtil.setMarqueeTextIfChanged(ptyInfoText, mRadioTextUtil.getPtyInfoForPlayer(radioInfo));
		TextViewUtil.setMarqueeTextIfChanged(artistNameText, mRadioTextUtil.getArtistNameForPlayer(radioInfo));
		// bandButton belongs to the parent; only its band name is set here.
		bandButton.setBandName(mRadioTextUtil.getBandName(radioInfo));
	}

	@Override
	protected AbstractRadioInfo getRadioInfo(StatusHolder statusHolder) {
		return statusHolder.getCarDeviceMediaInfoHolder().radioInfo;
	}

	@Override
	protected boolean isFavoriteButtonVisible() {
		// The cast back to RadioInfo holds because getRadioInfo above always returns the RadioInfo
		// field.
		RadioInfo radioInfo = (RadioInfo) getRadioInfo(getStatusHolder());
		// The favorite button hides while the tuner is in SEEK, BSM, PI_SEARCH or PTY_SEARCH, and
		// shows in every other state.
		switch (radioInfo.tunerStatus) {
			case SEEK:
			case BSM:
			case PI_SEARCH:
			case PTY_SEARCH:
				return false;
			default:
				return true;
		}
	}

	@Override
	protected SparseArrayCompat<? extends ListInfo.ListItem> getListItems() {
		// Supplies the radio entries of the device's list info, keyed by int in a
		// SparseArrayCompat.
		return getStatusHolder().getCarDeviceStatus().listInfo.radioListItems;
	}

	@Override
	@Subscribe public void onStatusUpdate(StatusUpdateEvent event) {
		super.onStatusUpdate(event);
	}

	@Override
	@Subscribe public void onAppearanceChanged(AppearanceChangedEvent event) {
		super.onAppearanceChanged(event);
	}

	@Override
	@Subscribe public void onChannelMove(TrackMoveEvent event) {
		super.onChannelMove(event);
	}

	@Override
	@Subscribe public void onTunerListUpdated(TunerListUpdatedEvent event) {
		super.onTunerListUpdated(event);
	}

	@Override
	protected PresetChannelCollection.Delegate getPresetChannelCollectionDelegate() {
		// Returns a new RadioDelegate on each call, so no instance is shared between callers.
		return new PresetChannelCollection.RadioDelegate();
	}

	@Override
	protected CenterTextViewController getCenterTextViewController() {
		return mCenterTextViewController;
	}

	@Override
	protected FrequencyTextController getFrequencyTextController() {
		return mFrequencyTextController;
	}
}
