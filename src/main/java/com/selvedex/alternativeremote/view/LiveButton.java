package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.selvedex.alternativeremote.R;

/**
 * Adds a custom liveEnabled drawable state while live mode is on, so a state-list background can
 * show the mode.
 */
public class LiveButton extends ImageButton {

    private static final int[] LIVE_ENABLED_STATE_SET = {
            R.attr.liveEnabled
    };

    private boolean mLiveEnabled;

    public LiveButton(Context context) {
        super(context);
    }

    public LiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLiveEnabled() {
        return mLiveEnabled;
    }

    public void setLiveEnabled(boolean enabled) {
        if (mLiveEnabled == enabled) {
            return;
        }
        mLiveEnabled = enabled;
        // refreshDrawableState calls onCreateDrawableState again, which picks up the new flag.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot holds the merged liveEnabled state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mLiveEnabled) {
            mergeDrawableStates(drawableState, LIVE_ENABLED_STATE_SET);
        }
        return drawableState;
    }
}
