package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.util.NumberFormatUtil;

import java.util.Locale;

/**
 * One speaker of the advanced audio settings: a round icon with the channel name, a line in the
 * speaker's colour, and its level, pass filter cutoffs, time alignment distance and (subwoofer
 * only) phase. Tapping it is handled by the fragment.
 */
public class SpeakerInfoView extends LinearLayout {
    /**
     * Channel names by speaker type: 0-3 the standard channels, 4 the subwoofer, 5-8 the two-way
     * network channels.
     */
    private static final String[] TYPE_NAMES = { "FL", "FR", "RL", "RR", "SW", "HL", "HR", "ML", "MR" };
    private static final int SUBWOOFER_TYPE = 4;
    private static final float DISABLED_ALPHA = 0.4f;

    private final TextView mIconView;
    private final GradientDrawable mIconBackground;
    private final View mTypeLine;
    private final TextView mLevelText;
    private final TextView mHpfText;
    private final TextView mLpfText;
    private final TextView mTimeAlignmentText;
    private final TextView mPhaseText;
    private int mSpeakerType = -1;

    public SpeakerInfoView(Context context) {
        this(context, null);
    }

    public SpeakerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);

        int iconSize = dp(36);
        mIconBackground = new GradientDrawable();
        mIconBackground.setShape(GradientDrawable.OVAL);
        mIconBackground.setColor(Color.GRAY);
        mIconView = newText(context, 13);
        mIconView.setTypeface(Typeface.DEFAULT_BOLD);
        mIconView.setGravity(Gravity.CENTER);
        mIconView.setBackground(mIconBackground);
        // The icon shows the pressed and enabled states of the whole view.
        mIconView.setDuplicateParentStateEnabled(true);
        addView(mIconView, new LayoutParams(iconSize, iconSize));

        mTypeLine = new View(context);
        mTypeLine.setBackgroundColor(Color.WHITE);
        LayoutParams lineParams = new LayoutParams(iconSize, dp(2));
        lineParams.topMargin = dp(2);
        lineParams.bottomMargin = dp(2);
        addView(mTypeLine, lineParams);

        mLevelText = addText(context);
        mHpfText = addText(context);
        mLpfText = addText(context);
        mTimeAlignmentText = addText(context);
        mPhaseText = addText(context);
        mHpfText.setVisibility(GONE);
        mLpfText.setVisibility(GONE);
        mPhaseText.setVisibility(GONE);
    }

    private TextView newText(Context context, float sizeSp) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setSingleLine(true);
        return text;
    }

    private TextView addText(Context context) {
        TextView text = newText(context, 11);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setSpeakerType(int type) {
        mSpeakerType = type;
        mIconView.setText((type >= 0 && type < TYPE_NAMES.length) ? TYPE_NAMES[type] : "");
        if (type != SUBWOOFER_TYPE) {
            mPhaseText.setVisibility(GONE);
        }
    }

    public void setSpeakerIconBackgroundTint(ColorStateList tint) {
        mIconBackground.setColor(tint);
    }

    public void setSpeakerTypeLineColor(int color) {
        mTypeLine.setBackgroundColor(color);
    }

    /**
     * Level in dB, shown with its sign ("+3dB", "-5dB").
     */
    public void setSpeakerLevel(int level) {
        mLevelText.setText(String.format(Locale.ENGLISH, "%+ddB", level));
    }

    /**
     * A frequency below 0 means the speaker has no high pass filter; the line is hidden.
     */
    public void setHighPassFilterFrequency(float frequency) {
        setFilterText(mHpfText, "HPF ", frequency);
    }

    /**
     * A frequency below 0 means the speaker has no low pass filter; the line is hidden.
     */
    public void setLowPassFilterFrequency(float frequency) {
        setFilterText(mLpfText, "LPF ", frequency);
    }

    private void setFilterText(TextView text, String prefix, float frequency) {
        if (frequency < 0) {
            text.setVisibility(GONE);
        } else {
            text.setText(prefix + NumberFormatUtil.formatFrequency(frequency, true));
            text.setVisibility(VISIBLE);
        }
    }

    /**
     * Distance in cm, or in inches when is1inch is 1. "15.0" is shown as "15".
     */
    public void setTimeAlignment(float distance, int is1inch) {
        String unit = (is1inch == 1) ? "in." : "cm";
        mTimeAlignmentText.setText(String.format(Locale.ENGLISH, "%.1f%s", distance, unit).replace(".0", ""));
    }

    /**
     * 0 normal, 1 reverse. Only the subwoofer shows its phase.
     */
    public void setSubwooferPhase(int phase) {
        mPhaseText.setText(phase == 0 ? R.string.a093_normal : R.string.a094_reverse);
        mPhaseText.setVisibility(mSpeakerType == SUBWOOFER_TYPE ? VISIBLE : GONE);
    }

    /**
     * A disabled speaker (the subwoofer when it is off) is drawn faded; it stays clickable.
     */
    public void setSpeakerEnabled(boolean enabled) {
        float alpha = enabled ? 1f : DISABLED_ALPHA;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }
}
