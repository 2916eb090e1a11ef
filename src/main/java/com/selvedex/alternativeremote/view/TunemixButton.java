/*
 * Image button that reports the tunemixEnabled attribute in its drawable state while its flag is
 * on, letting a state-list drawable change its look. Every constructor ends in init, which reads
 * the flag using the given default style attribute and style resource, so a theme or style can set
 * it as well as the layout. Each change made through setTunemixEnabled calls refreshDrawableState,
 * which rebuilds the state array through onCreateDrawableState.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.selvedex.alternativeremote.R;

public class TunemixButton extends ImageButton {

    private boolean mTunemixEnabld;
    private static final int[] TUNEMIX_ENABLED_STATE_LIST = {
        R.attr.tunemixEnabled
    };

	/**
	 * The four-argument super constructor exists only from API level 21.
	 */
	public TunemixButton(Context context, AttributeSet attrs, int defStyleAttr,	int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public TunemixButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr, 0);
	}
	
	/**
	 * Chains through the three-argument constructor with no default style attribute.
	 */
	public TunemixButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TunemixButton(Context context) {
		this(context, null);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
		// Values resolve in order: attributes in the layout, then the default style attribute,
		// then the default style resource, with false when none sets the flag.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TunemixButton, defStyleAttr, defStyle);
		mTunemixEnabld = a.getBoolean(R.styleable.TunemixButton_tunemixEnabled, false);
		a.recycle();
		
		refreshDrawableState();
	}

	/**
	 * Get the tunemix enabled status
	 * 
	 * @return enabled
	 */
	public boolean isTunemixEnabled() {
		return mTunemixEnabld;
	}
	
	/**
	 * Set the tunemix enabled status
	 * 
	 * @param enabled
	 */
	public void setTunemixEnabled(boolean enabled) {
		if (mTunemixEnabld == enabled) {
			return;
		}
		mTunemixEnabld = enabled;
		refreshDrawableState();
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot for the merged tunemix attribute.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (mTunemixEnabld) {
			mergeDrawableStates(drawableState, TUNEMIX_ENABLED_STATE_LIST);
		}
		return drawableState;
	}
	
}
