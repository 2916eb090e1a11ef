/*
 * Draws one centred text label per primary frequency of the default grid spec, each at the x
 * position the given geometry gives for it, scaled from the geometry's canvas width to this view's
 * width. Nothing is drawn until setFrequencyStrings has supplied a geometry whose canvas width is
 * positive.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selvedex.alternativeremote.passfiltergraph.FilterDesignDefaults;
import com.selvedex.alternativeremote.passfiltergraph.FilterGraphGeometry;

/**
 * The frequency labels under a filter graph, one under each primary grid line ("20", "100",
 * "1k", ...). It must span the same width as its graph for the labels to line up.
 */
public class FilterFrequencyView extends View {
    private FilterGraphGeometry mGeometry;
    private int[] mFrequencies = new int[0];
    private String[] mStrings = new String[0];
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FilterFrequencyView(Context context) {
        this(context, null);
    }

    public FilterFrequencyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterFrequencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics()));
    }

    /**
     * Labels the primary grid frequencies at their positions in the given geometry.
     */
    public void setFrequencyStrings(FilterGraphGeometry geometry) {
        mGeometry = geometry;
        // The frequencies come from the default grid spec, not from the geometry, so they line up
        // only with a graph drawn from that spec.
        mFrequencies = FilterDesignDefaults.defaultPathBuilderGridPathSpec().primaryFrequencies;
        mStrings = new String[mFrequencies.length];
        for (int i = 0; i < mFrequencies.length; i++) {
            int f = mFrequencies[i];
            // Whole thousands get a k suffix: 1000 gives 1k and 20000 gives 20k, while 500 and
            // 1500 stay as digits.
            mStrings[i] = (f >= 1000 && f % 1000 == 0) ? (f / 1000) + "k" : String.valueOf(f);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One line of text tall, from ascent to descent, plus vertical padding; the width is
        // whatever the parent offers.
        int desiredHeight = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGeometry == null || mGeometry.getCanvasWidth() <= 0) {
            return;
        }
        float scale = getWidth() / mGeometry.getCanvasWidth();
        // The ascent is negative, so subtracting it puts the tops of the glyphs at the top
        // padding.
        float baseline = getPaddingTop() - mTextPaint.getFontMetrics().ascent;
        for (int i = 0; i < mFrequencies.length; i++) {
            float x = mGeometry.xForFrequency(mFrequencies[i]) * scale;
            // Keeps the outermost labels inside the view.
            float half = mTextPaint.measureText(mStrings[i]) / 2;
            // For example, a label 18 pixels wide has its centre kept at least 9 pixels from
            // either edge.
            x = Math.max(half, Math.min(getWidth() - half, x));
            canvas.drawText(mStrings[i], x, baseline, mTextPaint);
        }
    }
}
