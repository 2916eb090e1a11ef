/*
 * Draws a frequency-response grid with a set of keyed curves over it, all given as paths in a
 * geometry's canvas points. BackgroundView, a child at index 0, draws the grid; the frame layout
 * then draws the curves over its children in dispatchDraw. Both scale their paths through setScale
 * into a reused path on each draw, so the source paths stay as built and stroke widths apply after
 * scaling. The geometry must be passed both to setGeometry and to the background's setGridPath,
 * since each keeps its own.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.selvedex.alternativeremote.passfiltergraph.FilterGraphGeometry;
import com.selvedex.alternativeremote.passfiltergraph.FilterPathBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pass filter graph: a grid ({@link BackgroundView}) with the speakers' response curves drawn over
 * it. Paths come in canvas points of a {@link FilterGraphGeometry} and are stretched to the view;
 * line widths stay in dp.
 */
public class FilterGraphView extends FrameLayout {

    /**
     * The grid behind the curves.
     */
    public static class BackgroundView extends View {
        private Path[] mGridPaths;
        private FilterGraphGeometry mGeometry;
        private final Paint mPrimaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mSecondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();
        /**
         * Reused for every transformed path so drawing allocates no paths.
         */
        private final Path mScaledPath = new Path();

        public BackgroundView(Context context) {
            this(context, null);
        }

        public BackgroundView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPrimaryPaint.setStyle(Paint.Style.STROKE);
            mPrimaryPaint.setColor(0x80FFFFFF);
            mPrimaryPaint.setStrokeWidth(dp(context, 1f));
            mSecondaryPaint.setStyle(Paint.Style.STROKE);
            mSecondaryPaint.setColor(0x33FFFFFF);
            mSecondaryPaint.setStrokeWidth(dp(context, 0.5f));
        }

        public void setGridPath(FilterPathBuilder.GridPathSpec spec, FilterGraphGeometry geometry) {
            mGeometry = geometry;
            // Index 0 holds the lines drawn with the primary paint, index 1 those drawn with the
            // fainter secondary paint.
            mGridPaths = new FilterPathBuilder(geometry).buildGridPaths(spec);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mGridPaths == null || !setScale(mMatrix, mGeometry, getWidth(), getHeight())) {
                return;
            }
            // Secondary lines go first so the primary ones are painted over them.
            mGridPaths[1].transform(mMatrix, mScaledPath);
            canvas.drawPath(mScaledPath, mSecondaryPaint);
            mGridPaths[0].transform(mMatrix, mScaledPath);
            canvas.drawPath(mScaledPath, mPrimaryPaint);
        }
    }

    private static class Curve {
        Path curve;
        Path fill;
        int color;
        boolean emphasized;
    }

    /**
     * Both are factors on the colour's own alpha, applied by withAlpha, not absolute alphas.
     */
    private static final int FILL_ALPHA = 0x40;
    private static final int DIMMED_ALPHA = 0x66;

    private final BackgroundView mBackgroundView;
    /**
     * Insertion order is the drawing order within each group; replacing a key's curve keeps its
     * place, since the existing entry is updated rather than re-added.
     */
    private final Map<Object, Curve> mCurves = new LinkedHashMap<>();
    private FilterGraphGeometry mGeometry;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final Path mScaledPath = new Path();
    private final float mLineWidth;
    private final float mDimmedLineWidth;

    public FilterGraphView(Context context) {
        this(context, null);
    }

    public FilterGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundView = new BackgroundView(context);
        // Added first so the grid is drawn beneath the curves.
        addView(mBackgroundView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLineWidth = dp(context, 2f);
        mDimmedLineWidth = dp(context, 1f);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    public BackgroundView getBackgroundView() {
        return mBackgroundView;
    }

    /**
     * The geometry the curve paths are built in.
     */
    public void setGeometry(FilterGraphGeometry geometry) {
        mGeometry = geometry;
        invalidate();
    }

    /**
     * Adds or replaces the curve of a key. An emphasised curve is drawn on top, filled and with a
     * wider line; the others are drawn thin and faded.
     */
    public void setCurve(Object key, Path curve, Path fill, int color, boolean emphasized) {
        Curve c = mCurves.get(key);
        if (c == null) {
            c = new Curve();
            mCurves.put(key, c);
        }
        c.curve = curve;
        c.fill = fill;
        c.color = color;
        c.emphasized = emphasized;
        invalidate();
    }

    public void removeCurve(Object key) {
        if (mCurves.remove(key) != null) {
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn over the grid until a geometry is set and the view has a size.
        if (!setScale(mMatrix, mGeometry, getWidth(), getHeight())) {
            return;
        }
        int save = canvas.save();
        // Keeps strokes near the edges from spilling outside the view.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Two passes so every emphasised curve lands on top of every faded one.
        for (Curve c : mCurves.values()) {
            if (!c.emphasized) {
                drawCurve(canvas, c);
            }
        }
        for (Curve c : mCurves.values()) {
            if (c.emphasized) {
                drawCurve(canvas, c);
            }
        }
        canvas.restoreToCount(save);
    }

    private void drawCurve(Canvas canvas, Curve c) {
        if (c.emphasized && c.fill != null) {
            c.fill.transform(mMatrix, mScaledPath);
            mFillPaint.setColor(withAlpha(c.color, FILL_ALPHA));
            canvas.drawPath(mScaledPath, mFillPaint);
        }
        // The curve path is used without a null check, so setCurve needs a non-null curve; fill
        // may be null.
        c.curve.transform(mMatrix, mScaledPath);
        mLinePaint.setColor(c.emphasized ? c.color : withAlpha(c.color, DIMMED_ALPHA));
        // Width is set in screen pixels after the path is scaled, so it does not stretch with the
        // graph.
        mLinePaint.setStrokeWidth(c.emphasized ? mLineWidth : mDimmedLineWidth);
        canvas.drawPath(mScaledPath, mLinePaint);
    }

    private static int withAlpha(int color, int alpha) {
        // Scales the existing alpha: an opaque colour with FILL_ALPHA gets 0x40, one with alpha
        // 0x80 gets 0x80 * 0x40 / 0xFF = 32.
        return Color.argb(Color.alpha(color) * alpha / 0xFF, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Stretches the geometry's canvas onto width x height; false when there is nothing to draw.
     */
    private static boolean setScale(Matrix matrix, FilterGraphGeometry geometry, int width, int height) {
        if (geometry == null || width <= 0 || height <= 0
                || geometry.getCanvasWidth() <= 0 || geometry.getCanvasHeight() <= 0) {
            return false;
        }
        // Non-uniform stretch: a 100 x 50 canvas in a 300 x 200 view scales x by 3 and y by 4.
        matrix.setScale(width / geometry.getCanvasWidth(), height / geometry.getCanvasHeight());
        return true;
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
