/*
 * An image button that tracks an on/off channel-mode flag and exposes it as an extra drawable
 * state. Changing the flag through the setter refreshes the drawable state, which rebuilds it in
 * onCreateDrawableState; that state then picks the matching state-list item.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.selvedex.alternativeremote.R;

/**
 * Adds a custom channelModeEnabled drawable state while channel mode is on, so the state-list
 * background (player_chmode_colorN) shows the mode.
 */
public class ChannelModeButton extends ImageButton {

    /**
     * Single-entry set merged into the drawable state; its attribute must be the one the
     * state-list drawables select on.
     */
    private static final int[] CHANNEL_MODE_ENABLED_STATE_SET = {
            R.attr.channelModeEnabled
    };

    private boolean mChannelModeEnabled;

    public ChannelModeButton(Context context) {
        super(context);
    }

    public ChannelModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelModeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChannelModeEnabled() {
        return mChannelModeEnabled;
    }

    public void setChannelModeEnabled(boolean enabled) {
        // Returning early on an unchanged value avoids rebuilding the drawable state for nothing.
        if (mChannelModeEnabled == enabled) {
            return;
        }
        mChannelModeEnabled = enabled;
        // Without this refresh the background keeps its old look until some other state change.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot holds the merged channelModeEnabled state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // When the mode is off, the reserved slot is left unused.
        if (mChannelModeEnabled) {
            mergeDrawableStates(drawableState, CHANNEL_MODE_ENABLED_STATE_SET);
        }
        return drawableState;
    }
}
