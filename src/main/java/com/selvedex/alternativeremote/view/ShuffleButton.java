package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.selvedex.alternativeremote.R;

/**
 * Adds a custom shuffleEnabled drawable state while shuffle is on, so the state-list background
 * (player_shuffle_colorN) shows the shuffle mode.
 */
public class ShuffleButton extends ImageButton {

    private static final int[] SHUFFLE_ENABLED_STATE_SET = {
            R.attr.shuffleEnabled
    };

    private boolean mShuffleEnabled;

    public ShuffleButton(Context context) {
        super(context);
    }

    public ShuffleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShuffleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShuffleEnabled() {
        return mShuffleEnabled;
    }

    public void setShuffleEnabled(boolean enabled) {
        if (mShuffleEnabled == enabled) {
            return;
        }
        mShuffleEnabled = enabled;
        // refreshDrawableState calls onCreateDrawableState again, which picks up the new flag.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot holds the merged shuffleEnabled state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mShuffleEnabled) {
            mergeDrawableStates(drawableState, SHUFFLE_ENABLED_STATE_SET);
        }
        return drawableState;
    }
}
