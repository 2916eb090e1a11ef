/*
 * A StateListDrawable that tints itself with a fixed color while checked. On each state change it
 * scans for state_checked and sets or clears an SRC_ATOP color filter, then lets the superclass
 * choose the state drawable.
 */
package com.selvedex.alternativeremote.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;

public class CheckedStateListDrawable extends StateListDrawable {

    private int mCheckedColor;

    public CheckedStateListDrawable(@ColorInt int checkedColor) {
        mCheckedColor = checkedColor;
    }

    @Override
    protected boolean onStateChange(int[] states) {

        boolean checked = false;

        for (int state : states) {
            if (state == android.R.attr.state_checked) {
                checked = true;
                break;
            }
        }

        if (checked) {
            // SRC_ATOP paints the color only over pixels already drawn, so transparent areas stay
            // transparent.
            setColorFilter(mCheckedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }

        return super.onStateChange(states);
    }

    public int getCheckedColor() {
        return mCheckedColor;
    }

    /**
     * Always reporting stateful ensures onStateChange runs even when no state entries have been
     * added.
     */
    @Override
    public boolean isStateful() {
        return true;
    }
}
