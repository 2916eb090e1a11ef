/*
 * Shows HD radio tuner state. On each update, updateViews reads the HD radio info from the shared
 * StatusHolder and writes frequencies, station text, song, artist, digital audio status, the HD
 * icon and the band name into the views. onCreateView binds the views and builds two controllers
 * for station and frequency text, which then start, stop and release with the fragment's
 * lifecycle. The text helper exists only from onCreate to onDestroy, so updateViews relies on
 * being called between them. The parent radio fragment reaches HD-specific data through
 * getRadioInfo, getListItems and the controller getters.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioStationStatus;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TunerListUpdatedEvent;
import com.selvedex.alternativeremote.util.FrequencyUtil;
import com.selvedex.alternativeremote.util.HdRadioTextUtil;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.view.AutoShrinkTextViewController;
import com.selvedex.alternativeremote.view.CenterTextViewController;
import com.selvedex.alternativeremote.view.FrequencyTextController;
import com.selvedex.alternativeremote.view.SimpleFrequencyTextController;
import com.squareup.otto.Subscribe;

public class HdRadioFragment extends AbstractRadioFragment {
    /**
     * Arguments start as an empty Bundle, and Android recreates the fragment through the public
     * no-argument constructor.
     */
    public static HdRadioFragment newInstance() {
        HdRadioFragment fragment = new HdRadioFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private HdRadioTextUtil mHdRadioTextUtil;

    public HdRadioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is built once here and reused by updateViews on every status change; it takes the
        // host activity, so it is created only after the fragment is attached.
        mHdRadioTextUtil = new HdRadioTextUtil(getActivity());
    }

    public TextView minimumFrequencyText;

    public TextView maximumFrequencyText;

    public ImageView hdIconImage;

    public TextView currentFrequencyText;

    public TextView currentFrequencyUnitText;

    public TextView stationInfoText;

    public TextView stationInfoMiniText;

    public TextView songNameText;

    public TextView artistNameText;

    public TextView audioStatusText;

    private CenterTextViewController mCenterTextViewController;
    private FrequencyTextController mFrequencyTextController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hd_radio, container, false);
        // Binding must come before the two controller constructors below, which receive the bound
        // TextViews and would otherwise get nulls.
        ButterKnife.inject(this, view);
        // Android only scrolls marquee text in selected views, so these three are selected once
        // here for the marquee setters in updateViews.
        TextViewUtil.setSelected(songNameText, artistNameText, audioStatusText);
        mCenterTextViewController = new AutoShrinkTextViewController(stationInfoText, stationInfoMiniText);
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
        // Stops the controllers in the reverse order from onStart.
        mFrequencyTextController.onStop();
        mCenterTextViewController.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The controllers are released before ButterKnife.reset nulls the views they were built
        // on. Nulling the fields makes the getters return null until the next onCreateView.
        mFrequencyTextController.onDestroyView();
        mFrequencyTextController = null;
        mCenterTextViewController.onDestroyView();
        mCenterTextViewController = null;
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mHdRadioTextUtil = null;
        super.onDestroy();
    }

    @Override
    protected void updateViews(StatusHolder statusHolder) {
        super.updateViews(statusHolder);
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        HdRadioInfo radioInfo = statusHolder.getCarDeviceMediaInfoHolder().hdRadioInfo;
        TextViewUtil.setTextIfChanged(minimumFrequencyText, FrequencyUtil.toString(radioInfo.minimumFrequency, radioInfo.frequencyUnit, false));
        TextViewUtil.setTextIfChanged(maximumFrequencyText, FrequencyUtil.toString(radioInfo.maximumFrequency, radioInfo.frequencyUnit, false));
        // Station text goes through the center controller, which owns both the full and the mini
        // station views, instead of being written to one view directly.
        String stationInfo = mHdRadioTextUtil.getStationInfoForPlayer(carDeviceStatus, radioInfo);
        mCenterTextViewController.setText(stationInfo);
        TextViewUtil.setMarqueeTextIfChanged(songNameText, mHdRadioTextUtil.getSongTitleForPlayer(radioInfo));
        TextViewUtil.setMarqueeTextIfChanged(artistNameText, mHdRadioTextUtil.getArtistNameForPlayer(radioInfo));
        TextViewUtil.setTextIfChanged(currentFrequencyText, FrequencyUtil.toString(radioInfo.currentFrequency, radioInfo.frequencyUnit, false));
        // A null frequency unit shows an empty unit label rather than failing on null.
        TextViewUtil.setTextIfChanged(currentFrequencyUnitText, (radioInfo.frequencyUnit != null ? radioInfo.frequencyUnit.label : ""));
        TextViewUtil.setMarqueeTextIfChanged(audioStatusText, mHdRadioTextUtil.getDigitalAudioStatus(radioInfo));
        // Only a RECEIVING station shows the HD icon; any other status, null included, sets GONE,
        // so the icon also gives up its layout space.
        hdIconImage.setVisibility(radioInfo.hdRadioStationStatus == HdRadioStationStatus.RECEIVING ? View.VISIBLE : View.GONE);
        bandButton.setBandName(mHdRadioTextUtil.getBandName(radioInfo));
    }

    @Override
    protected AbstractRadioInfo getRadioInfo(StatusHolder statusHolder) {
        return statusHolder.getCarDeviceMediaInfoHolder().hdRadioInfo;
    }

    @Override
    protected boolean isFavoriteButtonVisible() {
        HdRadioInfo radioInfo = (HdRadioInfo) getRadioInfo(getStatusHolder());
        // The favorite button shows only when the tuner is not searching, not in error and not
        // linking; any one of these hides it. The cast holds because getRadioInfo returns the
        // hdRadioInfo field.
        return !radioInfo.isSearchStatus() && !radioInfo.isErrorStatus() && !radioInfo.isLinking();
    }

    @Override
    protected CenterTextViewController getCenterTextViewController() {
        return mCenterTextViewController;
    }

    @Override
    protected FrequencyTextController getFrequencyTextController() {
        return mFrequencyTextController;
    }

    @Override
    protected SparseArrayCompat<? extends ListInfo.ListItem> getListItems() {
        // HD radio list items come from the device's list info, keyed by int in a
        // SparseArrayCompat.
        return getStatusHolder().getCarDeviceStatus().listInfo.hdRadioListItems;
    }

    @Override
    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent e) {
        // Otto registers only @Subscribe methods declared on the registered class itself, so each
        // handler is overridden here to expose the parent's logic to the bus.
        super.onStatusUpdate(e);
    }

    @Override
    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent e) {
        super.onAppearanceChanged(e);
    }

    @Override
    @Subscribe
    public void onChannelMove(TrackMoveEvent e) {
        super.onChannelMove(e);
    }

    @Override
    @Subscribe
    public void onTunerListUpdated(TunerListUpdatedEvent e) {
        super.onTunerListUpdated(e);
    }
}
