/*
 * A seek bar preference whose value runs from a minimum to a maximum instead of starting at zero.
 * The SeekBar widget is given the range 0 to max - min, so each conversion adds or subtracts mMin.
 * updateSeekBarProperties maps the stored value onto the widget, syncProgress and
 * onStopTrackingTouch map the widget back, and setProgress clamps, persists and refreshes the
 * value label. The constructor reads layout, max and min from XML attributes, and binding wires
 * the label, the touch listener and the appearance color.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.R;

import com.selvedex.alternativeremote.entity.AppearanceSpec;

public class AudioSettingSeekBarPreference extends SeekBarPreferenceCompat implements View.OnTouchListener {
    /**
     * Null until the row is bound, which is why every method that writes the label checks it
     * first.
     */
    protected TextView mCurrentValueText;
    /**
     * The widget's zero position stands for this value.
     */
    protected int mMin;
    protected int mInterval;
    /**
     * Source of the label and progress track color; while null, applyAppearance leaves the default
     * colors in place.
     */
    protected AppearanceSpec mAppearance;
    
    public AudioSettingSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
        TypedArray ta;
        
        // Uses the layout given by the standard Preference layout attribute, falling back to the
        // app's audio-setting seek bar layout when none is set.
        ta = context.obtainStyledAttributes(
                attrs, R.styleable.Preference, defStyleAttr, defStyleRes);
        setLayoutResource(ta.getResourceId(
                R.styleable.Preference_layout,
                com.selvedex.alternativeremote.R.layout.preference_widget_audio_setting_seekbar));
        ta.recycle();
        
        // Max is read before min, and each setter only acts when the new value differs from the
        // current field.
        ta = context.obtainStyledAttributes(
                attrs, com.selvedex.alternativeremote.R.styleable.SeekBarPreferenceCompat, defStyleAttr, defStyleRes);
        setMax(ta.getInt(com.selvedex.alternativeremote.R.styleable.SeekBarPreferenceCompat_android_max, mMax));
        ta.recycle();
        
        ta = context.obtainStyledAttributes(
                attrs, com.selvedex.alternativeremote.R.styleable.AudioSettingSeekBarPreference, defStyleAttr, defStyleRes);
        // When XML gives no min, the fallback is the current mMin, so setMin sees an equal value
        // and does nothing.
        setMin(ta.getInt(com.selvedex.alternativeremote.R.styleable.AudioSettingSeekBarPreference_min, mMin));
        ta.recycle();
    }
    
    public AudioSettingSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    
    public AudioSettingSeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, com.selvedex.alternativeremote.R.attr.seekBarPreferenceCompatStyle);
    }
    public AudioSettingSeekBarPreference(Context context) {
        this(context, null);
    }
    
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Binding runs after any earlier setMax or setMin calls, so the range and progress are
        // pushed to the new widget here; those calls could not reach the widget before it existed.
        mCurrentValueText = (TextView) holder.findViewById(com.selvedex.alternativeremote.R.id.currentValueText);
        mSeekBar.setOnTouchListener(this);
        updateSeekBarProperties();
        updateTextViews();
        applyAppearance();
    }
    
    @Override
    public void setMax(int max) {
        if (max != mMax) {
            mMax = max;
            updateSeekBarProperties();
            updateTextViews();
            notifyChanged();
        }
    }
    
    public void setMin(int min) {
        if (min != mMin) {
            mMin = min;
            updateSeekBarProperties();
            updateTextViews();
            notifyChanged();
        }
    }
    
    @Override
    public void setProgress(int progress, boolean notifyChanged) {
        if (progress > mMax)
            progress = mMax;
        if (progress < mMin)
            progress = mMin;
        
        if (progress != mProgress) {
            mProgress = progress;
            updateTextViews();
            persistInt(progress);
            if (notifyChanged) {
                notifyChanged();
            }
        }
    }
    
    private void updateSeekBarProperties() {
        if (mSeekBar != null) {
            // Example: min -10 and max 10 give a widget max of 20, and a progress of 3 puts the
            // widget at 13.
            mSeekBar.setMax(mMax - mMin);
            mSeekBar.setProgress(mProgress - mMin);
        }
    }
    
    protected void updateTextViews() {
        if (mCurrentValueText != null) {
            mCurrentValueText.setText(createValueText(mProgress));
        }
    }
    
    protected CharSequence createValueText(int progress) {
        // Only positive values get a plus sign: 3 gives "+3", 0 gives "0" and -4 gives "-4".
        return progress > 0 ? "+" + progress : String.valueOf(progress);
    }
    
    public int getMin() {return mMin;}
    
    public int getInterval() {return mInterval;}
    
    // Do not control by interval.
    public void setInterval(int interval) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = false;
        int newProgress = seekBar.getProgress() + mMin;
        if (newProgress != mProgress) {
            syncProgress(seekBar);
        }
    }
    
    @Override
    void syncProgress(SeekBar seekBar) {
        int newProgress = seekBar.getProgress() + mMin;
        if (newProgress != mProgress) {
            if (callChangeListener(newProgress)) {
                setProgress(newProgress, false);
            } else {
                seekBar.setProgress(mProgress - mMin);
            }
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCurrentValueText != null && mSeekBar != null) {
            mCurrentValueText.setText(
                    createValueText(mSeekBar.getProgress() + mMin));
        }
        return false;
    }
    
    public void setAppearance(AppearanceSpec appearance) {
        // Null and the current spec are ignored, so an appearance cannot be cleared through this
        // method.
        if (appearance == null || mAppearance == appearance)
            return;
        mAppearance = appearance;
        applyAppearance();
    }
    
    protected void applyAppearance() {
        if (mAppearance == null)
            return;
        
        int appearanceColor = ContextCompat.getColor(
                getContext(), mAppearance.colorId);
        
        if (mCurrentValueText != null) {
            mCurrentValueText.setTextColor(appearanceColor);
        }
        
        if (mSeekBar != null) {
            // Requires the progress drawable to be a LayerDrawable whose android.R.id.progress
            // layer is a ClipDrawable; only that layer is tinted, with SRC_IN.
            LayerDrawable seekBarDrawable = (LayerDrawable)mSeekBar.getProgressDrawable();
            ClipDrawable progress = (ClipDrawable)seekBarDrawable.findDrawableByLayerId(android.R.id.progress);
            progress.setColorFilter(appearanceColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
