/*
 * Shows the device's SLA step on a seek bar together with the source group name, help text and
 * source list, and posts SlaSetEvent when the user moves the bar. Views are bound in onCreateView,
 * and between onStart and onStop the fragment is registered on the bus. Each status update,
 * session close or appearance change re-reads the StatusHolder and redraws. The seek bar works in
 * offsets from minimumStep: progress 0 stands for minimumStep, and the bar's max is maximumStep
 * minus minimumStep. A drag previews the value under the finger and posts only when released.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.sla.SlaGroupDisplaySpec;
import com.selvedex.alternativeremote.entity.sla.SlaGroupSource;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.SlaSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SlaSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.NumberFormatUtil;
import com.selvedex.alternativeremote.util.SlaUtil;
import com.selvedex.alternativeremote.util.ViewUtil;
import com.squareup.otto.Subscribe;

/**
 * SLA Setting Fragment
 */
public class SlaSettingFragment extends AbstractSettingFragment implements MenuContainerFragment.AudioMenu {

    public static final String TAG = "SlaSettingFragment";

    /**
     * Package-private so the generated injector in the same package can assign them; they hold
     * null before injection and after reset.
     */
    TextView mTitleText;
    TextView mSourceGroupNameText;
    TextView mCurrentValueText;
    SeekBar mSeekBar;
    TextView mHelpMessageText;
    TextView mSourceListText;
    TextView mSourceListDot;

    /**
     * Create this Fragment object.
     *
     * @return Fragment object
     */
    public static SlaSettingFragment newInstance() {
        SlaSettingFragment fragment = new SlaSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sla_setting, container, false);
        ButterKnife.inject(this, v);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // True from the start of a drag until its release. While it is true, progress changes
            // post nothing, so one drag sends at most one event. User changes made outside a drag
            // post at once.
            private boolean mStartTracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && !mStartTracking) {
                    syncProgress(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mStartTracking = false;
                // The tracking flag is cleared first, and then the released position is posted.
                syncProgress(seekBar);
            }

            // Turns the progress offset back into a device step and posts it only when it differs
            // from currentStep. For example, with minimumStep -4 and progress 7, the new value is
            // 3. Releasing on the current step sends no event.
            private void syncProgress(SeekBar seekBar) {
                SlaSetting setting = getStatusHolder().getCarDeviceStatus().slaSetting;
                int newValue = seekBar.getProgress() + setting.minimumStep;
                if (newValue != setting.currentStep) {
                    BusHolder.getInstance().post(new SlaSetEvent(newValue));
                }
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is fixed, so it is set once after injection rather than on every status
        // refresh.
        mTitleText.setText(R.string.a107_source_level_adjuster);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before the first refresh, so no status update between the two calls
        // is missed; unregistering in onStop stops redraws while the fragment is hidden.
        BusHolder.getInstance().register(this);
        applyCurrentStatus();
        applyAppearance();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The change listener is detached before the fields are nulled, so no late progress
        // callback reaches syncProgress with the views already gone.
        mSeekBar.setOnSeekBarChangeListener(null);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Receives a status update event and refreshes the views.
     *
     * @param event a status update event
     */
    @Subscribe public void onStatusUpdated(StatusUpdateEvent event) {
        applyCurrentStatus();
    }

    /**
     * Receives a session-closed event and refreshes the views.
     *
     * @param event a session-closed event
     */
    @Subscribe public void onSessionClosed(SessionClosedEvent event) {
        // A closed session also triggers a refresh, so checkMenuIsAvailable and the seek bar's
        // enabled state follow whatever the StatusHolder reports afterwards.
        applyCurrentStatus();
    }

    /**
     * Receives an appearance change event and reapplies the appearance.
     *
     * @param event an appearance change event
     */
    @Subscribe public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    /**
     * Shows the value of the current seekbar position while it is being touched.
     *
     * @return event consumed
     */
    boolean onSeekBarTouch() {
        // The touch listener runs before the SeekBar handles the event, so the progress read here
        // is the position before this touch event is applied. The value is previewed but not
        // posted.
        SlaSetting slaSetting = getStatusHolder().getCarDeviceStatus().slaSetting;
        int newValue = mSeekBar.getProgress() + slaSetting.minimumStep;
        mCurrentValueText.setText(NumberFormatUtil.format(newValue));

        // not-consumed
        return false;
    }

    /**
     * Applies current SLA status to views.
     */
    private void applyCurrentStatus() {
        // Disable this fragment if cannot be operated.
        checkMenuIsAvailable();

        // Runs from onStart and from every bus event. Each view is null-checked because the fields
        // are cleared by ButterKnife.reset.
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        SlaSetting slaSetting = carDeviceStatus.slaSetting;

        SlaGroupDisplaySpec slaGroup = SlaUtil.getSlaGroup(statusHolder);

        if (mSourceGroupNameText != null) {
            // A stringResId of zero or less means the group has no name, and the label is cleared
            // to an empty string.
            String slaGroupNameText = (slaGroup.stringResId > 0)? getString(slaGroup.stringResId) : "";
            mSourceGroupNameText.setText(slaGroupNameText);
        }

        if (mCurrentValueText != null) {
            mCurrentValueText.setText(NumberFormatUtil.format(slaSetting.currentStep));
        }

        if (mSeekBar != null) {
            // The bar accepts input only when the audio menu is available and the device reports
            // SLA setting as enabled.
            mSeekBar.setEnabled(statusHolder.isAudioMenuAvailable() &&
                                carDeviceStatus.audioSettingStatus.slaSettingEnabled);
            // setMax comes before setProgress so the new progress is not clamped to an older,
            // smaller max. Example: min -4, max 4, current 1 gives max 8 and progress 5.
            mSeekBar.setMax(slaSetting.maximumStep - slaSetting.minimumStep);
            mSeekBar.setProgress(slaSetting.currentStep - slaSetting.minimumStep);
        }

        // A second help line is added only when isProtocolVersionAtLeast reports DEH18L.
        boolean isDEH18L = statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L);

        if (mHelpMessageText != null) {
            // The second help line is appended after a newline.
            String helpMessage = getString(R.string.a252_sla_message_1);
            if (isDEH18L) {
                helpMessage += "\n" + getString(R.string.a253_sla_message_2);
            }
            mHelpMessageText.setText(helpMessage);
        }

        if (mSourceListText != null) {
            // Source names are joined with " / ", so sources A and B show as "A / B". An empty
            // list hides both the dot and the text instead of showing a blank line.
            String sourceListText = "";
            for (SlaGroupSource slaGroupSource : SlaUtil.getSourceList(statusHolder)) {
                if (sourceListText.length() > 0) {
                    sourceListText += " / ";
                }
                sourceListText += getString(slaGroupSource.stringResId);
            }

            if (TextUtils.isEmpty(sourceListText)) {
                ViewUtil.setGone(mSourceListDot, mSourceListText);
            } else {
                ViewUtil.setVisible(mSourceListDot, mSourceListText);
                mSourceListText.setText(sourceListText);
            }
        }
    }

    /**
     * Applies appearance.
     */
    private void applyAppearance() {
        // With no current appearance the colours stay as they are. Only the current value text
        // takes the appearance colour.
        AppearanceSpec ap = AppearanceSpec.getCurrentAppearance(getContext());
        if (ap == null) {
            return;
        }

        int color = ContextCompat.getColor(getContext(), ap.colorId);

        if (mCurrentValueText != null) {
            mCurrentValueText.setTextColor(color);
        }
    }
}
