/*
 * An ImageButton that adds three custom drawable states (repeatOne, repeatAll and repeatFolder) so
 * a state-list drawable can reflect the repeat mode. The flags are read from XML in the
 * two-argument constructor, while the one-argument constructor leaves them all false. Each setter
 * refreshes the drawable state only when its flag changes, and onCreateDrawableState merges in the
 * state of every flag that is set. The flags are independent, so more than one can be on at once.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.selvedex.alternativeremote.R;

public class RepeatButton extends ImageButton {

    /**
     * Each array holds a single attribute so it can be merged into the drawable state when its
     * flag is true.
     */
    private static final int[] REPEAT_ONE_STATE_SET = {R.attr.repeatOne};

    private static final int[] REPEAT_ALL_STATE_SET = {R.attr.repeatAll};

    private static final int[] REPEAT_FOLDER_STATE_SET = {R.attr.repeatFolder};

    private boolean mRepeatOne;
    private boolean mRepeatAll;
    private boolean mRepeatFolder;

    public RepeatButton(Context context) {
        super(context);
    }

    public RepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RepeatButton);
        try {
            // Iterating the indexes actually present visits only attributes given in XML or style,
            // so unset ones keep their false default.
            int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.RepeatButton_repeatOne:
                        mRepeatOne = a.getBoolean(attr, false);
                        break;
                    case R.styleable.RepeatButton_repeatAll:
                        mRepeatAll = a.getBoolean(attr, false);
                        break;
                    case R.styleable.RepeatButton_repeatFolder:
                        mRepeatFolder = a.getBoolean(attr, false);
                        break;
                }
            }
        } finally {
            // The recycle sits in finally so the TypedArray is released even if reading an
            // attribute throws.
            a.recycle();
        }
        // The flags are set after the superclass constructor has already built the drawable state,
        // so it must be rebuilt to include them.
        refreshDrawableState();
    }

    public boolean isRepeatOne() {
        return mRepeatOne;
    }

    public void setRepeatOne(boolean repeatOne) {
        if (mRepeatOne != repeatOne) {
            mRepeatOne = repeatOne;
            refreshDrawableState();
        }
    }

    public boolean isRepeatAll() {
        return mRepeatAll;
    }

    public void setRepeatAll(boolean repeatAll) {
        if (mRepeatAll != repeatAll) {
            mRepeatAll = repeatAll;
            refreshDrawableState();
        }
    }

    public boolean isRepeatFolder() {
        return mRepeatFolder;
    }

    public void setRepeatFolder(boolean repeatFolder) {
        if (mRepeatFolder != repeatFolder) {
            mRepeatFolder = repeatFolder;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Three extra slots are reserved so that all three state sets fit when every flag is true;
        // mergeDrawableStates writes into this same array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
        if (mRepeatOne) {
            mergeDrawableStates(drawableState, REPEAT_ONE_STATE_SET);
        }
        if (mRepeatAll) {
            mergeDrawableStates(drawableState, REPEAT_ALL_STATE_SET);
        }
        if (mRepeatFolder) {
            mergeDrawableStates(drawableState, REPEAT_FOLDER_STATE_SET);
        }
        return drawableState;
    }
}
