/*
 * Shows the USB source's song, artist and album on the music player screen, on top of the shared
 * player behaviour of AbstractMusicPlayerFragment. onCreate builds the UsbTextUtil, and
 * onCreateView inflates the layout and binds the text views through the injector. updateViews
 * fills the time scale, repeat, shuffle and the three texts from the USB media info in a
 * StatusHolder. The text util lives from onCreate to onDestroy and is dereferenced in updateViews,
 * so updateViews must run between those two calls.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfo;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.util.UsbTextUtil;
import com.squareup.otto.Subscribe;

/**
 * An AbstractMusicPlayerFragment which shows USB metadata
 */
public class UsbFragment extends AbstractMusicPlayerFragment {
    private UsbTextUtil mUsbTextUtil;

    /**
     * Song name text
     */
    public TextView songNameText;

    /**
     * Artist name text
     */
    public TextView artistNameText;

    /**
     * Album name text
     */
    public TextView albumNameText;

    /**
     * Create fragment
     *
     * @return UsbFragment
     */
    public static UsbFragment newInstance() {
        UsbFragment fragment = new UsbFragment();
        // An empty arguments Bundle is attached, so the fragment carries arguments even though
        // none are read here.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Constructor
     */
    public UsbFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUsbTextUtil = new UsbTextUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usb, container, false);
        // Binds songNameText, artistNameText and albumNameText to views in the inflated layout
        // before the next line uses them.
        ButterKnife.inject(this, view);

        TextViewUtil.setSelected(songNameText, artistNameText, albumNameText);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulls the three bound text views through the injector's reset before the parent tears
        // down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mUsbTextUtil = null;
        super.onDestroy();
    }

    @Override
    protected void updateViews(StatusHolder holder) {
        super.updateViews(holder);

        UsbMediaInfo mediaSourceInfo = holder.getCarDeviceMediaInfoHolder().usbMediaInfo;
        CarDeviceStatus carDeviceStatus = holder.getCarDeviceStatus();

        // Position, repeat and shuffle come from the holder's usbMediaInfo; the text helpers below
        // also take the CarDeviceStatus alongside that same info.
        updateTimeScale(mediaSourceInfo.totalSecond, mediaSourceInfo.currentSecond);
        updateRepeatButton(mediaSourceInfo.repeatMode);
        updateShuffleButton(mediaSourceInfo.shuffleMode);

        TextViewUtil.setMarqueeTextIfChanged(songNameText,
                mUsbTextUtil.getSongTitleForPlayer(carDeviceStatus, mediaSourceInfo));
        TextViewUtil.setMarqueeTextIfChanged(artistNameText,
                mUsbTextUtil.getArtistNameForPlayer(carDeviceStatus, mediaSourceInfo));
        TextViewUtil.setMarqueeTextIfChanged(albumNameText,
                mUsbTextUtil.getAlbumNameForPlayer(carDeviceStatus, mediaSourceInfo));
    }

    @Override
    protected PlaybackMode getPlaybackMode() {
        // Reads from getStatusHolder() rather than from an argument, so the result reflects
        // whatever status the parent holds at call time.
        return getStatusHolder().getCarDeviceMediaInfoHolder().usbMediaInfo.playbackMode;
    }

    @Subscribe
    @Override
    public void onStatusUpdate(StatusUpdateEvent event) {
        super.onStatusUpdate(event);
    }

    @Subscribe
    @Override
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        super.onAppearanceChanged(event);
    }
}
