package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.selvedex.alternativeremote.R;

/**
 * Adds a custom replayEnabled drawable state while the tuner is in replay mode, so the state-list
 * background (player_replay_colorN) shows the mode.
 */
public class ReplayButton extends ImageButton {

    private static final int[] REPLAY_ENABLED_STATE_SET = {
            R.attr.replayEnabled
    };

    private boolean mReplayEnabled;

    public ReplayButton(Context context) {
        super(context);
    }

    public ReplayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isReplayEnabled() {
        return mReplayEnabled;
    }

    public void setReplayEnabled(boolean enabled) {
        if (mReplayEnabled == enabled) {
            return;
        }
        mReplayEnabled = enabled;
        // refreshDrawableState calls onCreateDrawableState again, which picks up the new flag.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot holds the merged replayEnabled state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mReplayEnabled) {
            mergeDrawableStates(drawableState, REPLAY_ENABLED_STATE_SET);
        }
        return drawableState;
    }
}
