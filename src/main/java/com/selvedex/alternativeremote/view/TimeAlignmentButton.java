package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The time alignment button: "TA" over the current time alignment mode. Each press asks the car
 * for the next mode; the label follows the mode the car reports through setTaMode.
 */
public class TimeAlignmentButton extends AppCompatButton {
    /** Mode names by setTaMode value: 0 Initial, 1 Auto TA, 2 Custom, 3 OFF. */
    private static final String[] MODE_NAMES = { "Initial", "Auto TA", "Custom", "OFF" };
    private static final String TITLE = "TA";

    private int mTaMode = 3;
    private ColorStateList mValueColorList;
    private int mAppliedValueColor;

    public TimeAlignmentButton(Context context) {
        super(context);
        init();
    }

    public TimeAlignmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeAlignmentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setAllCaps(false);
        applyText();
    }

    public void setTaMode(int mode) {
        mTaMode = mode;
        applyText();
    }

    public void setValueColorList(ColorStateList colorList) {
        mValueColorList = colorList;
        applyText();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The mode text takes the colour of the current state (enabled, pressed).
        if (mValueColorList != null && mValueColorList.isStateful()
                && valueColor() != mAppliedValueColor) {
            applyText();
        }
    }

    private void applyText() {
        String mode = (mTaMode >= 0 && mTaMode < MODE_NAMES.length) ? MODE_NAMES[mTaMode] : "";
        SpannableStringBuilder text = new SpannableStringBuilder(TITLE);
        text.setSpan(new RelativeSizeSpan(0.8f), 0, TITLE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append('\n');
        int start = text.length();
        text.append(mode);
        if (mValueColorList != null) {
            mAppliedValueColor = valueColor();
            text.setSpan(new ForegroundColorSpan(mAppliedValueColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    private int valueColor() {
        return mValueColorList.getColorForState(getDrawableState(), mValueColorList.getDefaultColor());
    }
}
