/*
 * A StateListDrawable that tints its current image with a fixed color while the enabled state is
 * present and removes the tint otherwise, then lets the superclass choose the image for the state
 * set.
 */
package com.selvedex.alternativeremote.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;

public class EnabledStateListDrawable extends StateListDrawable {

    private int mEnabledColor;

    public EnabledStateListDrawable(int enabledColor) {
        super();
        mEnabledColor = enabledColor;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean enabled = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
                break;
            }
        }
        if (enabled) {
            // SRC_ATOP paints the color only over opaque pixels, so transparency is kept.
            setColorFilter(mEnabledColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }

        return super.onStateChange(states);
    }

    /**
     * Reports stateful even with no states added, so views still pass state changes to
     * onStateChange.
     */
    @Override
    public boolean isStateful() {
        return true;
    }
}
