/*
 * StateListDrawable that tints itself with one fixed colour while the selected state is present
 * and removes the tint otherwise.
 */
package com.selvedex.alternativeremote.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;

/**
 * 選択変更があった際に、colorFilterをかけるDrawable
 */
public class SelectedStateListDrawable extends StateListDrawable {
    private int mSelectedColor;

    public SelectedStateListDrawable(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean isSelected = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_selected) {
                isSelected = true;
                break;
            }
        }

        // SRC_ATOP colours only the drawable's non-transparent pixels.
        if (isSelected) {
            setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }

        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        // Reports itself stateful even with no added states, so views keep passing state changes
        // to onStateChange.
        return true;
    }


}
