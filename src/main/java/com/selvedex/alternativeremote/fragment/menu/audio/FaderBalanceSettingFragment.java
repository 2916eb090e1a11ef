/*
 * Shows and edits the car device's fader (front/rear) and balance (left/right) setting. Current
 * values and ranges are read from the status holder and drawn into two text labels, a graph view
 * and five buttons. User changes from taps, held buttons or graph drags leave as
 * FaderBalanceSetEvent posts on the bus. The fragment listens on the bus only between onStart and
 * onStop, and every UI apply is skipped unless the views exist, which is between onCreateView and
 * onDestroyView. Holding a direction button schedules a LongTouchRunnable on the handler, which
 * repeats that button's click until the lift or a stop condition.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.FaderBalanceSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.protocol.entity.AudioOutputMode;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.FaderBalanceSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.FaderBalanceGraphView;
import com.squareup.otto.Subscribe;

/**
 * Implements the graph listener so drags on the graph feed the same event flow as the buttons.
 */
public class FaderBalanceSettingFragment extends AbstractSettingFragment implements
        FaderBalanceGraphView.OnFaderBalanceChangedListener, MenuContainerFragment.AudioMenu {
    public static final String TAG = FaderBalanceSettingFragment.class.getSimpleName();

    /**
     * Arguments are an empty bundle; the fragment reads all its data from the status holder
     * instead.
     */
    public static FaderBalanceSettingFragment newInstance() {
        FaderBalanceSettingFragment fragment = new FaderBalanceSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.titleText) TextView mTitleText;
    @InjectView(R.id.balanceText) TextView mBalanceText;
    @InjectView(R.id.faderText) TextView mFaderText;
    @InjectView(R.id.faderBalanceGraph) FaderBalanceGraphView mFaderBalanceGraph;
    @InjectView(R.id.faderUpButton) Button mFaderUpButton;
    @InjectView(R.id.faderDownButton) Button mFaderDownButton;
    @InjectView(R.id.balanceLeftButton) Button mBalanceLeftButton;
    @InjectView(R.id.balanceRightButton) Button mBalanceRightButton;
    @InjectView(R.id.centerPositionButton) Button mCenterPositionButton;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * all repeats run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Delay between repeated clicks in milliseconds. The first repeat waits this plus 500, so 666
     * ms, and later ones follow every 166 ms.
     */
    private long mContinuousInterval = 166L;
    /**
     * Keyed by button view id, so each button has at most one entry, and a new DOWN replaces the
     * old one.
     */
    private SparseArrayCompat<LongTouchRunnable> mLongTouchRunnables = new SparseArrayCompat<>();
    /**
     * Guards every apply, because bus events and onStart can arrive while the injected views are
     * null.
     */
    private boolean mViewCreated;

    /** Repeats a button's click while it is held down. */
    private class LongTouchRunnable implements Runnable {
        private Button button;
        private boolean stop;
        private boolean isFirst = true;

        private LongTouchRunnable(Button button) {
            this.button = button;
        }

        @Override
        public void run() {
            // The first run always clicks without checking limits, and only later runs consult
            // shouldStop. Once stop is true the runnable is not posted again, and the flag stays
            // for onButtonClicked to read.
            if (isFirst) {
                stop = false;
            } else {
                stop = shouldStop();
            }
            if (!stop) {
                onButtonClicked(button);
                isFirst = false;
                mHandler.postDelayed(this, mContinuousInterval);
            }
        }

        /**
         * Returns true when the device-reported value is zero or already at the limit in the
         * button's direction. For example, with balance range -7..7 and left held from 3, it
         * continues at 2 and 1, then stops at 0. So a hold pauses at center, and a fresh hold from
         * 0 gets one click from the first run before shouldStop is checked. The center button
         * never gets a runnable, so the default case does not apply to it.
         */
        private boolean shouldStop() {
            FaderBalanceSetting faderBalanceSetting = getStatusHolder().getCarDeviceStatus().faderBalanceSetting;
            switch (button.getId()) {
                case R.id.balanceLeftButton:
                    if (faderBalanceSetting.currentBalance != 0 &&
                            faderBalanceSetting.currentBalance > faderBalanceSetting.minimumBalance) {
                        return false;
                    }
                    return true;
                case R.id.balanceRightButton:
                    if (faderBalanceSetting.currentBalance != 0 &&
                            faderBalanceSetting.currentBalance < faderBalanceSetting.maximumBalance) {
                        return false;
                    }
                    return true;
                case R.id.faderUpButton:
                    if (faderBalanceSetting.currentFader != 0 &&
                            faderBalanceSetting.currentFader < faderBalanceSetting.maximumFader) {
                        return false;
                    }
                    return true;
                case R.id.faderDownButton:
                    if (faderBalanceSetting.currentFader != 0 &&
                            faderBalanceSetting.currentFader > faderBalanceSetting.minimumFader) {
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FaderBalanceSettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fader_balance_setting, container, false);
        ButterKnife.inject(this, view);

        mFaderBalanceGraph.setOnFaderBalanceChangedListener(this);
        ViewGroup parent = (ViewGroup) mFaderBalanceGraph.getParent();
        // Turning off child clipping on the parent lets the graph draw outside its own bounds.
        parent.setClipChildren(false);

        mViewCreated = true;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering comes before the applies, and the current status is applied directly because
        // events posted while stopped were missed.
        BusHolder.getInstance().register(this);

        applyCarDeviceStatus();
        applyAppearance();
    }

    @Override
    public void onStop() {
        // Pending repeats are cancelled before unregistering, so no click fires after stop.
        // Clearing the map also drops any stop flags.
        int n = mLongTouchRunnables.size();
        for (int i = 0; i < n; i++) {
            mHandler.removeCallbacks(mLongTouchRunnables.valueAt(i));
        }
        mLongTouchRunnables.clear();

        BusHolder.getInstance().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener before ButterKnife.reset nulls the injected views.
        mFaderBalanceGraph.setOnFaderBalanceChangedListener(null);

        ButterKnife.reset(this);

        mViewCreated = false;
        super.onDestroyView();
    }

    /*
     * Events
     */
    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        // A closed session re-applies too, so the menu check and the controls follow whatever the
        // status holder now holds.
        applyCarDeviceStatus();
    }

    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        applyCarDeviceStatus();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    /*
     * UI events.
     * Callbacks are bound in the View Injector, so they must not be private.
     */
    @SuppressWarnings("unused")
    @OnTouch({R.id.faderUpButton, R.id.faderDownButton, R.id.balanceLeftButton, R.id.balanceRightButton})
    boolean onButtonTouched(Button button, MotionEvent event) {
        // Only DOWN, UP and CANCEL are handled. The entry stays in the map after UP, and
        // onButtonClicked reads its stop flag.
        int action = event.getActionMasked();
        // Returning false lets the button keep handling the touch, so its click still fires. The
        // runnable is cancelled on UP or CANCEL, but the map entry is kept.
        int id = button.getId();
        if (action == MotionEvent.ACTION_DOWN) {
            LongTouchRunnable longTouchRunnable = new LongTouchRunnable(button);
            mLongTouchRunnables.put(id, longTouchRunnable);
            // A quick tap ends before the 666 ms delay runs out, so it is handled by the click
            // alone.
            mHandler.postDelayed(longTouchRunnable, mContinuousInterval + 500);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            LongTouchRunnable longTouchRunnable = mLongTouchRunnables.get(id);
            if (longTouchRunnable != null) {
                mHandler.removeCallbacks(longTouchRunnable);
            }
        }
        return false;
    }

    @OnClick({R.id.faderUpButton, R.id.faderDownButton, R.id.balanceLeftButton, R.id.balanceRightButton, R.id.centerPositionButton})
    void onButtonClicked(Button button) {
        int id = button.getId();
        LongTouchRunnable longTouchRunnable = mLongTouchRunnables.get(id);
        if (longTouchRunnable != null) {
            // After a self-stopped repeat, the next click for that button sends nothing and
            // removes the entry. If the finger lifts before a stop, the flag stays false and that
            // click applies one more step.
            if (longTouchRunnable.stop) {
                mLongTouchRunnables.remove(id);
                return;
            }
        }

        // New values step from the device-reported current values, not from what the graph shows.
        FaderBalanceSetting faderBalanceSetting = getStatusHolder().getCarDeviceStatus().faderBalanceSetting;
        int fader = faderBalanceSetting.currentFader;
        int balance = faderBalanceSetting.currentBalance;

        switch (id) {
            case R.id.faderUpButton:
                ++fader;
                break;
            case R.id.faderDownButton:
                --fader;
                break;
            case R.id.balanceLeftButton:
                --balance;
                break;
            case R.id.balanceRightButton:
                ++balance;
                break;
            case R.id.centerPositionButton:
                fader = 0;
                balance = 0;
                break;
            default:
                return;
        }

        // Clamps to the device ranges. With fader range -7..7 and current fader 7, up gives 8,
        // which is clamped back to 7.
        fader = Math.min(Math.max(fader, faderBalanceSetting.minimumFader), faderBalanceSetting.maximumFader);
        balance = Math.min(Math.max(balance, faderBalanceSetting.minimumBalance), faderBalanceSetting.maximumBalance);
        // Nothing is posted when the clamped result equals the current status, for example up at
        // the maximum, or center when already at 0,0.
        if (faderBalanceSetting.currentBalance == balance
                && faderBalanceSetting.currentFader == fader) {
            return;
        }

        FaderBalanceSetEvent event = new FaderBalanceSetEvent(fader, balance);
        BusHolder.getInstance().post(event);
    }

    /*
     * Apply data to UI.
     */
    private void applyCarDeviceStatus() {
        // The menu check runs before the view guard, so it happens even without views.
        checkMenuIsAvailable();

        if (!mViewCreated) {
            return;
        }

        StatusHolder statusHolder = getStatusHolder();
        CarDeviceSpec spec = statusHolder.getCarDeviceSpec();
        CarDeviceStatus status = statusHolder.getCarDeviceStatus();

        // Outside STANDARD output, the fader label stays in the layout but is invisible, and the
        // fader buttons are removed with GONE.
        mTitleText.setText(spec.audioSettingSpec.audioOutputMode == AudioOutputMode.STANDARD ?
                R.string.a102_fader_balance :
                R.string.a122_balance);

        AudioOutputMode output = spec.audioSettingSpec.audioOutputMode;
        FaderBalanceSetting faderBalanceSetting = status.faderBalanceSetting;

        // Passing force as false keeps status updates from overwriting the labels while the user
        // drags the graph.
        applyBalanceText(faderBalanceSetting.currentBalance, false);
        applyFaderText(faderBalanceSetting.currentFader, false);
        mFaderText.setVisibility(output == AudioOutputMode.STANDARD ? View.VISIBLE : View.INVISIBLE);

        applyFaderBalanceGraph(status, output);
        applyButtons(status, output);
    }

    private void applyBalanceText(int balance, boolean force) {
        String s;
        // A positive balance reads as Right and a negative one as Left with its magnitude, so -3
        // shows "Left 3".
        if (balance > 0) {
            s = "Right " + balance;
        } else if (balance < 0) {
            s = "Left " + (-balance);
        } else {
            s = "Left/Right 0";
        }

        // While the graph is being dragged, only forced calls change the label.
        if (force || !mFaderBalanceGraph.isDragging()) {
            mBalanceText.setText(s);
        }
    }

    private void applyFaderText(int fader, boolean force) {
        String s;
        if (fader > 0) {
            // A positive fader reads as Front and a negative one as Rear, so -2 shows "Rear 2".
            s = "Front " + fader;
        } else if (fader < 0) {
            s = "Rear " + (-fader);
        } else {
            s = "Front/Rear 0";
        }

        if (force || !mFaderBalanceGraph.isDragging()) {
            mFaderText.setText(s);
        }
    }

    private void applyFaderBalanceGraph(CarDeviceStatus status, AudioOutputMode output) {
        FaderBalanceSetting faderBalanceSetting = status.faderBalanceSetting;

        // Ranges and values are not pushed during a drag, so device updates don't move the point
        // under the finger. The setters are bracketed by beginUpdates and endUpdates.
        if (!mFaderBalanceGraph.isDragging()) {
            mFaderBalanceGraph.beginUpdates();

            mFaderBalanceGraph.setMinBalance(faderBalanceSetting.minimumBalance);
            mFaderBalanceGraph.setMaxBalance(faderBalanceSetting.maximumBalance);
            mFaderBalanceGraph.setBalance(faderBalanceSetting.currentBalance);
            mFaderBalanceGraph.setMinFader(faderBalanceSetting.minimumFader);
            mFaderBalanceGraph.setMaxFader(faderBalanceSetting.maximumFader);
            mFaderBalanceGraph.setFader(faderBalanceSetting.currentFader);
            mFaderBalanceGraph.setFaderEnabled(output == AudioOutputMode.STANDARD);

            mFaderBalanceGraph.endUpdates();
        }

        AudioSettingStatus audioSettingStatus = status.audioSettingStatus;
        // The graph is usable if either axis is adjustable, while each button follows only its own
        // axis flag.
        boolean enabled = audioSettingStatus.faderSettingEnabled || audioSettingStatus.balanceSettingEnabled;
        mFaderBalanceGraph.setEnabled(enabled);
    }

    private void applyButtons(CarDeviceStatus status, AudioOutputMode output) {
        mFaderUpButton.setVisibility(output == AudioOutputMode.STANDARD ? View.VISIBLE : View.GONE);
        mFaderDownButton.setVisibility(output == AudioOutputMode.STANDARD ? View.VISIBLE : View.GONE);

        AudioSettingStatus audioSettingStatus = status.audioSettingStatus;
        mFaderUpButton.setEnabled(audioSettingStatus.faderSettingEnabled);
        mFaderDownButton.setEnabled(audioSettingStatus.faderSettingEnabled);
        mBalanceLeftButton.setEnabled(audioSettingStatus.balanceSettingEnabled);
        mBalanceRightButton.setEnabled(audioSettingStatus.balanceSettingEnabled);
        mCenterPositionButton.setEnabled(audioSettingStatus.faderSettingEnabled ||
                audioSettingStatus.balanceSettingEnabled);
    }

    private void applyAppearance() {
        // Returns early when there are no views or no current appearance. Otherwise it colors both
        // labels and the graph point, and tints all five buttons.
        if (!mViewCreated) {
            return;
        }

        Context context = getContext();
        AppearanceSpec appearanceSpec = AppearanceSpec.getCurrentAppearance(context);
        if (appearanceSpec == null) {
            return;
        }

        int color = ContextCompat.getColor(context, appearanceSpec.colorId);
        mFaderText.setTextColor(color);
        mBalanceText.setTextColor(color);
        mFaderBalanceGraph.setPointColor(color);

        ColorStateList colorStateList = ContextCompat.getColorStateList(context, appearanceSpec.faderBalanceButtonBackgroundTint);
        ViewCompat.setBackgroundTintList(mBalanceLeftButton, colorStateList);
        ViewCompat.setBackgroundTintList(mBalanceRightButton, colorStateList);
        ViewCompat.setBackgroundTintList(mFaderUpButton, colorStateList);
        ViewCompat.setBackgroundTintList(mFaderDownButton, colorStateList);
        ViewCompat.setBackgroundTintList(mCenterPositionButton, colorStateList);
    }

    @Override
    public void onFaderBalanceChanged(int fader, int balance) {
        // The drag result is posted as-is, without the clamping and unchanged-value check that
        // button clicks get.
        BusHolder.getInstance().post(new FaderBalanceSetEvent(fader, balance));
    }

    @Override
    public void onFaderBalanceMoved(int fader, int balance) {
        // Both labels are updated either way: during a drag the force flag bypasses the drag
        // check, and otherwise the check passes.
        boolean dragging = mFaderBalanceGraph.isDragging();
        applyFaderText(fader, dragging);
        applyBalanceText(balance, dragging);
    }
}
