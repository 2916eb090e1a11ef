/*
 * Drives the DAB radio player screen, choosing among time-shift, live, play, pause and
 * simple-radio layouts from each status update. updateViews overrides the base fragment's hook: it
 * reads DabInfo from the StatusHolder and dispatches to one update*ModeViews method. Each of those
 * first applies a visibility preset (setTimeshiftModeVisibility or setRadioModeVisibility) and
 * then adjusts single views, so the preset must run before the per-mode tweaks. View fields are
 * filled by the injector in onCreateView and cleared in onDestroyView. Button clicks either send
 * car-device commands or post a DabTimeshiftEvent on the shared bus.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.basiclibrary.CONSTAINT;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.PresetChannelCollection;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.DabTimeshiftEvent;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.DabTextUtil;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.util.ViewUtil;
import com.selvedex.alternativeremote.view.AutoShrinkTextViewController;
import com.selvedex.alternativeremote.view.CenterTextViewController;
import com.selvedex.alternativeremote.view.PlayPauseButton;
import com.selvedex.alternativeremote.view.TimeshiftButton;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;

public class DabFragment extends AbstractTimeShiftRadioFragment {
    /**
     * Drives the large and mini service label pair. It exists only between onCreateView and
     * onDestroyView, and its onStart, onStop and onDestroyView are forwarded from the fragment
     * lifecycle.
     */
    private AutoShrinkTextViewController mCenterTextViewController;

    // Media area
    public LinearLayout channelButtonBar;
    /**
     * These fields are public so the injector in this package can assign them. They are non-null
     * only while the view exists, because ButterKnife.reset in onDestroyView nulls them again.
     */
    public CircleImageView circleArtworkImage;
    public ImageView circleGradientShadow;
    public ImageView circleShadow;
    public TextView serviceComponentLabelText;
    public TextView serviceComponentMiniLabelText;
    public TextView serviceNumberText;
    public TextView dynamicLabelText;
    public TextView ptyInfoText;
    public TextView fmLinkText;
    public FrameLayout playPauseContainer;
    public ImageView playPauseImage;
    public TimeshiftButton timeshiftButton;
    public ImageButton liveModeButton;
    public PlayPauseButton dabPlayPauseButton;
    /**
     * Formats every label, band name and FM link text shown here from CarDeviceStatus and DabInfo.
     * It lives from onCreate to onDestroy.
     */
    private DabTextUtil mDabTextUtil;
    /**
     * Frequencies of the gauge's block marks, kept in ascending order as Arrays.binarySearch in
     * calcFrequencyPointDegree requires.
     */
    private long[] frequencyBlocks;

    /**
     * The arguments bundle is attached empty; nothing in this fragment reads it.
     */
    public static DabFragment newInstance() {
        final DabFragment fragment = new DabFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////

    /**
     * Called to do initial creation of a fragment.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource array holds ints, but the search key in calcFrequencyPointDegree is a long.
        // The values are widened into a long[] once here so Arrays.binarySearch(long[], long) can
        // be used per update.
        final int[] blockFrequencies = getResources().getIntArray(R.array.dab_frequency_blocks);
        frequencyBlocks = new long[blockFrequencies.length];
        for (int i = 0, len = blockFrequencies.length; i < len; i++) {
            frequencyBlocks[i] = blockFrequencies[i];
        }
        mDabTextUtil = new DabTextUtil(getActivity());
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dab, container, false);
        // Binding must happen before the controller below is built, because the controller
        // receives the injected label views.
        ButterKnife.inject(this, view);

        TextViewUtil.setSelected(serviceNumberText, dynamicLabelText, ptyInfoText);

        mCenterTextViewController = new AutoShrinkTextViewController(serviceComponentLabelText,
                serviceComponentMiniLabelText);
        return view;
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The controller is started after the fragment and stopped before it, so it only runs
        // while the fragment is started.
        mCenterTextViewController.onStart();
    }

    /**
     * Called when the Fragment is no longer started.
     */
    @Override
    public void onStop() {
        mCenterTextViewController.onStop();
        super.onStop();
    }

    /**
     * Called when the view previously created by onCreateView(LayoutInflater, ViewGroup, Bundle)
     * has been detached from the fragment.
     */
    @Override
    public void onDestroyView() {
        mCenterTextViewController.onDestroyView();
        // Nulling the controller matches the view fields being cleared by reset; onCreateView
        // builds a fresh one against the next view.
        mCenterTextViewController = null;
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Called when the fragment is no longer in use.
     */
    @Override
    public void onDestroy() {
        // Clearing these releases the Activity-backed text helper; onCreate creates both again if
        // the fragment is recreated.
        mDabTextUtil = null;
        frequencyBlocks = null;
        super.onDestroy();
    }

    /////////////////////////////////////////////////////
    // Update views
    /////////////////////////////////////////////////////

    @Override
    protected void updateViews(final StatusHolder statusHolder) {
        super.updateViews(statusHolder);
        // Checks run in priority order: an active time shift wins, then a merely available time
        // shift shows the live layout. Only then does the play or pause mode matter. For example,
        // timeShiftMode false, timeShiftModeAvailable true and playbackMode PAUSE still shows the
        // live layout.
        final DabInfo dabInfo = statusHolder.getCarDeviceMediaInfoHolder().dabInfo;
        if(isTimeShiftSupported()) {
            if (dabInfo.timeShiftMode) {
                updateTimeShiftModeViews();
            } else if(dabInfo.timeShiftModeAvailable) {
                updateLiveModeViews(); // Regard as play mode
            } else if (dabInfo.playbackMode == PlaybackMode.PLAY) {
                updatePlayModeViews();
            } else if (dabInfo.playbackMode == PlaybackMode.PAUSE) {
                updatePauseModeViews();
            } else {
                updateSimpleRadioModeViews();
            }
        } else {
            updateSimpleRadioModeViews();
        }

        // The button's enabled look always follows timeShiftMode, whichever branch ran above.
        timeshiftButton.setTimeshifteEnabled(dabInfo.timeShiftMode);

        bandButton.setBandName(mDabTextUtil.getBandName(dabInfo));
    }

    private void updateTimeShiftModeViews() {
        final CarDeviceStatus carDeviceStatus = getStatusHolder().getCarDeviceStatus();
        // This reads the same DabInfo that updateViews was given, fetched again through
        // getStatusHolder and getRadioInfo.
        final DabInfo dabInfo = (DabInfo)getRadioInfo(getStatusHolder());

        // Media area
        setTimeshiftModeVisibility();

        mCenterTextViewController.setText
                (mDabTextUtil.getServiceComponentLabelForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (dynamicLabelText, mDabTextUtil.getDynamicLabelForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (ptyInfoText, mDabTextUtil.getPtyInfoForPlayer(carDeviceStatus, dabInfo));

        // The buffer gauge and played scale are driven only in time-shift mode, which is the only
        // preset that makes them visible.
        updateTimeScale(dabInfo.totalBufferTime, dabInfo.currentPosition, dabInfo.currentBufferTime);
    }

    private void updatePauseModeViews() {
        // The radio preset makes the labels visible first, and the following lines then hide or
        // blank the ones a paused service should not show.
        setRadioModeVisibility();
        ViewUtil.setGone(fmLinkText, antennaLevelImage);
        ViewUtil.setInvisible(serviceNumberText, dynamicLabelText, ptyInfoText);
        // A fixed "PAUSE" caption replaces the service label while paused.
        mCenterTextViewController.setText("PAUSE");

        if(isTimeShiftSupported()) {
            timeshiftButton.setVisibility(View.GONE);
            liveModeButton.setVisibility(View.VISIBLE);
        }
        // State 1 is set here and state 0 in updatePlayModeViews; these are the only two values
        // this fragment passes.
        dabPlayPauseButton.setPlaybackState(1);
    }

    private void updateSimpleRadioModeViews() {
        final CarDeviceStatus carDeviceStatus = getStatusHolder().getCarDeviceStatus();
        final DabInfo dabInfo = (DabInfo)getRadioInfo(getStatusHolder());

        // Media area
        setRadioModeVisibility();

        mCenterTextViewController.setText
                (mDabTextUtil.getServiceComponentLabelForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (serviceNumberText, mDabTextUtil.getServiceNumberForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (dynamicLabelText, mDabTextUtil.getDynamicLabelForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (ptyInfoText, mDabTextUtil.getPtyInfoForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setTextIfChanged(fmLinkText, mDabTextUtil.getFmLink(dabInfo));

        // Service number, dynamic label and PTY text are hidden, but keep their space, whenever
        // the tuner reports no service or no signal. The centre label stays visible so its own
        // text can show the condition.
        boolean showDescText = true;
        final boolean noService = dabInfo.isNoService();
        final boolean noSignal = dabInfo.isNoSignal();
        if (noService || noSignal) {
            showDescText = false;
        }
        mCenterTextViewController.setVisibility(View.VISIBLE);

        if (showDescText) {
            ViewUtil.setVisible(serviceNumberText, dynamicLabelText, ptyInfoText);
        } else {
            ViewUtil.setInvisible(serviceNumberText, dynamicLabelText, ptyInfoText);
        }
    }

    private void updateLiveModeViews() {
        // Live mode reuses the whole play layout, then reverses its button swap so the time-shift
        // button is offered instead of the live button.
        updatePlayModeViews();

        if(isTimeShiftSupported()) {
            timeshiftButton.setVisibility(View.VISIBLE);
            liveModeButton.setVisibility(View.GONE);
        }
    }

    private void updatePlayModeViews() {
        final CarDeviceStatus carDeviceStatus = getStatusHolder().getCarDeviceStatus();
        final DabInfo dabInfo = (DabInfo)getRadioInfo(getStatusHolder());

        // Media area
        setRadioModeVisibility();

        mCenterTextViewController.setText
                (mDabTextUtil.getServiceComponentLabelForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (serviceNumberText, mDabTextUtil.getServiceNumberForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (dynamicLabelText, mDabTextUtil.getDynamicLabelForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setMarqueeTextIfChanged
                (ptyInfoText, mDabTextUtil.getPtyInfoForPlayer(carDeviceStatus, dabInfo));
        TextViewUtil.setTextIfChanged(fmLinkText, mDabTextUtil.getFmLink(dabInfo));

        // Playing from the buffer offers the live button to jump back and hides the time-shift
        // button; on devices without time-shift support, setRadioModeVisibility has already
        // removed both.
        if(isTimeShiftSupported()) {
            timeshiftButton.setVisibility(View.GONE);
            liveModeButton.setVisibility(View.VISIBLE);
        }
        dabPlayPauseButton.setPlaybackState(0);
    }

    @Override
    protected AbstractRadioInfo getRadioInfo(final StatusHolder statusHolder) {
        // The superclass uses this to reach the DAB part of the media info; callers here cast the
        // result back to DabInfo.
        return statusHolder.getCarDeviceMediaInfoHolder().dabInfo;
    }

    @Override
    protected boolean isFavoriteButtonVisible() {
        return ((DabInfo)getRadioInfo(getStatusHolder())).isFavoriteAvailable();
    }

    /////////////////////////////////////////////////////
    // Calculation
    /////////////////////////////////////////////////////

    @Override
    protected PresetChannelCollection.Delegate getPresetChannelCollectionDelegate() {
        return null;
    }

    @Override
    protected float calcFrequencyPointDegree
            (final long currentFrequency, final long frequencyRangeFrom,
             final long frequencyRangeTo, final float minDegree,
             final float maxDegree) {
        float degree = minDegree;

        // Each block gets an equal share of the arc regardless of the frequency gap between
        // blocks, so the gauge is linear in block index, not in frequency.
        final int listSize = frequencyBlocks.length;
        final float betweenFrequencyPointDegree =
                (maxDegree - minDegree) / (listSize - 1);

        // binarySearch returns the index on an exact match, or -(insertionPoint) - 1 otherwise.
        // Take blocks {100, 200, 400}, minDegree 0 and maxDegree 180, giving a step of 90. A
        // frequency of 200 matches index 1 and yields 90 degrees.
        final int pos = Arrays.binarySearch(frequencyBlocks, currentFrequency);
        if(pos >= 0) { // find it
            degree += (betweenFrequencyPointDegree * pos);
        } else {
            // Frequencies below the first block clamp to minDegree and those above the last clamp
            // to maxDegree.
            final int insertPoint = -pos - 1;
            if(insertPoint == 0) { // smaller than min value
                return degree;
            } else if(insertPoint == listSize) { // bigger than max value
                return maxDegree;
            } else { // near two values
                final int prevPos = insertPoint - 1;
                degree += betweenFrequencyPointDegree * prevPos;
                // Interpolates inside the gap. For 300 in the example, binarySearch gives -3, so
                // insertPoint is 2 and prevPos is 1. The result is 90 + 90 * (300 - 200) / (400 -
                // 200) = 135 degrees.
                degree += (betweenFrequencyPointDegree * (currentFrequency - frequencyBlocks[prevPos])) /
                        (frequencyBlocks[insertPoint] - frequencyBlocks[prevPos]);
            }
        }

        return degree;
    }

    /////////////////////////////////////////////////////
    // Callbacks
    /////////////////////////////////////////////////////

    @Subscribe
    @Override
    public void onStatusUpdate(final StatusUpdateEvent event) {
        super.onStatusUpdate(event);
    }

    @Subscribe
    @Override
    public void onAppearanceChanged(final AppearanceChangedEvent event) {
        super.onAppearanceChanged(event);
    }

    @Subscribe
    @Override
    public void onChannelMove(final TrackMoveEvent event) {
        super.onChannelMove(event);
    }

    public void onTimeshiftClick(final TimeshiftButton button) {
        final StatusHolder statusHolder = getStatusHolder();
        final DabInfo dabInfo = statusHolder.getCarDeviceMediaInfoHolder().dabInfo;

        // Toggling is allowed when time shift is either active or available; the debug constant
        // forces it on.
        boolean isTimeShiftSupported = dabInfo.timeShiftMode;
        isTimeShiftSupported |= dabInfo.timeShiftModeAvailable;
        if (CONSTAINT.IS_MY_DEBUG) {
            isTimeShiftSupported = true;
        }

        if (isTimeShiftSupported) {
            // In debug builds the layout flips locally at once, based on the button's current
            // state, without waiting for a status update.
            if (CONSTAINT.IS_MY_DEBUG) {
                if(!button.isTimeshiftEnabled()) {
                    setTimeshiftModeVisibility();
                } else {
                    setRadioModeVisibility();
                }
            }
            // The request asks for the opposite of the current mode. The screen itself changes
            // only when a later status update reaches updateViews.
            BusHolder.getInstance().post(new DabTimeshiftEvent(!dabInfo.timeShiftMode));
        }
    }

    public void onLiveModeButtonClick() {
        // Both handlers only send a command; the visible mode changes when the resulting status
        // arrives.
        sendCommand(CarDeviceControlCommand.LIVE);
    }

    public void onPlayPauseButtonClick(final PlayPauseButton button) {
        sendCommand(CarDeviceControlCommand.PLAY_PAUSE);
    }

    /////////////////////////////////////////////////////
    // Updating Views
    /////////////////////////////////////////////////////

    public void setTimeshiftModeVisibility() {
        // Time-shift preset: the circular artwork, channel bar and buffer gauges are shown. The
        // frequency gauge, FM link and antenna level are removed, and the service number and
        // play/pause button keep their space while hidden.
        ViewUtil.setGone(fmLinkText, antennaLevelImage, pchUpDownContainer, playPauseContainer,
                playPauseImage, frequencyGauge, currentTimePoint);
        ViewUtil.setInvisible(serviceNumberText, dabPlayPauseButton);
        ViewUtil.setVisible(channelButtonBar, circleArtworkImage, circleGradientShadow,
                circleShadow, bufferTotalTimeGauge, bufferedScale, playedTimeScale, bandButton);
    }

    public void setRadioModeVisibility() {
        // Radio preset: the buffer gauges are removed and the frequency gauge, artwork and text
        // labels are shown. Callers hide or blank some of these again afterwards.
        ViewUtil.setGone(circleGradientShadow, pchUpDownContainer, playPauseContainer,
                playPauseImage, bufferTotalTimeGauge, bufferedScale, playedTimeScale,
                currentTimePoint);
        ViewUtil.setVisible(circleArtworkImage, circleShadow, fmLinkText, antennaLevelImage,
                serviceNumberText, dynamicLabelText, ptyInfoText, frequencyGauge, bandButton);
        // Without time-shift support, the play/pause button keeps its layout space but stays
        // hidden, and the time-shift and live buttons are removed entirely.
        if (isTimeShiftSupported()) {
            ViewUtil.setVisible(dabPlayPauseButton);
        } else {
            ViewUtil.setInvisible(dabPlayPauseButton);
            ViewUtil.setGone(timeshiftButton, liveModeButton);
        }
    }

    /////////////////////////////////////////////////////
    // Appearance
    /////////////////////////////////////////////////////

    @Override
    protected void updateAppearance(final AppearanceSpec spec) {
        super.updateAppearance(spec);
        // Every appearance change re-skins the gauges and the buttons from the same spec, so a
        // theme switch needs no separate per-mode refresh.
        bufferTotalTimeGauge.setImageResource(spec.dlGaugeImageId);
        bufferedScale.setImageResource(spec.timeGaugeImageId);
        playedTimeScale.setImageResource(spec.timeScaleImageId);
        currentTimePoint.setImageResource(spec.frequencyPointImageId);

        if(timeshiftButton != null) {
            timeshiftButton.setBackgroundResource(spec.playerTimeshiftIconId);
        }
        if(dabPlayPauseButton != null) {
            dabPlayPauseButton.setPauseImageResource(spec.dabPlayerPauseIconId);
            dabPlayPauseButton.setPlayImageResource(spec.dabPlayerPlayIconId);
        }
        if(liveModeButton != null) {
            liveModeButton.setImageResource(spec.playerLiveIconId);
        }

        // The popup icon follows the PlaybackMode stored in the image's tag; any value other than
        // PLAY, including no tag, picks the pause icon.
        final PlaybackMode playbackMode = (PlaybackMode)playPauseImage.getTag();
        playPauseImage.setImageResource((playbackMode == PlaybackMode.PLAY) ?
                spec.popupPlayIconId : spec.popupPauseIconId);
    }

    @Override
    protected boolean isFrequencyPointVisible(final AbstractRadioInfo radioInfo) {
        boolean visible = super.isFrequencyPointVisible(radioInfo);
        // The frequency point is hidden during time shift even when the superclass would show it,
        // because that preset removes the frequency gauge.
        if(visible == true) {
            final DabInfo dabInfo = (DabInfo) radioInfo;
            visible = !dabInfo.timeShiftMode;
        }
        return visible;
    }

    @Override
    protected CenterTextViewController getCenterTextViewController() {
        return mCenterTextViewController;
    }

    protected boolean isTimeShiftSupported() {
        // Support comes from the connected device's spec. This is unlike timeShiftModeAvailable in
        // DabInfo, which changes with each status.
        return getStatusHolder().getCarDeviceSpec().timeShiftSupported;
    }

}
