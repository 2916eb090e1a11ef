/*
 * A variant of the audio setting seek bar whose label shows text from a label array instead of a
 * signed number. The current value is used as the index into that array. Labels come from the
 * currentValueLabels XML attribute or from setCurrentValueLabels.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.selvedex.alternativeremote.R;

public class BeatBlasterSeekBarPreference extends AudioSettingSeekBarPreference {
    protected CharSequence[] mCurrentValueLabels;
    
    public BeatBlasterSeekBarPreference(Context context) {
        this(context, null);
    }
    
    public BeatBlasterSeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarPreferenceCompatStyle);
    }
    
    public BeatBlasterSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    
    public BeatBlasterSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
        TypedArray ta;
        ta = context.obtainStyledAttributes(
                attrs, R.styleable.BeatBlasterSeekBarPreference, defStyleAttr, defStyleRes);
        // Null when the attribute is absent, in which case createValueText returns empty text.
        mCurrentValueLabels = ta.getTextArray(R.styleable.BeatBlasterSeekBarPreference_currentValueLabels);
        ta.recycle();
    }
    
    public void setCurrentValueLabels(CharSequence[] labels) {
        mCurrentValueLabels = labels;
        // Refreshes the label at once if the row is already bound.
        updateTextViews();
    }
    
    @Override
    protected CharSequence createValueText(int progress) {
        if (mCurrentValueLabels == null || mCurrentValueLabels.length == 0)
            return "";
        if (progress < 0)
            return mCurrentValueLabels[0];
        if (progress >= mCurrentValueLabels.length)
            return mCurrentValueLabels[mCurrentValueLabels.length - 1];
        return mCurrentValueLabels[progress];
    }
}
