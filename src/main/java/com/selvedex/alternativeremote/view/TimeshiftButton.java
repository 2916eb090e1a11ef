/*
 * Image button that adds the timeshiftEnabled attribute to its drawable state while a flag is set,
 * so a state-list drawable can give that state its own look. The flag comes from XML in init or
 * from setTimeshifteEnabled, and each change calls refreshDrawableState, which makes the framework
 * call onCreateDrawableState again.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.selvedex.alternativeremote.R;

public class TimeshiftButton extends ImageButton {
	
    private boolean mTimeshiftEnabled;
    private static final int[] TIMESHIFT_ENABLED_STATE_SET = {
        R.attr.timeshiftEnabled
    };

	/**
	 * This constructor does not call init, so the flag starts false.
	 */
	public TimeshiftButton(Context context) {
		super(context);
	}
	
    public TimeshiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    
    private void init(AttributeSet attrs) {

    	final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimeshiftButton);
		try {
			final int count = a.getIndexCount();
			for (int i=0; i<count; i++) {
				int attr = a.getIndex(i);
				switch (attr) {
				case R.styleable.TimeshiftButton_timeshiftEnabled:
					mTimeshiftEnabled = a.getBoolean(attr, false);
					break;
				}
			}
		} finally {
			a.recycle();
		}
		// Recomputes the drawable state so that the value read from XML takes effect at once.
		refreshDrawableState();
	}


	/**
	 * Get the timeshift enabled status
	 * 
	 * @return enabled
	 */
	public boolean isTimeshiftEnabled() {
		return mTimeshiftEnabled;
	}
	
	/**
	 * Set the timeshift enabled status
	 * 
	 * @param enabled
	 */
	public void setTimeshifteEnabled(boolean enabled) {
		if (mTimeshiftEnabled == enabled) {
			return;
		}
		mTimeshiftEnabled = enabled;
		// update DrawableState
		refreshDrawableState();
	}
    
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so that mergeDrawableStates has room to write the timeshift
		// attribute into the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (mTimeshiftEnabled) {
			mergeDrawableStates(drawableState, TIMESHIFT_ENABLED_STATE_SET);
		}
		return drawableState;
	}    
}
