package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.selvedex.alternativeremote.R;

/**
 * A preference holding an int from 0 to a maximum, edited with a SeekBar. Its layout must hold a
 * SeekBar with the id {@code seekbar}. The value is persisted as an int. While the user drags, the
 * value is taken over only when the touch ends; a change the listener rejects snaps the bar back.
 */
public class SeekBarPreferenceCompat extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final int DEFAULT_MAX = 100;

    protected SeekBar mSeekBar;
    protected int mProgress;
    protected int mMax;
    protected boolean mTrackingTouch;

    public SeekBarPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.SeekBarPreferenceCompat, defStyleAttr, defStyleRes);
        mMax = ta.getInt(R.styleable.SeekBarPreferenceCompat_android_max, DEFAULT_MAX);
        ta.recycle();
    }

    public SeekBarPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SeekBarPreferenceCompat(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarPreferenceCompatStyle);
    }

    public SeekBarPreferenceCompat(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mSeekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setMax(mMax);
        mSeekBar.setProgress(mProgress);
        mSeekBar.setEnabled(isEnabled());
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        if (defaultValue == null) {
            defaultValue = 0;
        }
        setProgress(getPersistedInt((Integer) defaultValue));
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        if (max != mMax) {
            mMax = max;
            notifyChanged();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    /**
     * Clamps into [0, max]. Only a real change is stored, persisted and, if asked, redrawn.
     */
    public void setProgress(int progress, boolean notifyChanged) {
        if (progress > mMax) {
            progress = mMax;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (progress != mProgress) {
            mProgress = progress;
            persistInt(progress);
            if (notifyChanged) {
                notifyChanged();
            }
        }
    }

    /**
     * Takes the bar's position as the new value if the change listener accepts it; otherwise the
     * bar goes back to the stored value.
     */
    void syncProgress(SeekBar seekBar) {
        int newProgress = seekBar.getProgress();
        if (newProgress != mProgress) {
            if (callChangeListener(newProgress)) {
                setProgress(newProgress, false);
            } else {
                seekBar.setProgress(mProgress);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Key presses and taps change the value at once; drags wait for the end of the touch.
        if (fromUser && !mTrackingTouch) {
            syncProgress(seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = false;
        if (seekBar.getProgress() != mProgress) {
            syncProgress(seekBar);
        }
    }
}
