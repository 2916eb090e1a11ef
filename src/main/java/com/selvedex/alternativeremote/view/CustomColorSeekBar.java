/*
 * A labeled seek bar made of a color mark, a SeekBar and a text showing the current value, with
 * max, progress and color set by attributes or setters. mProgress holds the value, and
 * applyProgress pushes it to both the text and the bar. During a touch drag the listener's
 * onProgressChanging accepts each new value, which is then stored, or rejects it, and the bar
 * snaps back to mProgress. When the drag ends, onProgressChanged receives the last accepted value.
 * Setters return early on unchanged values and otherwise re-apply their own part.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvedex.alternativeremote.R;

public class CustomColorSeekBar extends LinearLayout {

    private View mMark;
    private SeekBar mSeekBar;
    private TextView mValueText;

    private int mMax;
    private int mProgress;
    private int mColor;
    /**
     * True only between start and stop of a touch drag. User changes outside a drag, such as key
     * presses, are ignored here, so mProgress and the text stay as they were while the bar moves.
     */
    private boolean mTrackingTouch;
    private OnCustomColorChangeListener mListener;

    public CustomColorSeekBar(Context context) {
        this(context, null);
    }

    public CustomColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomColorSeekBar, defStyle, 0);

        try {
            final int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                final int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.CustomColorSeekBar_android_max:
                        mMax = a.getInt(attr, 0);
                        break;
                    case R.styleable.CustomColorSeekBar_android_progress:
                        mProgress = a.getInt(attr, 0);
                        break;
                    case R.styleable.CustomColorSeekBar_color:
                        mColor = a.getColor(attr, Color.WHITE);
                        break;
                }
            }
        } finally {
            a.recycle();
        }

        inflate(context, R.layout.widget_custom_color_seekbar, this);

        mMark = findViewById(R.id.mark);
        mSeekBar = findViewById(R.id.seekbar);
        mValueText = findViewById(R.id.valueText);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: with mProgress at 10, a drag to 12 stores 12 and updates the text if
                // the listener returns true; otherwise the bar is set back to 10. With no listener
                // the bar moves but nothing is stored.
                if (fromUser && mTrackingTouch) {
                    if (mListener != null) {
                        if (mListener.onProgressChanging(CustomColorSeekBar.this, progress)) {
                            setProgress(progress);
                        } else {
                            applyProgress();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTrackingTouch = false;
                if (mListener != null) {
                    // Reports mProgress, the last accepted value rather than the bar's position;
                    // the returned boolean is ignored.
                    mListener.onProgressChanged(CustomColorSeekBar.this, mProgress);
                }
            }
        });

        // Max is applied before progress because SeekBar clamps progress to its max; without a max
        // attribute mMax is 0.
        applyMax();
        applyProgress();
        applyColor();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        if (mProgress == progress) {
            return;
        }

        mProgress = progress;

        applyProgress();
    }

    private void applyProgress() {
        if (mValueText != null) {
            mValueText.setText(String.valueOf(mProgress));
        }

        if (mSeekBar != null) {
            mSeekBar.setProgress(mProgress);
        }
    }

    public void setMax(int max) {
        if (mMax == max) {
            return;
        }

        mMax = max;

        applyMax();
    }

    private void applyMax() {
        if (mSeekBar != null) {
            mSeekBar.setMax(mMax);
        }
    }

    public void setColor(int color) {
        if (mColor == color) {
            return;
        }

        mColor = color;

        applyColor();
    }

    private void applyColor() {
        if (mMark != null) {
            mMark.setBackgroundColor(mColor);
        }

        if (mSeekBar != null) {
            // track color
            LayerDrawable progressDrawable = (LayerDrawable) mSeekBar.getProgressDrawable();
            ClipDrawable progress = (ClipDrawable) progressDrawable.findDrawableByLayerId(android.R.id.progress);
            progress.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setOnCustomColorChangeListener(OnCustomColorChangeListener listener) {
        mListener = listener;
    }

    public boolean isTrackingTouch() {
        return mTrackingTouch;
    }

    public interface OnCustomColorChangeListener {
        /**
         * The boolean decides whether a dragged value is kept: true stores it, false snaps the bar
         * back.
         */
        boolean onProgressChanging(View view, int progress);
        boolean onProgressChanged(View view, int progress);
    }
}
