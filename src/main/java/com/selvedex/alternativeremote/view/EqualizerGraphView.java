/*
 * Draws an equalizer graph with one draggable knob per frequency band, step graduations and
 * frequency labels, and turns touch gestures into band step changes that it reports through
 * OnBandStepChangedListener. The outer view paints the graph box and its zero line. An inner
 * ContentView paints the graduations, labels and drag crosshair, and it hosts one KnobView child
 * per band, placed with setX for the band center and translationY for the step. All geometry comes
 * from a Coordinator: CoordinatorDynamic computes it from live sizes at one zoom rate, and
 * CachedCoordinator memoizes those values for one pass of work. OnTouchListenerImpl picks one of
 * three modes per touch (knob dragging, a stroke across bands, or scrolling that snaps to a band
 * when zoomed), and zooming animates knob widths, knob x positions, scroll and secondary label
 * alpha together.
 */
package com.selvedex.alternativeremote.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.util.FloatArrayEvaluator;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EqualizerGraphView extends RelativeLayout {

    /**
     * Length in milliseconds of the animator set started by ContentView.setZoomed; knob y moves
     * use their own 200 ms duration.
     */
    private static final long ZoomAnimationDuration = 250;

    /**
     * Half-transparent black fill behind the graph area, drawn by onDraw just inside the one-pixel
     * border.
     */
    private Paint mGraphFillPaint = new Paint();
    private Paint mGraphLinePaint = new Paint();
    private int mGraduationLineSize;
    private Paint mGraduationPaint = new Paint();
    private Paint mTextPaint = new Paint();
    /**
     * Kept apart from mTextPaint because onDrawGraduations overwrites that paint's alpha per
     * label; its alpha is the full label alpha and the zoomed target for secondary labels.
     */
    private int mTextColor;
    private int mTextMarginTop = 0;
    /**
     * Alpha for labels whose band index is not a multiple of mTextDisplayStep; it starts at 0, so
     * those labels stay hidden until zooming in animates it up to the text color alpha.
     */
    private int mSecondaryTextAlpha;

    /**
     * The label count is the band count: mBandSteps and the knob views are sized to this array's
     * length.
     */
    private CharSequence[] mBandFrequencyLabels;
    /**
     * Inclusive step range; the graph height is split into mMaxStep - mMinStep + 1 slots, with
     * step 0 on the middle line.
     */
    private int mMinStep;
    private int mMaxStep;
    /**
     * Current step of each band, indexed like mBandFrequencyLabels and changed in place by
     * dragging and by setBandSteps.
     */
    private int[] mBandSteps;
    /**
     * Every mTextDisplayStep-th band, counting from index 0, keeps a fully opaque label; the other
     * bands use mSecondaryTextAlpha.
     */
    private int mTextDisplayStep;

    private Paint mKnobPaint = new Paint();

    // Content that scroll together with graduations and labels
    private ContentView mContentView;

    /**
     * Index of the band whose knob is being dragged, or -1; while it is set, ContentView draws a
     * crosshair through that knob.
     */
    private int mDraggingBandIndex = -1;
    private Paint mDraggingLinePaint = new Paint();
    private FloatBuffer mDraggingLineBuffer = FloatBuffer.allocate(8);

    /**
     * Knob size in pixels; the height also sets the vertical touch slack in onTouchDown, and
     * mKnobRound is the corner radius.
     */
    private int mKnobWidth;
    private int mKnobHeight;
    private int mKnobRound;

    private OnBandStepChangedListener mListener;

    /**
     * Base geometry provider at zoom rate 0; getCoordinator derives the one for the current zoom
     * state from it.
     */
    private Coordinator mCoordinator;

    /**
     * When false, zoom calls are ignored and the bands always fit the visible width with no
     * scrolling.
     */
    private boolean mZoomSupported;
    /**
     * Factor applied to the band interval at full zoom; the same factor sizes the zoomed knob when
     * mZoomedKnobWidth is 0.
     */
    private float mZoomedBandIntervalRate = 1.7692307f;
    /**
     * Knob width while zoomed; 0 means it is derived from mKnobWidth times
     * mZoomedBandIntervalRate.
     */
    private int mZoomedKnobWidth;

    /**
     * Horizontal padding at each end of the content, unzoomed and zoomed; getInsetX(float) blends
     * between the two by zoom rate.
     */
    private float mInsetX = 0.0f;
    private float mZoomedInsetX = 0.0f;

    /**
     * Lazily filled cache of band center x values that drawing reads; it is nulled when the width
     * or band count changes and is replaced on each frame of a zoom animation.
     */
    private float[] mBandCenterXPositions;

    private OnTouchListenerImpl mOnTouchListener = new OnTouchListenerImpl();

    /**
     * A drag released on its own band ends with onBandDraggingEnd and then onBandStepChanged; a
     * drag that leaves its band while unzoomed gets only onBandDraggingEnd and continues as a
     * stroke.
     */
    public interface OnBandStepChangedListener {
        // Notify the values being dragged, after the dragging finished.
        void onBandStepChanged(int bandIndex, int step);

        // Notify the band index and step value when started dragging a knob.
        void onBandDraggingStart(int bandIndex, int step);

        // Notify the band index and step value while dragging a knob.
        void onBandDragging(int bandIndex, int step);

        // Notify the band index and step value when finished dragging a knob.
        void onBandDraggingEnd(int bandIndex, int step);

        // Called on each gesture that will change multiple band values.
        void onSingleStrokeStart();

        // Called after gesture end.
        // The argument "steps" is an array of changed band step values.
        void onSingleStrokeEnd(int[] steps);
    }

    public EqualizerGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle, 0);
    }

    public EqualizerGraphView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        init(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Uses the theme attribute equalizerGraphViewStyle as the default style, so themed values
     * apply where the layout XML gives none.
     */
    public EqualizerGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.equalizerGraphViewStyle);
    }

    public EqualizerGraphView(Context context) {
        this(context, null);
    }

    /**
     * The content view must exist before the labels are read, because the knob views are created
     * from the label count; every band starts at step 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // ViewGroups skip onDraw by default; this turns it back on so that the graph box is drawn.
        setWillNotDraw(false);

        // Starts at zoom rate 0; getCoordinator swaps in a zoomed copy when one is needed.
        mCoordinator = new CoordinatorDynamic(0);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.EqualizerGraphView, defStyleAttr, defStyleRes);

        mContentView = createAndAttachContentView(context, a);

        mGraphFillPaint.setStyle(Paint.Style.FILL);
        mGraphFillPaint.setColor(Color.argb(128, 0, 0, 0));

        mGraphLinePaint.setStyle(Paint.Style.STROKE);
        mGraphLinePaint.setStrokeWidth(
                a.getDimensionPixelSize(R.styleable.EqualizerGraphView_lineWidth, 2));
        mGraphLinePaint.setColor(
                a.getColor(R.styleable.EqualizerGraphView_lineColor, Color.WHITE));

        mGraduationLineSize =
                a.getDimensionPixelSize(R.styleable.EqualizerGraphView_graduationLineSize, 2);
        mGraduationPaint.setColor(
                a.getColor(R.styleable.EqualizerGraphView_graduationColor,
                        Color.argb(64, 255, 255, 255)));
        mGraduationPaint.setStrokeWidth(0);

        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(
                a.getDimensionPixelSize(R.styleable.EqualizerGraphView_textSize, 16));
        mTextColor = a.getColor(R.styleable.EqualizerGraphView_textColor,
                Color.rgb(255, 255, 255));
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAntiAlias(true);
        mTextMarginTop =
                a.getDimensionPixelSize(R.styleable.EqualizerGraphView_textMarginTop, 0);

        mKnobWidth = a.getDimensionPixelSize(R.styleable.EqualizerGraphView_knobWidth, 37);
        mKnobHeight = a.getDimensionPixelSize(R.styleable.EqualizerGraphView_knobHeight, 17);
        mKnobRound = a.getDimensionPixelSize(R.styleable.EqualizerGraphView_knobRound, 3);
        mKnobPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mKnobPaint.setColor(
                a.getColor(R.styleable.EqualizerGraphView_knobColor, Color.BLUE));
        mKnobPaint.setAntiAlias(true);

        mBandFrequencyLabels =
                a.getTextArray(R.styleable.EqualizerGraphView_bandFrequencyLabels);
        // A missing labels attribute gives zero bands instead of a null array, so later length
        // checks stay valid.
        if (mBandFrequencyLabels == null) {
            mBandFrequencyLabels = new String[0];
        }

        mBandSteps = new int[mBandFrequencyLabels.length];

        // Before layout getHeight() is 0, so the graph height and step interval are not positive
        // and updateKnobYPositions returns early; onSizeChanged places the knobs once sizes are
        // known.
        mContentView.updateKnobViews(mBandSteps, false);

        mDraggingLinePaint.setStyle(Paint.Style.STROKE);
        mDraggingLinePaint.setStrokeWidth(0);
        // The crosshair takes the knob color; setKnobColor keeps the two in step.
        mDraggingLinePaint.setColor(mKnobPaint.getColor());

        mMinStep = a.getInt(R.styleable.EqualizerGraphView_minStep, -6);
        mMaxStep = a.getInt(R.styleable.EqualizerGraphView_maxStep, 6);
        mTextDisplayStep = a.getInt(R.styleable.EqualizerGraphView_textDisplayStep, 2);


        mZoomSupported = a.getBoolean(R.styleable.EqualizerGraphView_zoomSupported, false);
        mZoomedKnobWidth =
                a.getDimensionPixelSize(R.styleable.EqualizerGraphView_zoomedKnobWidth, 0);
        mZoomedBandIntervalRate =
                a.getFloat(R.styleable.EqualizerGraphView_zoomedBandIntervalRate, 1.7692307f);

        mInsetX = a.getDimensionPixelSize(R.styleable.EqualizerGraphView_insetX, 0);
        mZoomedInsetX =
                a.getDimensionPixelSize(R.styleable.EqualizerGraphView_zoomedInsetX, 0);

        // A TypedArray must be recycled after use, so no attribute is read past this point.
        a.recycle();

        // Touches are taken on the content view, so event x is relative to it and is translated
        // for scrolling in onTouch.
        mContentView.setOnTouchListener(mOnTouchListener);
        mContentView.invalidate();
    }

    /**
     * The content view fills this view but has one pixel of margin on the left and right, so it
     * lies inside the border drawn in onDraw.
     */
    private ContentView createAndAttachContentView(Context context, TypedArray a) {
        ContentView view = new ContentView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT, 1);
        layoutParams.setMargins(1, 0, 1, 0);

        addView(view, layoutParams);

        return view;
    }

    /**
     * The graph box covers only the area above the label strip. The fill is inset by 1 px, the
     * border is stroked on half-pixel coordinates so that a thin stroke lands on whole pixels, and
     * the step-0 line sits at half the graph height. Example: a view height of 300 with a 24 px
     * label strip gives h = 276 and the zero line at y = 138.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float w = getWidth();
        final Coordinator coordinator = getCoordinator();
        final float h = coordinator.getGraphHeight();

        canvas.drawRect(1, 1, w - 1, h - 1, mGraphFillPaint);
        canvas.drawRect(0.5f, 0.5f, w - 0.5f, h - 0.5f, mGraphLinePaint);
        canvas.drawLine(1, h / 2, w - 1, h / 2, mGraphLinePaint);
    }

    private void invalidateContent() {
        mContentView.invalidate();
    }

    private int getSecondaryTextAlpha() {
        return mSecondaryTextAlpha;
    }

    /**
     * Clamps the value to 0..255 and redraws only on a real change; ContentView exposes it under
     * the property name secondaryTextAlpha so the zoom animator can drive it.
     */
    private void setSecondaryTextAlpha(int alpha) {
        alpha = Math.min(Math.max(0, alpha), 255);
        if (mSecondaryTextAlpha == alpha) {
            return;
        }

        mSecondaryTextAlpha = alpha;
        invalidateContent();
    }

    private void invalidateBandCenterXPositions() {
        mBandCenterXPositions = null;
    }

    /**
     * Computes the centers from the current coordinator on the first call after
     * invalidateBandCenterXPositions, and returns the cached array after that.
     */
    private float[] getBandCenterXPositions() {
        if (mBandCenterXPositions == null) {
            mBandCenterXPositions = getCoordinator().getBandCenterXPositions();
        }
        return mBandCenterXPositions;
    }

    /**
     * Returns mCoordinator itself when not zoomed, because its rate is already 0, and a new
     * CoordinatorDynamic at rate 1 when zoomed; its values are recomputed on every call.
     */
    private Coordinator getCoordinator() {
        return mCoordinator.withZoomRate(isZoomed() ? 1.0f : 0.0f);
    }

    /**
     * Wraps the current coordinator so that repeated geometry queries within one method are
     * computed once; create a new one for each pass, because it does not see later size changes.
     */
    private Coordinator getCachedCoordinator() {
        return new CachedCoordinator(getCoordinator());
    }

    public void setTypeface(Typeface typeface) {
        if (mTextPaint.getTypeface() != typeface) {
            mTextPaint.setTypeface(typeface);
            invalidateContent();
        }
    }

    public void setKnobColor(int knobColor) {
        if (mKnobPaint.getColor() != knobColor) {
            mKnobPaint.setColor(knobColor);
            mDraggingLinePaint.setColor(knobColor);
            invalidateContent();
        }
    }

    public void setTextDisplayStep(int textDisplayStep) {
        if (mTextDisplayStep != textDisplayStep) {
            mTextDisplayStep = textDisplayStep;
            invalidateContent();
        }
    }

    /**
     * Returns a copy, so callers can change the steps only through setBandSteps.
     */
    public int[] getBandSteps() {
        int[] dst = new int[mBandSteps.length];
        System.arraycopy(mBandSteps, 0, dst, 0, dst.length);
        return dst;
    }

    /**
     * A change to any label text or to the label count replaces the labels, stored as given, and
     * resets every step to 0. Knob views are added, removed and repositioned only when the count
     * changes.
     */
    public void setBandFrequencyLabels(CharSequence[] bandFrequencyLabels) {
        if (bandFrequencyLabels == null) {
            throw new IllegalArgumentException("labels must not be null.");
        }

        final boolean bandCountChanged = mBandFrequencyLabels.length != bandFrequencyLabels.length;
        boolean freqLabelsChanged = bandCountChanged;
        if (bandCountChanged) {
            // The centers depend on the band count, so the cached array is dropped before anything
            // reads it.
            invalidateBandCenterXPositions();
        }

        // With the same count, the texts are compared pairwise; TextUtils.equals treats two nulls
        // as equal.
        if (!freqLabelsChanged) {
            for (int i = 0; i < bandFrequencyLabels.length; i++) {
                if (!TextUtils.equals(mBandFrequencyLabels[i], bandFrequencyLabels[i])) {
                    freqLabelsChanged = true;
                    break;
                }
            }
        }

        if (freqLabelsChanged) {
            mBandFrequencyLabels = bandFrequencyLabels;
            mBandSteps = new int[bandFrequencyLabels.length];
            invalidateContent();
        }

        // updateKnobViews resizes the knob array before updateKnobCenterXPositions indexes it with
        // the new count.
        if (bandCountChanged) {
            mContentView.updateKnobViews(mBandSteps, false);
            mContentView.updateKnobCenterXPositions(getBandCenterXPositions());
        }
    }

    /**
     * Delegates to ContentView.setBandSteps, which checks the length and animates only the knobs
     * whose step differs.
     */
    public void setBandSteps(int[] value) {
        mContentView.setBandSteps(value);
    }

    public void setMinStep(int value) {
        if (mMinStep == value) {
            return;
        }

        mMinStep = value;
        invalidateContent();
    }

    public void setMaxStep(int value) {
        if (mMaxStep == value) {
            return;
        }

        mMaxStep = value;
        invalidateContent();
    }

    public void setOnBandStepChangedListener(OnBandStepChangedListener listener) {
        mListener = listener;
    }

    private int getNumberOfBands() {
        return mBandSteps.length;
    }

    public boolean isZoomSupported() {
        return mZoomSupported;
    }

    /**
     * The zoom state is held in ContentView; getCoordinator reads it to pick the zoom rate.
     */
    public boolean isZoomed() {
        return mContentView.isZoomed();
    }

    /**
     * Does nothing when zoom is not supported; otherwise it zooms around the band last centered by
     * a scroll or zoom-in, or the middle band if there is none.
     */
    public void setZoomed(boolean zoomed, boolean animated) {
        if (isZoomSupported()) {
            mContentView.setZoomed(zoomed, animated);
        }
    }

    /**
     * Returns null when zoom is unsupported; otherwise the bundle holds the zoom flag and the
     * remembered center band.
     */
    public Bundle getZoomState() {
        return isZoomSupported() ? mContentView.getZoomState() : null;
    }

    public void restoreZoomState(Bundle bundle) {
        if (isZoomSupported()) {
            mContentView.restoreZoomState(bundle);
        }
    }

    /**
     * True only in knob-dragging mode, not during a stroke or a scroll.
     */
    public boolean isDragging() {
        return mOnTouchListener.mControlMode == ControlMode.KnobDragging;
    }

    /**
     * Resizes the layout params of the existing knobs; zoomed knobs get their width from setZoomed
     * instead.
     */
    public void setKnobWidth(int width) {
        if (mKnobWidth == width) {
            return;
        }

        mKnobWidth = width;

        mContentView.updateKnobWidth();
        invalidateContent();
    }

    public void setZoomedKnobWidth(int zoomedKnobWidth) {
        if (mZoomedKnobWidth == zoomedKnobWidth) {
            return;
        }

        mZoomedKnobWidth = zoomedKnobWidth;
        invalidateContent();
    }

    public void setGraduationLineSize(int graduationLineSize) {
        if (mGraduationLineSize == graduationLineSize) {
            return;
        }

        mGraduationLineSize = graduationLineSize;
        invalidateContent();
    }

    public void setTextColor(int textColor) {
        if (mTextColor == textColor) {
            return;
        }

        mTextColor = textColor;
        mTextPaint.setColor(mTextColor);
        invalidateContent();
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * One bit per band index; callers pass -1, with all bits set, to mean every band.
     */
    private int createBandIndexMask(int index) {
        return (1 << index);
    }

    /**
     * Geometry for one zoom rate: x positions come from the band interval and inset, and y
     * positions from the step interval around the middle of the graph. Subclasses supply the
     * measured values and the shared methods below build on them, so inside a CachedCoordinator
     * the shared methods reuse its memoized inputs.
     */
    private abstract class Coordinator {

        public boolean isZoomSupported() {
            return EqualizerGraphView.this.isZoomSupported();
        }

        public abstract float getGraphHeight();

        protected abstract float getContentVisibleWidth();

        public abstract float getContentWidth();

        protected abstract float getZoomRate();

        protected abstract int getNumberOfVisibleBands();

        public abstract float getInsetX();

        public abstract float getBandInterval();

        public abstract float getStepInterval();

        /**
         * Bands start one interval in from the inset, so n bands split the usable width into n + 1
         * gaps. Example: visible width 400, inset 0, 3 bands, unzoomed: the interval is 100 and
         * the centers are 100, 200 and 300.
         */
        public float getBandCenterX(int index) {
            return getBandInterval() * (index + 1) + getInsetX();
        }

        /**
         * This function calculats the center Y coordinate of a knob.
         */
        public float getKnobCenterY(int step) {
            // Step 0 sits on the middle line and positive steps go up. Example: a graph height of
            // 260 with steps -6..6 gives 13 slots of 20 px, so step 6 is at 130 - 120 = 10.
            return getGraphHeight() / 2 - getStepInterval() * step;
        }

        protected abstract int getScrollMinX();

        protected abstract int getScrollMaxX();

        /**
         * Without zoom support the content never scrolls, so x is used as it is; otherwise the
         * current scroll is added and the minimum scroll position subtracted.
         */
        public float translateTouchX(float x) {
            if (!isZoomSupported()) {
                return x;
            }
            return x + getScrollX() - getScrollMinX();
        }

        public int getScrollX() {
            return mContentView.getScrollX();
        }

        /**
         * Every scroll write goes through clampScrollX, which keeps scroll between getScrollMinX
         * and getScrollMaxX.
         */
        public void setScrollX(int x) {
            mContentView.setScrollX(clampScrollX(x));
        }

        /**
         * Picks the band to center after a scroll. It rounds the scrolled distance in band
         * intervals to find the band at the left edge, moves one band against a fling faster than
         * 40 px/s, adds half the visible band count, and clamps to the bands that can be centered.
         * Example: interval 177, 2 bands visible, scrollX 180 px past the minimum, no velocity:
         * round(1.02) = 1, plus 1 gives band 2.
         */
        public ScrollEndPositionInfo calculateScrollEndPosition(int scrollX, float velocity) {
            int centerBandIndex = Math.round((scrollX - getScrollMinX()) / getBandInterval());
            if (Math.abs(velocity) > 40) {
                // A positive velocity means the finger moved right, which lowers scrollX, so the
                // target moves to a lower band.
                centerBandIndex += velocity > 0 ? -1 : 1;
            }
            centerBandIndex += getNumberOfVisibleBands() / 2;
            // When every band fits, both bounds are -1 and so is the result; setScrollX in
            // commitScroll then clamps the matching scroll to the zero-width range.
            centerBandIndex = Math.min(getMiddleBandIndexAtMaxScrollPosition(), Math.max(getMiddleBandIndexAtMinScrollPosition(), centerBandIndex));

            return new ScrollEndPositionInfo(centerBandIndex, getScrollXToPlaceBandAtCenter(centerBandIndex));
        }

        private int clampScrollX(int x) {
            return Math.min(Math.max(getScrollMinX(), x), getScrollMaxX());
        }

        /**
         * Example with the defaults: 37 px * 1.7692307 gives about 65.5 px, which setZoomed
         * truncates to 65.
         */
        public float getZoomedKnobWidth() {
            return mZoomedKnobWidth == 0
                    ? mKnobWidth * mZoomedBandIntervalRate
                    : mZoomedKnobWidth;
        }

        abstract public Coordinator withZoomRate(float zoomRate);

        /**
         * Linear blend: rate 0 gives mInsetX and rate 1 gives mZoomedInsetX.
         */
        protected float getInsetX(float zoomRate) {
            return (mZoomedInsetX - mInsetX) * zoomRate + mInsetX;
        }

        /**
         * The usable width is the visible width minus both insets, widened by the zoom scale and
         * then split into band count + 1 gaps. Example: 400 px visible, no inset, 3 bands: rate 0
         * gives 100, and rate 1 gives 400 * 1.7692307 / 4, about 176.9.
         */
        public float getBandInterval(float zoomRate) {
            final float contentWidth = getContentVisibleWidth() - 2 * getInsetX(zoomRate);

            final float w = zoomRate > 0
                    ? contentWidth * getBandIntervalScaleRate(zoomRate)
                    : contentWidth;

            return w / (getNumberOfBands() + 1);
        }

        /**
         * Goes from 1 at rate 0 to mZoomedBandIntervalRate at rate 1.
         */
        protected float getBandIntervalScaleRate(float zoomRate) {
            return (mZoomedBandIntervalRate - 1) * zoomRate + 1;
        }

        /**
         * Calculates the x value of the scroll position that places a band at the center of the screen.
         * @param bandIndex the index of a band
         * @return the x value of the scroll position
         */
        public float getScrollXToPlaceBandAtCenter(int bandIndex) {
            // Truncates to int but returns a float, so callers cast again for scroll values.
            return (int) (getBandCenterX(bandIndex) - getContentVisibleWidth() / 2);
        }

        public float[] getBandCenterXPositions()
        {
            return getBandCenterXPositions(new float[getNumberOfBands()]);
        }

        /**
         * Fills result in place; it must have room for the current band count.
         */
        public float[] getBandCenterXPositions(float[] result)
        {
            final int numBands = getNumberOfBands();

            for (int i = 0; i < numBands; ++i) {
                result[i] = getBandCenterX(i);
            }

            return result;
        }

        /**
         * Returns -1 when all bands fit on screen, meaning there is no scroll range; otherwise it
         * returns the band centered when scrolled fully left. Example: 2 visible bands gives band
         * 1.
         */
        protected int getMiddleBandIndexAtMinScrollPosition() {
            final int numBandsOnScreen = getNumberOfVisibleBands();
            if (numBandsOnScreen >= getNumberOfBands()) {
                return -1;
            }

            return 0 + numBandsOnScreen / 2;
        }

        /**
         * Mirror of the minimum: with 7 bands and 2 visible, band 6 - 1 = 5 is centered at full
         * right scroll.
         */
        protected int getMiddleBandIndexAtMaxScrollPosition() {
            final int numBandsOnScreen = getNumberOfVisibleBands();
            final int numBands = getNumberOfBands();
            if (numBandsOnScreen >= numBands) {
                return -1;
            }

            return (numBands - 1) - numBandsOnScreen / 2;
        }
    }

    /**
     * Result of a scroll snap: the band to center and the scroll x that centers it.
     */
    private static final class ScrollEndPositionInfo {
        final int centerBandIndex;
        final float scrollX;

        private ScrollEndPositionInfo(int centerBandIndex, float scrollX) {
            this.centerBandIndex = centerBandIndex;
            this.scrollX = scrollX;
        }
    }

    /**
     * Computes each value on demand from the live view sizes, paints and fields, at one fixed zoom
     * rate.
     */
    private class CoordinatorDynamic extends Coordinator {
        private final float zoomRate;

        CoordinatorDynamic(float zoomRate) {
            this.zoomRate = zoomRate;
        }

        /**
         * Returns this for an unchanged rate, so the unzoomed case allocates nothing.
         */
        public Coordinator withZoomRate(float zoomRate) {
            if (zoomRate == this.zoomRate) {
                return this;
            }
            return new CoordinatorDynamic(zoomRate);
        }

        protected float getZoomRate() {
            return zoomRate;
        }

        @Override
        public float getGraphHeight() {
            // The label strip below the graph is the top margin plus the text size plus the font's
            // bottom extent; the graph takes the rest of the view height.
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            return getHeight() - mTextMarginTop - mTextPaint.getTextSize() - fm.bottom;
        }

        @Override
        public float getInsetX() {
            return getInsetX(getZoomRate());
        }

        @Override
        public float getBandInterval() {
            // Without zoom support the rate is ignored and the bands always fill the visible
            // width.
            if (!isZoomSupported()) {
                return getBandInterval(0);
            }
            return getBandInterval(getZoomRate());
        }

        @Override
        public float getStepInterval() {
            // One slot per step, with min and max included, so the extreme steps sit half a slot
            // inside the graph edges.
            return getGraphHeight() / (mMaxStep - mMinStep + 1);
        }

        @Override
        protected float getContentVisibleWidth() {
            // The visible width is the content view width, which is the outer width minus the two
            // 1 px margins.
            return mContentView.getWidth();
        }

        @Override
        public float getContentWidth() {
            if (!isZoomSupported()) {
                return getContentVisibleWidth();
            }
            // Full scrollable width: all gaps plus both insets. At rate 0 this works out to the
            // visible width.
            return getBandInterval() * (getNumberOfBands() + 1) + getInsetX() * 2;
        }

        private float getContentInvisibleWidth() {
            if (!isZoomSupported()) {
                return 0.0f;
            }
            return getContentWidth() - getContentVisibleWidth();
        }

        @Override
        protected int getNumberOfVisibleBands() {
            // Counts whole intervals that fit. Example: 400 / 176.9 floors to 2.
            return (int) Math.floor(getContentVisibleWidth() / getBandInterval());
        }

        @Override
        protected int getScrollMinX() {
            // The scroll range is zero when zoom is unsupported or all bands fit; otherwise its
            // bounds are the scroll values that center the first and last bands that can be
            // centered.
            if (!isZoomSupported()) {
                return 0;
            }
            final int centerBandIndex = getMiddleBandIndexAtMinScrollPosition();
            if (centerBandIndex < 0) {
                return 0;
            }
            return (int) getScrollXToPlaceBandAtCenter(centerBandIndex);
        }

        @Override
        protected int getScrollMaxX() {
            if (!isZoomSupported()) {
                return 0;
            }

            final int centerBandIndex = getMiddleBandIndexAtMaxScrollPosition();
            if (centerBandIndex < 0) {
                return 0;
            }

            return (int) getScrollXToPlaceBandAtCenter(centerBandIndex);
        }
    }

    /**
     * Memoizes each measured value on its first request behind a sentinel (NaN for floats, an
     * extreme int for ints), so one instance holds the sizes as they were when each value was
     * first read. Methods it does not override, such as getBandCenterX, run on top of these cached
     * inputs.
     */
    private class CachedCoordinator extends Coordinator {
        final Coordinator coordinator;

        private final float zoomRate;
        private float graphHeight = Float.NaN;
        private float bandInterval = Float.NaN;
        private float contentVisibleWidth = Float.NaN;
        private float insetX = Float.NaN;
        private float stepInterval = Float.NaN;
        private int scrollMinX = Integer.MAX_VALUE;
        private int scrollMaxX = Integer.MIN_VALUE;
        private int numBandsOnScreen = Integer.MIN_VALUE;
        private float contentWidth = Float.NaN;

        CachedCoordinator(Coordinator coordinator) {
            this.coordinator = coordinator;
            // The zoom rate is copied once; withZoomRate wraps a fresh coordinator, so one cache
            // never mixes rates.
            this.zoomRate = coordinator.getZoomRate();
        }

        public Coordinator withZoomRate(float zoomRate) {
            return new CachedCoordinator(coordinator.withZoomRate(zoomRate));
        }

        protected float getZoomRate() {
            return this.zoomRate;
        }

        private boolean needsRecalculate(float value) {
            return Float.isNaN(value);
        }

        @Override
        public float getGraphHeight() {
            if (needsRecalculate(this.graphHeight)) {
                this.graphHeight = coordinator.getGraphHeight();
            }
            return this.graphHeight;
        }

        @Override
        public float getBandInterval() {
            if (needsRecalculate(this.bandInterval)) {
                this.bandInterval = coordinator.getBandInterval();
            }
            return this.bandInterval;
        }

        @Override
        protected float getContentVisibleWidth() {
            if (needsRecalculate(this.contentVisibleWidth)) {
                this.contentVisibleWidth = coordinator.getContentVisibleWidth();
            }
            return this.contentVisibleWidth;
        }

        @Override
        public float getInsetX() {
            if (needsRecalculate(this.insetX)) {
                this.insetX = coordinator.getInsetX();
            }
            return this.insetX;
        }

        @Override
        public float getStepInterval() {
            if (needsRecalculate(this.stepInterval)) {
                this.stepInterval = coordinator.getStepInterval();
            }
            return this.stepInterval;
        }

        @Override
        protected int getScrollMinX() {
            if (this.scrollMinX == Integer.MAX_VALUE) {
                this.scrollMinX = coordinator.getScrollMinX();
            }
            return this.scrollMinX;
        }

        @Override
        protected int getScrollMaxX() {
            if (this.scrollMaxX == Integer.MIN_VALUE) {
                this.scrollMaxX = coordinator.getScrollMaxX();
            }
            return this.scrollMaxX;
        }

        @Override
        protected int getNumberOfVisibleBands() {
            if (this.numBandsOnScreen == Integer.MIN_VALUE) {
                this.numBandsOnScreen = coordinator.getNumberOfVisibleBands();
            }
            return this.numBandsOnScreen;
        }

        @Override
        public float getContentWidth() {
            if (needsRecalculate(this.contentWidth)) {
                this.contentWidth = coordinator.getContentWidth();
            }
            return this.contentWidth;
        }
    }

    /**
     * Layer that scrolls when zoomed. It draws the graduations, labels and drag crosshair, owns
     * the knob views, and runs the zoom and knob animations.
     */
    private class ContentView extends RelativeLayout {
        /**
         * Band centered by the last committed scroll or zoom-in, or -1; it is used to re-center
         * after a resize or a restored zoom.
         */
        private int mLastCenterBandIndex = -1;
        private AnimatorSet mCurrentZoomAnimator;
        private Animator mCurrentKnobAnimator;
        private boolean mZoomed;
        /**
         * Reusable buffer for the endpoints of the graduation lines; it is dropped on every
         * invalidate so it is rebuilt at the right size.
         */
        private FloatBuffer mBuffer;
        private KnobView[] mKnobViews = new KnobView[0];

        public ContentView(Context context) {
            super(context);

            init(context);
        }

        private void init(Context context) {
            setWillNotDraw(false);
        }

        @Override
        public void invalidate() {
            mBuffer = null;
            super.invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            invalidateBandCenterXPositions();
            updateKnobYPositions(mBandSteps, false);
            updateKnobCenterXPositions(getBandCenterXPositions());
            restoreLastScrollPosition();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Graduations and labels are drawn in content coordinates; the crosshair is drawn
            // after shifting the canvas by the minimum scroll position.
            final Coordinator coord = getCoordinator();

            onDrawGraduations(canvas);

            final float totalW = coord.getContentWidth();
            final float h = coord.getGraphHeight();

            canvas.translate(coord.getScrollMinX(), 0);

            final int numBands = mBandFrequencyLabels.length;

            // Crosshair: a horizontal line across the full content width at the knob's step, and a
            // vertical line at the band center that spans the graph height.
            if (mDraggingBandIndex >= 0 && mDraggingBandIndex < numBands) {
                final float centerX = coord.getBandCenterX(mDraggingBandIndex);
                final float centerY = coord.getKnobCenterY(mBandSteps[mDraggingBandIndex]);
                canvas.drawLine(0, centerY, totalW, centerY, mDraggingLinePaint);
                canvas.drawLine(centerX, 1, centerX, h - 2, mDraggingLinePaint);
            }

        }

        /**
         * For each band, short ticks at every step except 0, which the middle line already marks,
         * are queued into one buffer and drawn with a single drawLines call; the band's label is
         * drawn below the graph.
         */
        private void onDrawGraduations(Canvas canvas) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            final int numBands = mBandFrequencyLabels.length;
            final Coordinator coord = getCoordinator();
            final float h = coord.getGraphHeight();
            final float stepInterval = coord.getStepInterval();
            // fm.top is negative, so the baseline sits below the graph by the margin plus the
            // font's top extent.
            final float labelY = mTextMarginTop + h - fm.top;
            final float[] centerXPositions = getBandCenterXPositions();
            final FloatBuffer buffer = getBuffer();

            for (int i = 0; i < numBands; i++) {
                final float centerX = centerXPositions[i];

                for (int j = mMaxStep; j >= mMinStep; j--) {
                    if (j == 0) {
                        continue;
                    }

                    final float y = h / 2 - j * stepInterval;
                    // Each tick is one segment of four floats, mGraduationLineSize wide and
                    // centered on the band; the size is halved with integer division.
                    buffer.put(centerX - mGraduationLineSize / 2).put(y);
                    buffer.put(centerX + mGraduationLineSize / 2).put(y);
                }

                // Example with mTextDisplayStep 2: bands 0, 2 and 4 use the text color alpha,
                // while bands 1 and 3 use the secondary alpha, which is 0 unless zoomed.
                final int alpha = i % mTextDisplayStep == 0
                        ? Color.alpha(getTextColor())
                        : getSecondaryTextAlpha();

                if (alpha > 0) {
                    // This changes the shared text paint, which keeps the last alpha set here.
                    mTextPaint.setAlpha(alpha);
                    canvas.drawText(mBandFrequencyLabels[i].toString(), centerX, labelY, mTextPaint);
                }
            }

            // array() hands over the whole backing array, which getBuffer sized.
            canvas.drawLines(buffer.array(), mGraduationPaint);
        }

        private FloatBuffer getBuffer() {
            // Per band, the steps mMinStep..mMaxStep minus step 0 give mMaxStep - mMinStep ticks
            // of 4 floats. Example: steps -6..6 with 10 bands gives 12 * 4 * 10 = 480 floats.
            final int capacity = (mBandFrequencyLabels.length) * (mMaxStep - mMinStep) * 4;
            if (mBuffer == null || mBuffer.capacity() < capacity) {
                mBuffer = FloatBuffer.allocate(capacity);
            }
            // rewind resets the write position, so put starts again at index 0.
            mBuffer.rewind();

            return mBuffer;
        }

        private void updateKnobViews(int[] bandSteps, boolean animated) {
            updateKnobViews(bandSteps, animated, -1);
        }

        /**
         * Grows or shrinks the knob children to bandSteps.length, then sets the y of the bands in
         * changedBandMask. New knobs are laid out at the left edge and centered vertically; setX
         * and translationY move them from there.
         */
        private void updateKnobViews(int[] bandSteps, boolean animated, int changedBandMask) {
            final int oldNumKnobs = mKnobViews.length;
            final int newNumKnobs = bandSteps.length;
            if (oldNumKnobs > newNumKnobs) {
                for (int i = newNumKnobs; i < oldNumKnobs; i++) {
                    final KnobView view = mKnobViews[i];
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The array is truncated after the extra knobs have been removed from the layout.
                mKnobViews = Arrays.copyOf(mKnobViews, newNumKnobs);
            } else if (oldNumKnobs < newNumKnobs) {
                mKnobViews = Arrays.copyOf(mKnobViews, newNumKnobs);
                for (int i = oldNumKnobs; i < newNumKnobs; i ++) {
                    final KnobView view = new KnobView(getContext());
                    LayoutParams layoutParams =
                            new LayoutParams(mKnobWidth, mKnobHeight);
                    layoutParams.addRule(ALIGN_PARENT_LEFT, 1);
                    layoutParams.addRule(CENTER_VERTICAL, 1);
                    addView(view, layoutParams);
                    mKnobViews[i] = view;
                }
            }


            updateKnobYPositions(bandSteps, animated, changedBandMask);
        }

        private void updateKnobWidth() {
            for (KnobView knob : mKnobViews) {
                LayoutParams layoutParams =
                        (LayoutParams) knob.getLayoutParams();
                layoutParams.width = mKnobWidth;
                knob.setLayoutParams(layoutParams);
            }
        }

        private void updateKnobYPositions(int[] bandSteps, boolean animated) {
            updateKnobYPositions(bandSteps, animated, -1);
        }

        /**
         * A knob is laid out at the vertical middle of this view, which lies (height -
         * graphHeight) / 2 below the middle of the graph. offsetY lifts it by that amount, and
         * each step raises it by one step interval. Example: height 300, graph 260, step interval
         * 20, step 3: offset -20, y = -60 - 20 = -80, so the knob center is at 150 - 80 = 70,
         * which is 130 - 60 on the graph.
         */
        private void updateKnobYPositions(int[] bandSteps, boolean animated, int changedBandMask) {
            final Coordinator coordinator = getCachedCoordinator();
            final float unitInterval = coordinator.getStepInterval();
            // Not positive before layout; onSizeChanged places the knobs later.
            if (unitInterval <= 0) {
                return;
            }

            final float offsetY = - (getHeight() - coordinator.getGraphHeight()) / 2;

            List<Animator> animators = animated ? new ArrayList<Animator>() : null;

            final int numBands = bandSteps.length;

            // A running knob animation jumps to its end first, so knobs outside changedBandMask
            // keep their final values and the new animation starts from settled positions.
            if (mCurrentKnobAnimator != null && mCurrentKnobAnimator.isRunning()) {
                mCurrentKnobAnimator.end();
                mCurrentKnobAnimator = null;
            }

            for (int i = 0; i < numBands; i++) {
                if ((createBandIndexMask(i) & changedBandMask) == 0) {
                    continue;
                }

                final KnobView knobView = mKnobViews[i];
                final float y = - unitInterval * bandSteps[i] + offsetY;
                if (animated) {
                    // With a single value, ObjectAnimator reads the current translationY as the
                    // start.
                    animators.add(ObjectAnimator.ofFloat(knobView, "translationY", y));
                } else {
                    knobView.setTranslationY(y);
                }
            }

            if (animated) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.start();
                mCurrentKnobAnimator = animatorSet;
            }
        }

        /**
         * Copies the values into mBandSteps in place and records a bit for each band that changed,
         * so only those knobs animate. Throws on null or on a length that differs from the band
         * count.
         */
        private void setBandSteps(int[] value) {

            if (value == null) {
                throw new IllegalArgumentException("steps must not be null.");
            }

            if (mBandFrequencyLabels.length != value.length) {
                throw new IllegalArgumentException("steps.length must be equal to mBandFrequencyLabels.length");
            }

            int changedBandMask = 0;
            for (int i = 0; i < value.length; i++) {
                if (mBandSteps[i] != value[i]) {
                    mBandSteps[i] = value[i];
                    changedBandMask |= createBandIndexMask(i);
                }
            }

            if (changedBandMask != 0) {
                updateKnobYPositions(mBandSteps, true, changedBandMask);
            }

            // While a knob is dragged the crosshair follows mBandSteps, so it is redrawn.
            if (mDraggingBandIndex != -1) {
                invalidate();
            }
        }

        /**
         * Zooms around the remembered center band, which may be -1, meaning the middle band.
         */
        private void setZoomed(boolean zoomed, boolean animated) {
            setZoomed(zoomed, animated, mLastCenterBandIndex);
        }

        /**
         * Builds coordinators for the old and new zoom rates, sets mZoomed and ends any running
         * zoom animation. It then moves each knob to its new width and center and the content to
         * its new scroll, either at once or together in one animator set. Zooming in centers
         * centerBandIndex, or the middle band when that is negative; zooming out scrolls to 0.
         */
        private void setZoomed(boolean zoomed, boolean animated, int centerBandIndex) {
            if (mZoomed == zoomed) {
                return;
            }

            final float finalZoomRate = zoomed ? 1.0f : 0.0f;
            final int finalTextAlpha = zoomed ? Color.alpha(getTextColor()) : 0;

            // Coordinator for the zoom state before this change
            final Coordinator orgCoordinator =
                    getCachedCoordinator().withZoomRate(zoomed ? 0.0f : 1.0f);
            final Coordinator zoomedCoordinator =
                    getCachedCoordinator().withZoomRate(finalZoomRate);

            // Set before the work below, so getCoordinator, which drawing and touch use, already
            // reports the target zoom rate.
            mZoomed = zoomed;

            if (mCurrentZoomAnimator != null && mCurrentZoomAnimator.isRunning()) {
                mCurrentZoomAnimator.end();
                mCurrentZoomAnimator = null;
            }

            List<Animator> animators = new ArrayList<>();

            zoomedCoordinator.getBandInterval();
            final int numBands = getNumberOfBands();
            float newScrollX = 0.0f;

            if (zoomed) {
                if (centerBandIndex < 0) {
                    // Example: with 10 bands and no remembered band, band 5 is centered.
                    centerBandIndex = numBands / 2;
                }
                newScrollX = zoomedCoordinator.getScrollXToPlaceBandAtCenter(centerBandIndex);
                mLastCenterBandIndex = centerBandIndex;
            }

            float[] srcIntervals = null;

            if (animated) {
                // animate from the previous zoom state
                srcIntervals = orgCoordinator.getBandCenterXPositions();
            }

            float[] destIntervals = zoomedCoordinator.getBandCenterXPositions();

            for (int i = 0; i < numBands; i++) {
                final KnobView view = mKnobViews[i];
                final float centerX = zoomedCoordinator.getBandCenterX(i);
                // The zoomed width is truncated to whole pixels.
                final int knobWidth = zoomed
                        ? (int) zoomedCoordinator.getZoomedKnobWidth()
                        : mKnobWidth;
                if (animated) {
                    // ObjectAnimator drives KnobView.setLayoutWidth through the layoutWidth
                    // property and reads getLayoutWidth for the start value.
                    animators.add(ObjectAnimator.ofInt(view, "layoutWidth", knobWidth));
                } else {
                    view.setLayoutWidth(knobWidth);
                }
            }

            if (animated) {
                // Interpolates the whole array of centers from the old positions to the new ones;
                // each frame replaces the center cache, redraws and moves the knobs.
                final ValueAnimator knobXPositionsAnimator =
                        ValueAnimator.ofObject(new FloatArrayEvaluator(new float[numBands]),
                                srcIntervals, destIntervals);

                knobXPositionsAnimator.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                                setBandCenterXPositions(
                                        (float[]) updatedAnimation.getAnimatedValue());
                            }
                        });

                animators.add(knobXPositionsAnimator);
                // scrollX animates the View's own scroll property; secondaryTextAlpha goes through
                // the public getter and setter below, which ObjectAnimator finds by name.
                animators.add(ObjectAnimator.ofInt(this, "scrollX", (int) newScrollX));
                animators.add(ObjectAnimator.ofInt(this, "secondaryTextAlpha", finalTextAlpha));
            }  else {
                // Without animation the same end state is applied directly and the content is
                // redrawn.
                setBandCenterXPositions(destIntervals);
                setScrollX((int) newScrollX);
                setSecondaryTextAlpha(finalTextAlpha);
            }

            if (animated) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                mCurrentZoomAnimator = animatorSet;
                animatorSet.setDuration(ZoomAnimationDuration);
                animatorSet.start();
            } else {
                invalidate();
            }
        }

        /**
         * Public so that ObjectAnimator can find the secondaryTextAlpha property on this view;
         * both accessors delegate to the outer view's field.
         */
        public int getSecondaryTextAlpha() {
            return EqualizerGraphView.this.getSecondaryTextAlpha();
        }

        public void setSecondaryTextAlpha(int value) {
            EqualizerGraphView.this.setSecondaryTextAlpha(value);
        }

        /**
         * Replaces the shared center cache, so graduations and labels are drawn at these values
         * until invalidateBandCenterXPositions runs next.
         */
        private void setBandCenterXPositions(float[] value) {
            mBandCenterXPositions = value;
            invalidate();
            updateKnobCenterXPositions(value);
        }

        /**
         * Loops over centerXs.length, so the array must not be longer than mKnobViews.
         */
        private void updateKnobCenterXPositions(float[] centerXs) {
            for (int i = 0; i < centerXs.length; i++) {
                mKnobViews[i].setCenterX(centerXs[i]);
            }
        }

        public boolean isZoomed() {
            return mZoomed;
        }

        public Bundle getZoomState() {
            final ZoomState state = new ZoomState();
            state.zoomed = mZoomed;
            state.centerBandIndex = mLastCenterBandIndex;
            return state.toBundle();
        }

        /**
         * Sets the remembered band before setZoomed, so a zoom-in centers it; if the zoom flag
         * already matches, only the remembered band changes, and a later size change scrolls to
         * it.
         */
        public void restoreZoomState(Bundle bundle) {
            final ZoomState state = ZoomState.fromBundle(bundle);
            mLastCenterBandIndex = state.centerBandIndex;
            setZoomed(state.zoomed, false);
        }

        /**
         * Remembered so that later zoom toggles and size changes re-center the same band.
         */
        public void onCommitScroll(int centerBandIndex) {
            mLastCenterBandIndex = centerBandIndex;
        }

        /**
         * There is nothing to restore until a scroll or zoom-in has centered a band.
         */
        private void restoreLastScrollPosition() {
            if (mLastCenterBandIndex < 0) {
                return;
            }
            setScrollX((int) getCachedCoordinator().getScrollXToPlaceBandAtCenter(mLastCenterBandIndex));
        }
    }

    /**
     * Bundle form of the zoom flag and center band, stored under the keys zoomed and
     * centerBandIndex; missing keys read as not zoomed and -1.
     */
    private static class ZoomState {
        boolean zoomed;
        int centerBandIndex = -1;

        public static ZoomState fromBundle(Bundle bundle) {
            ZoomState state = new ZoomState();
            state.zoomed = bundle.getBoolean("zoomed", false);
            state.centerBandIndex = bundle.getInt("centerBandIndex", -1);
            return state;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("zoomed", zoomed);
            bundle.putInt("centerBandIndex", centerBandIndex);
            return bundle;
        }
    }

    /**
     * Gesture kind, fixed at touch down: dragging one knob, drawing a stroke across bands, or
     * scrolling the zoomed content; None between gestures.
     */
    private enum ControlMode {
        None,
        KnobDragging,
        SingleStroke,
        Scroll,
    };

    /**
     * Turns the content view's touch stream into one gesture mode per touch and keeps the state of
     * each gesture in its fields.
     */
    private class OnTouchListenerImpl implements OnTouchListener {
        private ControlMode mControlMode = ControlMode.None;
        /**
         * Working copy of the steps that a stroke builds; it is handed to the listener at stroke
         * end.
         */
        private int[] mSingleStrokeBandSteps;
        private float mStrokePrevX;
        private float mStrokePrevY;
        /**
         * Scroll state: the touch and scroll at touch down, the previous sample for velocity, and
         * the smoothed velocity in pixels per second.
         */
        private float mScrollInitialTouchX;
        private int mScrollInitialScrollX;
        private float mScrollPrevTouchX;
        private long mScrollPrevEventTime;
        private float mScrollVelocity;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getActionMasked();
            final float x = event.getX();
            final float y = event.getY();

            // Hit testing and strokes use the translated content x; scrolling uses the raw event
            // x, because it works from finger travel.
            final float translatedX = getCoordinator().translateTouchX(x);

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(v, translatedX, y, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return onTouchUp(v, translatedX, y, event);
            // Every other action, move included, goes to onTouchMove, which returns false when no
            // gesture is active.
            default:
                return onTouchMove(v, translatedX, y, event);
            }
        }

        /**
         * A drag reports its end and then the step change for its band; a stroke applies the last
         * point and hands over its steps; a scroll applies the last point and snaps to a band.
         * Cancel ends a gesture the same way.
         */
        private boolean onTouchUp(View v, float x, float y, MotionEvent event) {
            switch (mControlMode) {
            case KnobDragging:
                mControlMode = ControlMode.None;

                if (mDraggingBandIndex != -1) {
                    if (mListener != null) {
                        mListener.onBandDraggingEnd(mDraggingBandIndex, mBandSteps[mDraggingBandIndex]);
                        mListener.onBandStepChanged(mDraggingBandIndex, mBandSteps[mDraggingBandIndex]);
                    }
                    mDraggingBandIndex = -1;
                    invalidateContent();
                }
                break;
            case SingleStroke:
                mControlMode = ControlMode.None;
                updateSingleStroke(x, y, mStrokePrevX, mStrokePrevY);
                commitSingleStroke();
                break;
            case Scroll:
                mControlMode = ControlMode.None;
                updateScroll(event.getX(), event.getEventTime());
                commitScroll();
                break;
            default:
                break;
            }

            invalidate();
            // Lets the parent intercept touches again now that the gesture is over.
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }

        /**
         * Hit tests the knobs in band order and starts dragging the first one hit; with no hit, it
         * starts a scroll when zoomed or a stroke otherwise.
         */
        private boolean onTouchDown(View v, float x, float y, MotionEvent event) {
            final Coordinator coordinator = getCachedCoordinator();
            final float knobW = isZoomed()
                    ? coordinator.getZoomedKnobWidth()
                    : mKnobWidth;
            final float knobW_2 = knobW / 2;
            // The full knob height is used vertically to widen the touch area
            final float knobH = mKnobHeight;
            final int bandCount = getNumberOfBands();

            for (int i = 0; i < bandCount; i++) {
                final float centerX = coordinator.getBandCenterX(i);
                final float centerY = coordinator.getKnobCenterY(mBandSteps[i]);

                // The hit box is the knob width across and twice the knob height tall, centered on
                // the knob.
                final RectF rect = new RectF(centerX - knobW_2, centerY - knobH,
                        centerX + knobW_2, centerY + knobH);

                if (rect.contains(x, y)) {

                    mDraggingBandIndex = i;

                    if (mListener != null) {
                        mListener.onBandDraggingStart(mDraggingBandIndex, mBandSteps[mDraggingBandIndex]);
                    }

                    mControlMode = ControlMode.KnobDragging;
                    invalidateContent();
                    break;
                }
            }

            // None here means no knob was hit.
            if (mControlMode == ControlMode.None) {
                if (isZoomed()) {
                    mControlMode = ControlMode.Scroll;
                    beginScroll(event.getX(), event.getEventTime());
                } else {
                    mControlMode = ControlMode.SingleStroke;
                    beginSingleStroke();
                    // Only records the start point; steps change once the finger moves or lifts.
                    updateSingleStroke(x, y);
                }
            }

            // Stops the parent from taking the gesture, for example as its own scroll, while the
            // gesture runs.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        private boolean onTouchMove(View v, float x, float y, MotionEvent event) {
            switch (mControlMode) {
            case KnobDragging:
                {
                    if (mDraggingBandIndex == -1) {
                        return true;
                    }

                    // Unzoomed, moving into another band's slot turns the drag into a stroke from
                    // the current point; zoomed, the drag stays on its band however far x moves.
                    final int bandIndex = calcBandIndex(getCachedCoordinator(), x);
                    if (bandIndex != mDraggingBandIndex && !isZoomed()) {
                        final int oldDraggingBandIndex = mDraggingBandIndex;

                        mDraggingBandIndex = -1;
                        mControlMode = ControlMode.SingleStroke;
                        beginSingleStroke();
                        mStrokePrevX = x;
                        mStrokePrevY = y;
                        updateSingleStroke(mDraggingBandIndex, mBandSteps[oldDraggingBandIndex]);

                        // The old band gets only onBandDraggingEnd here, not onBandStepChanged;
                        // the stroke reports through onSingleStrokeEnd.
                        if (mListener != null) {
                            mListener.onBandDraggingEnd(oldDraggingBandIndex, mBandSteps[oldDraggingBandIndex]);
                        }
                        invalidateContent();
                        return true;
                    }

                    final int newStep = calcBandStep(null, y);

                    // Redraws and notifies only when the rounded step changes, and moves just this
                    // knob, without animation, so it follows the finger.
                    if (newStep != mBandSteps[mDraggingBandIndex]) {
                        mBandSteps[mDraggingBandIndex] = newStep;

                        if (mListener != null) {
                            mListener.onBandDragging(mDraggingBandIndex, newStep);
                        }

                        invalidateContent();

                        mContentView.updateKnobYPositions(mBandSteps, false, createBandIndexMask(mDraggingBandIndex));
                    }
                }
                return true;
            case SingleStroke:
                // Strokes only fill mSingleStrokeBandSteps; the knobs on screen move only if the
                // steps come back through setBandSteps.
                updateSingleStroke(x, y, mStrokePrevX, mStrokePrevY);
                return true;
            case Scroll:
                updateScroll(event.getX(), event.getEventTime());
                return true;
            default:
                return false;
            }
        }

        private void beginSingleStroke() {
            final int numBands = getNumberOfBands();
            // Starts from the current steps, so bands the stroke never crosses keep their values.
            mSingleStrokeBandSteps = Arrays.copyOf(mBandSteps, numBands);

            if (mListener != null) {
                mListener.onSingleStrokeStart();
            }
        }

        private void commitSingleStroke() {
            if (mListener != null) {
                // Passes the working array itself.
                mListener.onSingleStrokeEnd(mSingleStrokeBandSteps);
            }
        }

        /**
         * calcBandIndex returns -1 left of the first band and the band count right of the last,
         * and this pulls both onto the end bands. With no bands the result is -1, which
         * updateSingleStroke(int, int) ignores.
         */
        private int clampedIndex(int index) {
            return Math.min(Math.max(0, index), getNumberOfBands() - 1);
        }

        private void updateSingleStroke(float x, float y) {
            mStrokePrevX = x;
            mStrokePrevY = y;
        }

        /**
         * Sets the step under the finger, then fills any bands skipped between the previous and
         * current sample by linear interpolation of y at each skipped band's center. Example:
         * previous point x = 100, y = 50 on band 0 and current point x = 400, y = 200 on band 3,
         * with centers 100 px apart. Band 1 at x = 200 gets y = 100 and band 2 at x = 300 gets y =
         * 150, and calcBandStep converts each to a step.
         */
        private void updateSingleStroke(float x, float y, float prevX, float prevY) {
            Coordinator coordinator = getCachedCoordinator();
            int clampedPrevBandIndex = clampedIndex(calcBandIndex(coordinator, prevX));
            int clampedBandIndex = clampedIndex(calcBandIndex(coordinator, x));
            int clampedBandStep = calcBandStep(coordinator, y);
            updateSingleStroke(clampedBandIndex, clampedBandStep);
            if (Math.abs(clampedPrevBandIndex - clampedBandIndex) > 1) {
                int lowerBoundBandIndex, upperBoundBandIndex;
                float lowerX, higherX;
                float lowerY, higherY;

                // Orders the two samples by band so the loop always runs upward.
                if (clampedPrevBandIndex <  clampedBandIndex) {
                    lowerBoundBandIndex = clampedPrevBandIndex;
                    upperBoundBandIndex = clampedBandIndex;
                    lowerX = prevX;
                    higherX = x;
                    lowerY = prevY;
                    higherY = y;
                } else {
                    lowerBoundBandIndex = clampedBandIndex;
                    upperBoundBandIndex = clampedPrevBandIndex;
                    lowerX = x;
                    higherX = prevX;
                    lowerY = y;
                    higherY = prevY;
                }

                final float xDelta = higherX - lowerX;
                final float yDelta = higherY - lowerY;

                for (int bandIndex = lowerBoundBandIndex + 1; bandIndex < upperBoundBandIndex; bandIndex++) {
                    final float bandCenterX = coordinator.getBandCenterX(bandIndex);
                    final float interpolatedX = bandCenterX - lowerX;
                    final float interpolatedY = interpolatedX / xDelta * yDelta + lowerY;
                    updateSingleStroke(bandIndex, calcBandStep(coordinator, interpolatedY));
                }
            }

            // The current sample becomes the previous one for the next move.
            mStrokePrevX = x;
            mStrokePrevY = y;
        }

        /**
         * Ignores indices outside the band range.
         */
        private void updateSingleStroke(int clampedBandIndex, int clampedBandStep) {
            if (clampedBandIndex >= 0 && clampedBandIndex < getNumberOfBands()) {
                mSingleStrokeBandSteps[clampedBandIndex] = clampedBandStep;
            }
        }

        private void beginScroll(float x, long time) {
            mScrollInitialTouchX = x;
            mScrollInitialScrollX = getCoordinator().getScrollX();
            mScrollPrevTouchX = x;
            mScrollPrevEventTime = time;
            mScrollVelocity = 0.0f;
        }

        private void updateScroll(float x, long time) {
            // Finger travel is subtracted from the start scroll: moving 30 px left from scroll 200
            // gives 230, before clamping.
            int newScrollX = (int)(mScrollInitialScrollX + mScrollInitialTouchX - x);
            getCoordinator().setScrollX(newScrollX);

            final long elapsed = time - mScrollPrevEventTime;
            if (elapsed > 0) {
                // Exponential smoothing that weights the newest sample by 0.8. Example: starting
                // from 0, moving 10 px in 20 ms gives 500 px/s, smoothed to 400. Samples with no
                // elapsed time are skipped to avoid dividing by zero.
                mScrollVelocity = (float) (mScrollVelocity * (1.0 - 0.8f)
                        + ((x - mScrollPrevTouchX) / (elapsed / 1000.0f)) * 0.8f);
                mScrollPrevEventTime = time;
                mScrollPrevTouchX = x;
            }
        }

        /**
         * Snaps to the band chosen from the final scroll and velocity and remembers it as the
         * center band.
         */
        private void commitScroll() {
            ScrollEndPositionInfo endInfo =
                    getCoordinator().calculateScrollEndPosition(getCoordinator().getScrollX(), mScrollVelocity);
            getCoordinator().setScrollX((int) endInfo.scrollX);
            mContentView.onCommitScroll(endInfo.centerBandIndex);
        }

        /**
         * Each band owns one band interval of x centered on it. Example: interval 100, inset 0:
         * band 0 covers 50..150, so x = 20 gives -1, x = 160 gives 1, and an x past the last slot
         * gives the band count. A null coordinator is replaced by a fresh cached one.
         */
        private int calcBandIndex(Coordinator coordinator, float x) {
            if (coordinator == null) {
                coordinator = getCachedCoordinator();
            }

            final float knobW_2 = coordinator.getBandInterval() / 2;
            final int bandCount = getNumberOfBands();

            int bandIndex;

            for (bandIndex = 0; bandIndex < bandCount; bandIndex++) {
                final float centerX = coordinator.getBandCenterX(bandIndex);
                final float leftX = centerX - knobW_2;
                final float rightX = centerX + knobW_2;

                if (x < leftX) {
                    return bandIndex - 1;
                }

                if (x <= rightX) {
                    return bandIndex;
                }
            }

            return bandIndex;
        }

        /**
         * Inverse of getKnobCenterY, rounded and clamped. Example: graph 260 with interval 20: y =
         * 70 gives (130 - 70) / 20 = 3, and y = -50 gives 9, which is clamped to 6.
         */
        private int calcBandStep(Coordinator coordinator, float y) {
            if (coordinator == null) {
                coordinator = getCachedCoordinator();
            }

            final float h = coordinator.getGraphHeight();
            final float centerY = h / 2;
            final float stepInterval = coordinator.getStepInterval();

            final int step = Math.min(mMaxStep, Math.max(mMinStep,
                    Math.round((centerY - y) / stepInterval)));

            return step;
        }
    }

    /**
     * Rounded rectangle for one band, positioned by its center x so that width changes keep it
     * centered.
     */
    private class KnobView extends View {

        /**
         * -1 until setLayoutWidth is called; until then getLayoutWidth falls back to the measured
         * width.
         */
        private int mLayoutWidth = -1;
        /**
         * NaN until the knob is first placed.
         */
        private float mCenterX = Float.NaN;

        public KnobView(Context context) {
            super(context);
            init();
        }

        private void init() {

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Draws a rounded rectangle that fills the view, working out from the center; the half
            // sizes use integer division.
            final float w = getWidth() / 2;
            final float h = getHeight() / 2;

            canvas.translate(w, h);

            final RectF rect = new RectF(-w, -h, w, h);
            canvas.drawRoundRect(rect, mKnobRound, mKnobRound, mKnobPaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // A width change moves the left edge, so the center is applied again to keep the knob
            // on its band.
            super.onSizeChanged(w, h, oldw, oldh);

            if (hasValidCenterX()) {
                setCenterX(mCenterX);
            }
        }

        public int getLayoutWidth() {
            return mLayoutWidth < 0 ? getWidth() : mLayoutWidth;
        }

        /**
         * Setter for the layoutWidth property animated during zoom; it writes the layout params
         * width and requests layout, after which onSizeChanged re-centers the knob.
         */
        public void setLayoutWidth(int value) {
            if (mLayoutWidth == value) {
                return;
            }

            mLayoutWidth = value;
            getLayoutParams().width = value;
            requestLayout();
        }

        private boolean hasValidCenterX() {
            return !Float.isNaN(mCenterX);
        }

        public float getCenterX() {
            return hasValidCenterX() ? mCenterX : 0.0f;
        }

        /**
         * Stores the center and sets the left edge from the current width; before the first layout
         * the width is 0, and onSizeChanged corrects the position once the size is known.
         */
        public void setCenterX(float value) {
            mCenterX = value;
            setX(value - getWidth() / 2.0f);
        }
    }
}
