/*
 * Builds a menu row with a title and one slot of decrease button, value text and increase button,
 * and turns button touches into calls on an OnSpeakerSettingCommitListener. The Slot is the touch
 * listener of both buttons. On ACTION_DOWN it records the pressed button and the listener for this
 * press, reports onAction(1) and a first local step, and for non-toggle types schedules mRepeat to
 * keep stepping. ACTION_UP, ACTION_CANCEL, disabling the pressed button and detaching the view all
 * end in finishPress, which stops the repeat and then either commits or reports onAction(0). A
 * slot runs at most one press at a time.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * A speaker setting menu item: a title over a decrease button, the current value and an increase
 * button. A press is reported to the listener as a local edit that is committed on release:
 * onAction(1) and one local step on touch down, further local steps while a step button is held,
 * and on release the submit callback followed by the plain click callback. A press that is
 * cancelled or released outside the button ends with onAction(0) instead.
 */
public class SpeakerSettingMenuItemView extends LinearLayout {

    public interface OnSpeakerSettingCommitListener {
        /**
         * On a committed press the submit callback comes first and this plain one second. The
         * local callbacks come only while the press runs.
         */
        void onDecreaseClicked();

        void onIncreaseClicked();

        void onIncreaseSubmitClicked();

        void onDecreaseSubmitClicked();

        void onIncreaseLocalClicked();

        void onDecreaseLocalClicked();

        /**
         * 1 when a press starts, 0 when it ends without a commit.
         */
        void onAction(int action);
    }

    /** First repeat of a held step button, then the repeat period. */
    private static final long REPEAT_DELAY = 500L;
    /**
     * After the 500 ms wait, a held button steps every 166 ms, about six steps a second.
     */
    private static final long REPEAT_INTERVAL = 166L;

    /**
     * One setting: decrease button, value text and increase button.
     */
    protected class Slot implements OnTouchListener {
        public final LinearLayout layout;
        public final Button decreaseButton;
        public final Button increaseButton;
        public final TextView valueText;
        /**
         * False for toggle types, so holding one of their buttons never repeats.
         */
        private final boolean mRepeatable;
        private OnSpeakerSettingCommitListener mListener;
        /**
         * Captured at touch down, so a setListener call during a press does not split that press.
         * Every step and the final callback go to the listener the press started with.
         */
        private OnSpeakerSettingCommitListener mActiveListener;
        /**
         * The button being held, or null when no press runs. A non-null value is what marks an
         * active press.
         */
        private View mPressedButton;
        /**
         * The slot-wide flag and the two per-button flags are kept apart, and a button is enabled
         * only when its own flag and this one are both true. Re-enabling the slot therefore
         * restores each button's own flag.
         */
        private boolean mSlotEnabled = true;
        private boolean mDecreaseEnabled = true;
        private boolean mIncreaseEnabled = true;

        private final Runnable mRepeat = new Runnable() {
            @Override
            public void run() {
                // Stops once finishPress clears the pressed button. Otherwise each run posts the
                // next, so one held press steps every REPEAT_INTERVAL.
                if (mPressedButton != null) {
                    step(mPressedButton == increaseButton);
                    // Slot is an inner class, so postDelayed and removeCallbacks here are the item
                    // view's own methods, running on its handler.
                    postDelayed(this, REPEAT_INTERVAL);
                }
            }
        };

        public Slot(Context context, SpeakerSettingMenuAdapter.SpeakerSettingMenuType type) {
            // On/off and phase settings toggle, so either button flips them and holding does not
            // repeat.
            boolean toggle = isToggle(type);
            mRepeatable = !toggle;
            layout = new LinearLayout(context);
            layout.setOrientation(HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // Toggle types show left and right arrows; the others show minus and plus.
            decreaseButton = newButton(context, toggle ? "\u25C0" : "\u2212");
            increaseButton = newButton(context, toggle ? "\u25B6" : "+");
            valueText = new TextView(context);
            valueText.setTextColor(Color.WHITE);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            valueText.setGravity(Gravity.CENTER);
            valueText.setSingleLine(true);
            int buttonSize = dp(40);
            // The buttons are fixed 40 dp squares, and the value text takes the width left between
            // them through its weight.
            layout.addView(decreaseButton, new LayoutParams(buttonSize, buttonSize));
            layout.addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            layout.addView(increaseButton, new LayoutParams(buttonSize, buttonSize));
            decreaseButton.setOnTouchListener(this);
            increaseButton.setOnTouchListener(this);
        }

        private Button newButton(Context context, String label) {
            Button button = new Button(context);
            button.setText(label);
            // TextView's setMinWidth and View's setMinimumWidth are separate limits, so both pairs
            // are cleared. Together with zero padding, this stops the button style from enlarging
            // the 40 dp square.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setMinHeight(0);
            button.setMinimumHeight(0);
            button.setPadding(0, 0, 0, 0);
            return button;
        }

        public void setListener(OnSpeakerSettingCommitListener listener) {
            mListener = listener;
        }

        public void setEnabled(boolean enabled) {
            valueText.setEnabled(enabled);
            // A disabled slot disables both buttons, whatever their own flags say.
            setButtonEnabled(decreaseButton, enabled && mDecreaseEnabled);
            setButtonEnabled(increaseButton, enabled && mIncreaseEnabled);
            mSlotEnabled = enabled;
        }

        public void setDecreaseEnabled(boolean enabled) {
            mDecreaseEnabled = enabled;
            setButtonEnabled(decreaseButton, mSlotEnabled && enabled);
        }

        public void setIncreaseEnabled(boolean enabled) {
            mIncreaseEnabled = enabled;
            setButtonEnabled(increaseButton, mSlotEnabled && enabled);
        }

        /**
         * A disabled button gets no more touch events, so a press on it is committed first.
         */
        private void setButtonEnabled(Button button, boolean enabled) {
            // For example, if the caller disables increase when the value reaches its maximum
            // while increase is held, the press is committed through finishPress(true). This
            // happens before the button stops getting touches.
            if (!enabled && mPressedButton == button) {
                finishPress(true);
            }
            button.setEnabled(enabled);
        }

        public void setTextColor(ColorStateList color) {
            if (color != null) {
                valueText.setTextColor(color);
            }
        }

        public void setButtonTint(ColorStateList tint) {
            ViewCompat.setBackgroundTintList(decreaseButton, tint);
            ViewCompat.setBackgroundTintList(increaseButton, tint);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A second touch down during a press, or any touch with no listener set, is
                    // consumed without starting a press.
                    if (mPressedButton != null || mListener == null) {
                        return true;
                    }
                    mPressedButton = v;
                    mActiveListener = mListener;
                    // Pressed state is set by hand because this listener returns true, so the
                    // button's own touch handling never runs.
                    v.setPressed(true);
                    mActiveListener.onAction(1);
                    // The first step comes at once, so a quick tap changes the value exactly once.
                    step(v == increaseButton);
                    if (mRepeatable) {
                        // Toggle types step only once per press.
                        postDelayed(mRepeat, REPEAT_DELAY);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mPressedButton == v) {
                        // Coordinates are relative to the button, so the release counts only
                        // inside its own bounds. Releasing at x = -3 drops the edit with
                        // onAction(0).
                        boolean inside = event.getX() >= 0 && event.getX() < v.getWidth()
                                && event.getY() >= 0 && event.getY() < v.getHeight();
                        finishPress(inside);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (mPressedButton == v) {
                        finishPress(false);
                    }
                    return true;
                // Returning true for every action, ACTION_MOVE included, keeps the whole gesture
                // with this listener.
                default:
                    return true;
            }
        }

        /**
         * Runs only during a press, after ACTION_DOWN set mActiveListener or from mRepeat, which
         * checks mPressedButton first.
         */
        private void step(boolean increase) {
            if (increase) {
                mActiveListener.onIncreaseLocalClicked();
            } else {
                mActiveListener.onDecreaseLocalClicked();
            }
        }

        /**
         * Ends the press: with submit the edit is committed, otherwise dropped.
         */
        public void finishPress(boolean submit) {
            // The press state is cleared before any listener call. A listener that disables the
            // button or detaches the view then re-enters finishPress, finds no press and returns.
            View button = mPressedButton;
            if (button == null) {
                return;
            }
            // Removing the queued repeat ensures no local step arrives after the commit or the
            // drop.
            removeCallbacks(mRepeat);
            mPressedButton = null;
            button.setPressed(false);
            OnSpeakerSettingCommitListener listener = mActiveListener;
            mActiveListener = null;
            if (!submit) {
                listener.onAction(0);
            } else if (button == increaseButton) {
                // The submit callback comes before the plain click callback.
                listener.onIncreaseSubmitClicked();
                listener.onIncreaseClicked();
            } else {
                listener.onDecreaseSubmitClicked();
                listener.onDecreaseClicked();
            }
        }
    }

    /**
     * Decides the button labels and whether holding a button repeats.
     */
    private static boolean isToggle(SpeakerSettingMenuAdapter.SpeakerSettingMenuType type) {
        switch (type) {
            case SUBWOOFER:
            case SUBWOOFER_PHASE:
            case HPF:
            case LPF:
                return true;
            default:
                return false;
        }
    }

    protected final TextView mTitleText;
    protected final LinearLayout mSlotContainer;
    protected final Slot mSlot;
    protected final SpeakerSettingMenuAdapter.SpeakerSettingMenuType mType;

    public SpeakerSettingMenuItemView(Context context, SpeakerSettingMenuAdapter.SpeakerSettingMenuType type) {
        super(context);
        mType = type;
        setOrientation(VERTICAL);
        int padding = dp(4);
        setPadding(padding, padding, padding, padding);

        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitleText.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText.setSingleLine(true);
        addView(mTitleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSlotContainer = new LinearLayout(context);
        mSlotContainer.setOrientation(HORIZONTAL);
        addView(mSlotContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSlot = new Slot(context, type);
        // The weight of 1 makes the slot fill the container's width.
        mSlotContainer.addView(mSlot.layout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    protected int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTitleText.setEnabled(enabled);
        // When disabled, the title is faded to 0.4 alpha.
        mTitleText.setAlpha(enabled ? 1f : 0.4f);
        // The slot disables both buttons and commits any press held on them.
        mSlot.setEnabled(enabled);
    }

    public void setDecreaseEnabled(boolean enabled) {
        mSlot.setDecreaseEnabled(enabled);
    }

    public void setIncreaseEnabled(boolean enabled) {
        mSlot.setIncreaseEnabled(enabled);
    }

    public void setCurrentValueText(String text) {
        mSlot.valueText.setText(text);
    }

    public void setCurrentValueTextColor(ColorStateList color) {
        mSlot.setTextColor(color);
    }

    public void setButtonBackgroundTint(ColorStateList tint) {
        mSlot.setButtonTint(tint);
    }

    public void setOnSpeakerSettingChangingListener(OnSpeakerSettingCommitListener listener) {
        mSlot.setListener(listener);
    }

    /**
     * A press still running when the view leaves the window is dropped, so the screen does not
     * stay busy.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Sends onAction(0) to the listener of a running press; with no press it does nothing.
        mSlot.finishPress(false);
        super.onDetachedFromWindow();
    }
}
