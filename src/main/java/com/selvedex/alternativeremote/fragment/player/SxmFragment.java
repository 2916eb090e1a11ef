/*
 * Shows the SXM source in the player and turns its button taps into control commands sent to the
 * car device. Views are bound in onCreateView and unbound in onDestroyView, while the text
 * controllers start and stop with onStart and onStop, so view work is only valid between those
 * points. onViewCreated, and then each StatusUpdateEvent, runs updateViews. It reads the SXM media
 * info from the shared StatusHolder and switches between the live tuner layout and the replay
 * layout on inReplayMode. Preset numbers are looked up first in the preset collection and then in
 * the holder's dictionary.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.PresetChannelCollection;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.helper.PlayPauseAnimationHelper;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TunerListUpdatedEvent;
import com.selvedex.alternativeremote.protocol.util.PresetChannelDictionary;
import com.selvedex.alternativeremote.util.SxmTextUtil;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.util.ViewUtil;
import com.selvedex.alternativeremote.view.AutoShrinkTextViewController;
import com.selvedex.alternativeremote.view.CenterTextViewController;
import com.selvedex.alternativeremote.view.ChannelModeButton;
import com.selvedex.alternativeremote.view.FrequencyTextController;
import com.selvedex.alternativeremote.view.LiveButton;
import com.selvedex.alternativeremote.view.ReplayButton;
import com.selvedex.alternativeremote.view.SimpleFrequencyTextController;
import com.selvedex.alternativeremote.view.SubscriptionUpdateView;
import com.selvedex.alternativeremote.view.TunemixButton;
import com.squareup.otto.Subscribe;

public class SxmFragment extends AbstractTimeShiftRadioFragment
{

    /**
     * Creates the fragment without an arguments bundle; the screen reads its state from the
     * StatusHolder instead.
     */
    public static SxmFragment newInstance()
    {
        return new SxmFragment();
    }

    /**
     * Turns SxmMediaInfo fields into the display strings used by updateViews and the band button;
     * it needs the activity, so it is built in onCreate.
     */
    private SxmTextUtil mSxmTextUtil;

    @InjectView(R.id.channelButtonBar)
    LinearLayout channelButtonBar;

    @InjectView(R.id.tunerContainer)
    RelativeLayout mTunerContainer;

    @InjectView(R.id.mediaContainer)
    RelativeLayout mMediaContainer;

    @InjectView(R.id.tunerButtonContainer)
    LinearLayout mTunerButtonContainer;

    @InjectView(R.id.logoImage)
    ImageView logoImage;

    @InjectView(R.id.currentChannelText)
    TextView currentChannelText;

    @InjectView(R.id.channelNameText)
    TextView channelName;

    @InjectView(R.id.channelNameMiniText)
    TextView channelNameMini;

    @InjectView(R.id.artistNameText)
    TextView artistName;

    @InjectView(R.id.songNameText)
    TextView songTitle;

    @InjectView(R.id.categoryNameText)
    TextView categoryName;

    @InjectView(R.id.tuneMixButton)
    TunemixButton tuneMixButton;

    @InjectView(R.id.replayModeButton)
    ReplayButton replayModeButton;

    @InjectView(R.id.liveModeButton)
    LiveButton liveModeButton;

    @InjectView(R.id.channelModeButton)
    ChannelModeButton channelModeButton;

    @InjectView(R.id.subscriptionUpdatedContainer)
    SubscriptionUpdateView subscriptionUpdatedContainer;

    /**
     * Lives from onCreate to onDestroy, longer than the views it animates, and saves its own state
     * through the fragment's bundle.
     */
    private PlayPauseAnimationHelper mPlayPauseAnimationHelper;

    /**
     * Both text controllers exist only between onCreateView and onDestroyView and are null outside
     * that span, as are the values their getters return.
     */
    private CenterTextViewController mCenterTextViewController;

    private FrequencyTextController mFrequencyTextController;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mSxmTextUtil = new SxmTextUtil(getActivity());
        // The helper gets view ids rather than views, because onCreate runs before any view
        // exists; it receives the view in onViewCreated.
        mPlayPauseAnimationHelper = new PlayPauseAnimationHelper(getActivity(), R.id.playPauseImage,
                R.id.playPauseContainer);
        mPlayPauseAnimationHelper.onCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_sxm, container, false);

        // Injection must come before everything below, since the marquee setup and both
        // controllers use the bound fields.
        ButterKnife.inject(this, view);

        // Marquee text only scrolls while the view is selected
        TextViewUtil.setSelected(artistName, songTitle, categoryName);

        // Channel name text goes through this controller, which is given both the full and the
        // mini channel name views.
        mCenterTextViewController = new AutoShrinkTextViewController(channelName, channelNameMini);
        mFrequencyTextController = new SimpleFrequencyTextController(currentChannelText, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mPlayPauseAnimationHelper.onViewCreated(view, savedInstanceState);

        subscriptionUpdatedContainer
                .setOnSubscriptionUpdateClickListener(new SubscriptionUpdateView.OnSubscriptionUpdateClickListener()
        {

            @Override
            public void onClick()
            {
                // Tapping the subscription update view sends OFF_HOOK to the device.
                sendCommand(CarDeviceControlCommand.OFF_HOOK);
            }
        });

        // Fills the views from the current status at once instead of waiting for the next
        // StatusUpdateEvent, which would leave the layout's initial content showing until then.
        updateViews(getStatusHolder());
    }

    @Override
    public void onStart()
    {
        super.onStart();

        mCenterTextViewController.onStart();
        mFrequencyTextController.onStart();
    }

    @Override
    public void onStop()
    {
        // Controllers stop before super.onStop, mirroring onStart, where they start after super.
        mCenterTextViewController.onStop();
        mFrequencyTextController.onStop();

        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        mPlayPauseAnimationHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView()
    {
        // Controllers are torn down and nulled before ButterKnife.reset clears the views they
        // wrap, and from here on their getters return null.
        mFrequencyTextController.onDestroyView();
        mFrequencyTextController = null;

        mCenterTextViewController.onDestroyView();
        mCenterTextViewController = null;

        mPlayPauseAnimationHelper.onDestroyView();

        // Nulls every injected field, which is why updateAppearance checks its buttons for null.
        ButterKnife.reset(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // The helper survives view recreation and is released only here.
        mPlayPauseAnimationHelper.onDestroy();
        mPlayPauseAnimationHelper = null;

        super.onDestroy();
    }

    @Override
    protected AbstractRadioInfo getRadioInfo(StatusHolder statusHolder)
    {
        // The SXM part of the media info is what the base class treats as the radio info for this
        // source.
        return statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;
    }

    @Override
    protected boolean isFavoriteButtonVisible()
    {
        // The cast holds because getRadioInfo returns sxmMediaInfo, the same field updateViews
        // reads as SxmMediaInfo.
        return ((SxmMediaInfo) getRadioInfo(getStatusHolder())).isFavoriteAvailable();
    }

    @Override
    protected void updateViews(StatusHolder statusHolder)
    {
        super.updateViews(statusHolder);

        SxmMediaInfo info = statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;

        // The logo is hidden while the info reports check tuner.
        ViewUtil.setVisibility(info.isCheckTuner() ? View.GONE : View.VISIBLE, logoImage);

        // Replay mode swaps layouts. The tuner container and tuner buttons leave the layout, and
        // the channel button bar goes INVISIBLE so it still holds its space. The media container
        // appears together with the channel mode and live buttons. In live mode each of these is
        // reversed, with the media group GONE.
        ViewUtil.setVisibility(info.inReplayMode ? View.GONE : View.VISIBLE, mTunerContainer, mTunerButtonContainer);

        ViewUtil.setVisibility(info.inReplayMode ? View.INVISIBLE : View.VISIBLE, channelButtonBar);

        ViewUtil.setVisibility(info.inReplayMode ? View.VISIBLE : View.GONE, mMediaContainer, channelModeButton,
                liveModeButton);

        // The current time point is hidden in both modes.
        currentTimePoint.setVisibility(View.GONE);

        mCenterTextViewController.setText(mSxmTextUtil.getChannelName(info));

        TextViewUtil.setTextIfChanged(currentChannelText, mSxmTextUtil.getCurrentChannel(info));
        TextViewUtil.setMarqueeTextIfChanged(songTitle, mSxmTextUtil.getSongTitle(info));
        TextViewUtil.setMarqueeTextIfChanged(artistName, mSxmTextUtil.getArtistName(info));
        TextViewUtil.setMarqueeTextIfChanged(categoryName, mSxmTextUtil.getCategoryName(info));

        // Only one branch runs. While in replay mode the band, replay and tune mix buttons keep
        // the state last set, and while live the live and channel mode buttons keep theirs.
        if (!info.inReplayMode)
        {
            bandButton.setBandName(mSxmTextUtil.getBandName(info));

            // While scanning, the replay button turns INVISIBLE and keeps its slot; otherwise it
            // shows, but is enabled only when replayModeAvailable.
            boolean showReplayMode = info.tunerStatus != TunerStatus.SCAN;
            ViewUtil.setVisibility(showReplayMode ? View.VISIBLE : View.INVISIBLE, replayModeButton);
            replayModeButton.setEnabled(info.replayModeAvailable);
            replayModeButton.setReplayEnabled(info.inReplayMode);

            // Tune mix needs both device support and no scan in progress; for example, a
            // supporting device that is scanning gets an INVISIBLE button.
            boolean showTuneMix = statusHolder.getCarDeviceSpec().tuneMixSupported
                    && info.tunerStatus != TunerStatus.SCAN;
            tuneMixButton.setVisibility(showTuneMix? View.VISIBLE : View.INVISIBLE);
            tuneMixButton.setEnabled(info.tuneMixAvailable);
            tuneMixButton.setTunemixEnabled(info.inTuneMix);
        } else
        {
            // Scanning disables the live and channel mode buttons; their click handlers also
            // ignore taps in this state.
            boolean scanning = info.tunerStatus == TunerStatus.SCAN;

            liveModeButton.setEnabled(!scanning);
            channelModeButton.setEnabled(!scanning);

            // The LIVE and channel mode indicators are always shown as off in replay mode
            liveModeButton.setLiveEnabled(false);
            channelModeButton.setChannelModeEnabled(false);

            // The time scale is drawn from the total buffer time, the play position and the
            // buffered amount.
            updateTimeScale(info.totalBufferTime, info.currentPosition, info.currentBufferTime);
        }

        // Runs in both modes, so the play/pause animation always follows playbackMode.
        mPlayPauseAnimationHelper.onStatusUpdated(info.playbackMode);

        // The subscription update view follows this flag on every update: shown while it is set
        // and dismissed otherwise.
        if (info.subscriptionUpdatingShowing)
        {
            subscriptionUpdatedContainer.show();
        } else
        {
            subscriptionUpdatedContainer.dismiss();
        }
    }

    @Override
    protected void updateFrequencyPoint(AbstractRadioInfo info)
    {
        SxmMediaInfo sxm = (SxmMediaInfo) info;

        // The needle angle places the current channel within the minimum to maximum channel range,
        // spread over -150 to 150 degrees of rotation.
        float degree = calcFrequencyPointDegree(sxm.currentChannelNumber, sxm.minimumChannelNumber,
                sxm.maximumChannelNumber, -150, 150);

        frequencyPoint.setRotation(degree);
    }

    @Override
    protected int findPresetChannelNumber(StatusHolder statusHolder)
    {
        MediaSourceType sourceType = statusHolder.getCarDeviceStatus().sourceType;
        SxmMediaInfo info = statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;

        // Lookup order is the preset collection by band code and channel number, then the
        // dictionary by source type, band and channel; -1 means no preset was found.
        PresetChannelCollection collection = getPresetChannelCollection();
        if (collection != null)
        {
            ListInfo.ListItem listItem = collection.findItemWithSxmChannelNumber(info.getBandCode(),
                    info.currentChannelNumber);

            if (listItem != null)
            {
                return listItem.getPchNumber();
            }
        }

        PresetChannelDictionary dict = statusHolder.getPresetChannelDictionary();

        // Without a dictionary or a band, no fallback lookup can run, so -1 is returned.
        if (dict == null || info.band == null)
        {
            return -1;
        }

        return dict.findPresetChannelNumber(sourceType, info.band.code, info.currentChannelNumber);
    }

    @Override
    protected SparseArrayCompat<? extends ListInfo.ListItem> getListItems()
    {
        // Gives the base class the SXM items from the device's list info.
        return getStatusHolder().getCarDeviceStatus().listInfo.sxmListItems;
    }

    @OnClick(R.id.tuneMixButton)
    public void onTuneMixButtonClick()
    {
        sendCommand(CarDeviceControlCommand.TUNE_MIX);
    }

    @OnClick(R.id.replayModeButton)
    public void onReplayModeButtonClick()
    {
        // Reads the status holder from the application directly; the other handlers use
        // getStatusHolder.
        StatusHolder statusHolder = ((CarRemoteApplication) getActivity().getApplication()).getStatusHolder();
        SxmMediaInfo info = statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;

        // The same REPLAY_MODE command is sent while in replay mode and when replay is available;
        // a tap is dropped only when neither holds.
        if (info.inReplayMode || info.replayModeAvailable)
        {
            sendCommand(CarDeviceControlCommand.REPLAY_MODE);
        }
    }

    @OnClick(R.id.liveModeButton)
    public void onLiveButtonClick()
    {
        StatusHolder statusHolder = ((CarRemoteApplication) getActivity().getApplication()).getStatusHolder();
        SxmMediaInfo info = statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;

        // Mirrors updateViews, which disables the live button while scanning in replay mode.
        if (info.inReplayMode && info.tunerStatus == TunerStatus.SCAN)
        {
            return;
        }

        sendCommand(CarDeviceControlCommand.LIVE);
    }

    @OnClick(R.id.channelModeButton)
    public void onChannelModeButtonClick()
    {
        SxmMediaInfo info = getStatusHolder().getCarDeviceMediaInfoHolder().sxmMediaInfo;

        if (info.inReplayMode && info.tunerStatus == TunerStatus.SCAN)
        {
            return;
        }

        // The channel mode button sends REPLAY_MODE, the same command as the replay button.
        sendCommand(CarDeviceControlCommand.REPLAY_MODE);
    }

    @Subscribe
    @Override
    public void onChannelMove(TrackMoveEvent event)
    {
        super.onChannelMove(event);
    }

    /**
     * onStatusUpdated and onStatusUpdate both take StatusUpdateEvent, so every status event
     * reaches both; this one refreshes the SXM views.
     */
    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event)
    {
        updateViews(getStatusHolder());
    }

    @Subscribe
    @Override
    public void onStatusUpdate(StatusUpdateEvent event)
    {
        super.onStatusUpdate(event);
    }

    @Subscribe
    @Override
    public void onAppearanceChanged(AppearanceChangedEvent event)
    {
        super.onAppearanceChanged(event);
    }

    @Subscribe
    @Override
    public void onTunerListUpdated(TunerListUpdatedEvent event)
    {
        super.onTunerListUpdated(event);
    }

    @Override
    protected void updateAppearance(AppearanceSpec appearanceSpec)
    {
        super.updateAppearance(appearanceSpec);

        mPlayPauseAnimationHelper.applyAppearance();

        // The time-shift gauges and the current time point take their images from the appearance
        // spec.
        bufferTotalTimeGauge.setImageResource(appearanceSpec.dlGaugeImageId);
        bufferedScale.setImageResource(appearanceSpec.timeGaugeImageId);
        playedTimeScale.setImageResource(appearanceSpec.timeScaleImageId);
        currentTimePoint.setImageResource(appearanceSpec.frequencyPointImageId);

        // These buttons are injected fields, null after ButterKnife.reset, so the guards skip them
        // when no view is bound.
        if (replayModeButton != null)
        {
            replayModeButton.setBackgroundResource(appearanceSpec.playerReplayIconId);
        }
        if (liveModeButton != null)
        {
            liveModeButton.setBackgroundResource(appearanceSpec.playerLiveIconId);
        }
        if (tuneMixButton != null)
        {
            tuneMixButton.setBackgroundResource(appearanceSpec.playerTunemixIconId);
        }
        if (channelModeButton != null)
        {
            channelModeButton.setBackgroundResource(appearanceSpec.channelModeIconId);
        }
    }

    @Override
    protected CenterTextViewController getCenterTextViewController()
    {
        return mCenterTextViewController;
    }

    @Override
    protected FrequencyTextController getFrequencyTextController()
    {
        return mFrequencyTextController;
    }

    public boolean shouldViewPagerInterceptTouchEvent(int touchX, int touchY)
    {
        // The view pager keeps its hands off touches while the subscription update is in progress
        return !getStatusHolder().isSxmSubscriptionUpdate();
    }
}
