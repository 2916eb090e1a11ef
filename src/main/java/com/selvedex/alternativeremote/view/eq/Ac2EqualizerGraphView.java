/*
 * Shows one row of equalizer gain values as a glowing line graph, with up and down buttons and a
 * number for choosing which row, or level, is displayed. The outer layout holds the level, the
 * color and a DataSet; each setter stores its field and calls a matching apply method that pushes
 * that state into the inflated child views. The current level selects a 1-based row of the
 * DataSet, and ContentView animates to it, rebuilding its path, gradients, grid and circle radii
 * on every frame. Button presses are only reported to the listener; the displayed level changes
 * only when setCurrentLevel is called.
 */
package com.selvedex.alternativeremote.view.eq;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields start at Java defaults, so until a setter runs the level is 0 and the graph receives an
 * empty row.
 */
public class Ac2EqualizerGraphView extends RelativeLayout {
    /**
     * Shared empty row returned whenever no DataSet row applies; ContentView compares rows by
     * content, so handing it this array again does nothing.
     */
    private static final int[] EMPTY_DATA = new int[0];

    private ContentView mContentView;
    private Button mLevelUpButton;
    private TextView mCurrentLevelText;
    private Button mLevelDownButton;

    private int mColor;
    private boolean mLevelControlVisible;

    public interface OnEqualizerLevelChangeListener {
        public void onLevelUpButtonClicked();
        public void onLevelDownButtonClicked();
    }
    // レベル変化通知のリスナ
    private OnEqualizerLevelChangeListener mListener;

    // 現在設定されている最大レベル、最小レベル
    private int mMaxLevel = 5;
    /**
     * Read only by syncButtonEnabled to enable the buttons; setCurrentLevel does not clamp the
     * level to this range.
     */
    private int mMinLevel = 1;

    // 現在のレベル
    private int mCurrentLevel;
    // 現在設定されている利得値のデータセット
    private DataSet mContentDataSet;

    /**
     * Rows of gain values, one per level; get takes a 0-based index, so level n is read as get(n -
     * 1).
     */
    public interface DataSet {
        public int size();
        public int[] get(int index);
    }

    public Ac2EqualizerGraphView(Context context) {
        this(context, null);
    }

    public Ac2EqualizerGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.ac2EqualizerGraphViewStyle);
    }

    public Ac2EqualizerGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Only the color attribute is read here; other indices fall through the switch untouched.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ac2EqualizerGraphView, defStyleAttr, 0);

        try {
            final int indexCount = a.getIndexCount();
            for (int i=0 ; i<indexCount ; i++) {
                int attr = a.getIndex(i);
                switch(attr) {
                    case R.styleable.Ac2EqualizerGraphView_color: {   // 色
                        mColor = a.getColor(attr, Color.WHITE);
                        break;
                    }
                }
            }
        } finally {
            a.recycle();
        }

        // inflate view.
        View view = inflate(context, R.layout.widget_ac2_equalizer_graph_view, this);

        // initialize views.
        mContentView = (ContentView) view.findViewById(R.id.content);
        mLevelUpButton = (Button) view.findViewById(R.id.levelUpButton);
        mCurrentLevelText = (TextView) view.findViewById(R.id.currentLevelText);
        mLevelDownButton = (Button) view.findViewById(R.id.levelDownButton);

        // A touch listener rather than a click listener, so the level change is reported as soon
        // as the finger goes down.
        mLevelUpButton.setOnTouchListener(mLevelButtonOnTouchListener);
        mLevelDownButton.setOnTouchListener(mLevelButtonOnTouchListener);

        // apply the field values to views. the values might have been updated via public methods.
        applyContentDataSet();
        applyCurrentLevel();
        applyLevelControlVisible();
        applyColor();
    }

    public ContentView getContentView() {
        return mContentView;
    }

    public void setOnEqualizerLevelChangeListener(OnEqualizerLevelChangeListener listener) {
        mListener = listener;
    }

    /**
     * No range check: a level below 1 or above the DataSet size makes the graph show an empty row.
     */
    public void setCurrentLevel(int level) {

        if(mCurrentLevel == level) {
            return;
        }

        mCurrentLevel = level;
        applyCurrentLevel();
    }

    private void applyCurrentLevel() {
        if(mCurrentLevelText != null) {
            mCurrentLevelText.setText(String.valueOf(mCurrentLevel));
        }

        if(mContentView != null) {
            // Animated, so switching levels slides the curve and circles from the old row to the
            // new one.
            mContentView.setValues(getCurrentLevelDataSet(), true);
        }

        syncButtonEnabled();
    }

    /**
     * Maps the 1-based level to a row: with five rows, level 3 returns get(2), while level 0 or 6
     * returns the empty row.
     */
    private int[] getCurrentLevelDataSet() {

        if(mContentDataSet == null) {
            return EMPTY_DATA;
        }

        if(mCurrentLevel < 1) {
            return EMPTY_DATA;
        }

        if(mCurrentLevel > mContentDataSet.size()) {
            return EMPTY_DATA;
        }

        return mContentDataSet.get(mCurrentLevel - 1);
    }

    public void setContentDataSet(DataSet dataSet) {
        // A DataSet that does not override equals is compared by identity, so passing the same
        // instance again after changing its rows is ignored.
        if(mContentDataSet != null && mContentDataSet.equals(dataSet)) {
            return;
        }

        mContentDataSet = dataSet;
        applyContentDataSet();
    }

    private void applyContentDataSet() {

        if(mContentView != null) {
            // Uses the current level, so a new DataSet immediately shows its row for that level.
            mContentView.setValues(getCurrentLevelDataSet(), true);
        }
    }

    public void setLevelControlVisible(boolean visible) {
        if(mLevelControlVisible == visible) {
            return;
        }

        mLevelControlVisible = visible;
        applyLevelControlVisible();
    }

    private void applyLevelControlVisible() {
        ViewUtil.setVisibility(mLevelControlVisible ? View.VISIBLE : View.GONE,
                mLevelUpButton, mCurrentLevelText, mLevelDownButton
        );
    }

    public void setColor(int color) {
        if(mColor == color) {
            return;
        }

        mColor = color;
        applyColor();
    }

    private void applyColor() {
        if(mCurrentLevelText != null) {
            mCurrentLevelText.setTextColor(mColor);
        }

        if(mContentView != null) {
            mContentView.setColor(mColor);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The buttons are recomputed rather than set directly so the level limits still apply
        // after re-enabling.
        super.setEnabled(enabled);

        ViewUtil.setEnabled(enabled, mContentView, mCurrentLevelText);
        syncButtonEnabled();
    }

    private void syncButtonEnabled() {

        // Example: enabled at level 5 with max 5 disables only the up button; at level 1 only the
        // down button is disabled.
        final boolean enabled = isEnabled();

        ViewUtil.setEnabled(
                enabled && mCurrentLevel < mMaxLevel,
                mLevelUpButton
        );
        ViewUtil.setEnabled(
                enabled && mCurrentLevel > mMinLevel,
                mLevelDownButton
        );
    }

    private OnTouchListener mLevelButtonOnTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only finger-down is handled; moves and releases pass straight through.
            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    if(mListener != null){
                        if(v == mLevelUpButton){
                            mListener.onLevelUpButtonClicked();
                        }else if(v == mLevelDownButton){
                            mListener.onLevelDownButtonClicked();
                        }
                    }
                    v.refreshDrawableState();
                    break;
                }
            }

            // Returning false lets the button's own touch handling carry on, so its pressed state
            // and click behave normally.
            return false;
        }
    };

    /**
     * Draws the graph itself: a translucent box, an optional grid, a polyline through every value
     * drawn in three layered strokes with a horizontal fade, and translucent circles at five fixed
     * value positions whose radii grow with the value there.
     */
    public static class ContentView extends View {

        /**
         * Must match the lengths of mStrokeWidths and mStrokeAlphas, which are indexed by stroke
         * number.
         */
        private static final int STROKE_NUM = 3;
        /**
         * Must match the length of mCircleXSteps, whose entries are looked up by circle number.
         */
        private static final int CIRCLE_NUM = 5;

        // Size of circle i level 0
        private float mBaseCircleSize;

        // Color of chart
        private int mColor;

        // 初期値
        private int[] mValues = new int[0];

        private boolean mDrawGridline = false;

        // ストローク幅, レベル2, 1, 0の順
        private int[] mStrokeWidths = new int[]{10, 4, 2};

        // 各レベルのアルファ値
        private int[] mStrokeAlphas = new int[] {76, 127, 255};    //#4C, #7F, #FFで透明度をつける

        // 丸を描画する値のインデックス
        private final int[] mCircleXSteps = new int[] {12, 23, 33, 43, 54};

        // Y方向の1段あたりの値
        private int mStepFactorY= 100;
        private int mMax = 16;
        private int mMin = -2;

        private final RectF mBoxRect = new RectF();
        private final Paint mBoxPaint = new Paint();

        // グリッド格子描画用
        private Paint mGridlinePaint = new Paint();
        private PointF mGridlineStart = new PointF();
        private PointF mGridlineEnd = new PointF();
        private float[] mGridlinePositionX;
        private float[] mGridlinePositionY;

        // 利得値表示:マルチシートローク表示用の線表示
        private final Path mStrokePath = new Path();
        private final Paint[] mStrokePaints = new Paint[STROKE_NUM];
        private final LinearGradient[] mStrokeGradients = new LinearGradient[STROKE_NUM];

        // 利得値表示:マルチシートローク表示用のポイント円表示
        private final Paint mCirclePaint = new Paint();
        /**
         * Each point stays null until some values array reaches its index, and onDraw skips null
         * points.
         */
        private final PointF[] mCirclePoints = new PointF[CIRCLE_NUM];           //!< 5個だけどつかうよ、つかわないよ
        private final float[] mCircleRadius = new float[CIRCLE_NUM];                  //!< 5個だけどつかうよ、つかわないよ

        public ContentView(Context context) {
            this(context, null);
        }

        public ContentView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context, attrs, defStyleAttr);
        }

        private void init(Context context, AttributeSet attrs, int defStyleAttr) {

            // Defaults applied first so the attributes below only override what they set.
            mColor = Color.parseColor("#90FF00");           // color default value
            mValues = new int[0];                           // value default value

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ac2EqualizerGraphView_ContentView, defStyleAttr, 0);

            try {
                final int indexCount = a.getIndexCount();
                for (int i=0 ; i<indexCount ; i++) {
                    int attr = a.getIndex(i);
                    switch(attr) {
                        case R.styleable.Ac2EqualizerGraphView_ContentView_baseCircleSize:     // ベースの円の大きさ
                        {
                            mBaseCircleSize = a.getDimension(attr,300.0f);
                            break;
                        }
                        case R.styleable.Ac2EqualizerGraphView_ContentView_circleColor:      // 色
                        {
                            mColor = a.getColor(attr, Color.WHITE);
                            break;
                        }
                        case R.styleable.Ac2EqualizerGraphView_ContentView_values:    // 初期値
                        {
                            final int resourceId = a.getResourceId(attr, 0);
                            // A zero resource id means the attribute did not name an array, so the
                            // empty default is kept.
                            if (resourceId > 0) {
                                mValues = context.getResources().getIntArray(resourceId);
                            }
                            break;
                        }
                    }
                }
            } finally {
                a.recycle();
            }

            final Resources resources = getResources();
            mStrokeWidths[0] = resources.getDimensionPixelSize(R.dimen.widget_ac2_equalizer_graph_content_stroke_width_0_13px);
            mStrokeWidths[1] = resources.getDimensionPixelSize(R.dimen.widget_ac2_equalizer_graph_content_stroke_width_1_7px);
            mStrokeWidths[2] = resources.getDimensionPixelSize(R.dimen.widget_ac2_equalizer_graph_content_stroke_width_2_5px);

            // グリッド格子描画用パラメータ
            mGridlinePaint.setStyle(Paint.Style.STROKE);
            mGridlinePaint.setAntiAlias(true);
            mGridlinePaint.setColor(Color.parseColor("#20FFFFFF"));
            mGridlinePaint.setStrokeWidth(1.0f);

            mBoxPaint.setStrokeWidth(0);

            // マルチストローク描画初期化
            for (int i = 0; i < mStrokePaints.length; i++) {
                Paint p = new Paint();
                p.setStyle(Paint.Style.STROKE);
                p.setAntiAlias(true);
                p.setDither(true);
                p.setStrokeCap(Paint.Cap.SQUARE);
                p.setStrokeJoin(Paint.Join.ROUND);
                mStrokePaints[i] = p;
            }
            // Needs the paints created by the loop above and the widths read from resources.
            updateStrokePaints();

            // 頂点丸描画の初期化
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setAntiAlias(true);
            // Circles use the chart color at alpha 0x33, so they stay faint under the line.
            mCirclePaint.setColor(Color.argb(0x33, Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

	        //背景を黒にする
            mBoxPaint.setStyle(Paint.Style.FILL);
            // ARGB: A=128=半透明, R=0, G=0, B=0, 背景のグラフィカルタイムイコライザの色
            mBoxPaint.setColor(Color.argb(0x80, 0x00, 0x00, 0x00));
            // mBoxRect の範囲を半透明の黒で塗りつぶす
            canvas.drawRect(mBoxRect, mBoxPaint);

            // グリッド線を書く
            if (mDrawGridline) {
                // Outer grid rectangle, then one vertical line per value index and one horizontal
                // line per value step.
                canvas.drawRect(mGridlineStart.x, mGridlineStart.y, mGridlineEnd.x, mGridlineEnd.y, mGridlinePaint);
                for (float x : mGridlinePositionX) {
                    canvas.drawLine(x, mGridlineStart.y, x, mGridlineEnd.y, mGridlinePaint);
                }
                for (float y : mGridlinePositionY) {
                    canvas.drawLine(mGridlineStart.x, y, mGridlineEnd.x, y, mGridlinePaint);
                }
            }

            //描画するendpointの丸をつくろう
            canvas.save();
            canvas.clipRect(mBoxRect);
            for (int i = 0; i < mCirclePoints.length; i++) {
                PointF point = mCirclePoints[i];
                if (point == null) {
                    continue;
                }
                float radius = mCircleRadius[i];
                canvas.drawCircle(point.x, point.y, radius, mCirclePaint);
            }

	        //ここで線を書くよー
            for (Paint paint : mStrokePaints) {
                canvas.drawPath(mStrokePath, paint);
            }
            canvas.restore();

	        //最後に外枠のグレーのフレームを描画しておくよ
            mBoxPaint.setStyle(Paint.Style.STROKE);
            mBoxPaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
            canvas.drawRect(mBoxRect, mBoxPaint);
        }

		/**
		 * ContentView の表示物を構築する
		 *
		 * ここで描画する線やグリッドを作成して、描画単位の数に直す作業をする。
		 */
		private void calculateDisplayObjects(final int[] values, boolean animate) {
			final int xOffset = getPaddingLeft();
			final int yOffset = getPaddingTop();

			//描画する領域の中で一番大きい座標を求める
			final float x = getWidth() - getPaddingRight() - 1;
			final float y = getHeight() - getPaddingBottom() - 1;
			// Spreads the values evenly across the padded width: a span of 540 px with 55 values
			// gives 10 px per index.
			final float xStep = (x - xOffset) / (values.length - 1);
			// Maps the value range mMin*100 to mMax*100 - 1, that is -200 to 1599, onto the padded
			// height.
			final float yStep = (y - yOffset) / ((mMax - mMin) * mStepFactorY - 1);
			final int max = values.length -1;

			mStrokePath.reset();
			for (int index = 0; index <= max; index++) {
				final float sx = xOffset + index * xStep;
				// Example: value -200 gives sy = y, the bottom edge; value 1599 gives y - 1799 *
				// yStep, the top padding line.
				final float sy = y - (values[index] - mMin * mStepFactorY)  * yStep;

				if (index == 0)
					mStrokePath.moveTo(sx, sy);
				else
					mStrokePath.lineTo(sx, sy);

				//　指定位置に丸を描画する
				int circleIndex = circleIndex(index);
				if (circleIndex == -1) {
					continue;
				}
				//!< すでにpointがある場合は位置とRadiusの設定だけ
				if (mCirclePoints[circleIndex] == null) {
					mCirclePoints[circleIndex] = new PointF();
				}
				PointF point = mCirclePoints[circleIndex];
				point.x = sx;
				point.y = sy;
				// While animating, radii come from the separate radius animator, so only positions
				// are updated here.
				if (!animate) {
					mCircleRadius[circleIndex] = calculateCircleRadius(values[index]);
				}
			}

			//　線のグラデーションを構築
			float[] grad = new float[]{0F, 0.0806F, 0.1612F, 0.9032F, 1F};

			int colorR, colorG, colorB;
			colorR = Color.red(mColor);
			colorG = Color.green(mColor);
			colorB = Color.blue(mColor);

			for (int i = 0; i < mStrokePaints.length; i++) {
				int[] colors = new int[]{
						Color.argb(0X00, colorR, colorG, colorB), Color.argb(0X00, colorR, colorG, colorB),
						Color.argb(0XFF, colorR, colorG, colorB), Color.argb(0XFF, colorR, colorG, colorB),
						Color.argb(0X00, colorR, colorG, colorB)
				};
				// Horizontal gradient across the padded width; the y coordinates are equal, so
				// color varies only along x.
				mStrokeGradients[i] = new LinearGradient(xOffset, 0, x, 0, colors, grad, Shader.TileMode.CLAMP);
				mStrokePaints[i].setShader(mStrokeGradients[i]);
			}

			//　グリッド線用の線の位置をグリッド線の構造体に追記
			// 枠線の左上と右下の設定
			mGridlineStart.x = xOffset;
			mGridlineStart.y = yOffset;
			mGridlineEnd.x = x;
			mGridlineEnd.y = y;

			// 縦方向のグリッド線の位置を求める
			mGridlinePositionX = new float[values.length];
			for (int i = 0; i < values.length; i++) {
				mGridlinePositionX[i] = xOffset + i * xStep;
			}

			// 横方向のグリッド線の位置を求める
			int numHorizontalLine = (mMax - mMin);
			mGridlinePositionY = new float[numHorizontalLine];
			for (int i = 0; i < numHorizontalLine; i++) {
				mGridlinePositionY[i] = yOffset + yStep * mStepFactorY * i;
			}
		}

		/**
		 * Returns the circle slot whose value index equals index, or -1 when no circle sits at
		 * that index.
		 */
		private int circleIndex(int index) {
			int i = 0;
			while(i < mCircleXSteps.length){
				if (index == mCircleXSteps[i]) {
					return i;
				}
				i ++;
			}
			return -1;
		}

	    /**
	     * Radius steps by value with mStepFactorY 100: at least 1200 gives the full half-size,
	     * 1010 gives 0.9, 810 gives 0.8, 610 gives 0.7, 410 gives 0.6, 210 gives 0.5, any positive
	     * value 0.4, and zero or below 0.3; for example 700 gives 0.7.
	     */
	    private float calculateCircleRadius(int value) {
		    float baseRadius = mBaseCircleSize / 2;
    	    if (value >= mStepFactorY*12){
    	        return baseRadius;
    	    } else if (value >= mStepFactorY*101/10){
          	    return baseRadius * 0.9f;
    	    } else if (value >= mStepFactorY*81/10){
   	            return baseRadius * 0.8f;
    	    } else if (value >= mStepFactorY*61/10){
   	            return baseRadius * 0.7f;
    	    } else if (value >= mStepFactorY*41/10){
   	            return baseRadius * 0.6f;
    	    } else if (value >= mStepFactorY*21/10){
            	return baseRadius * 0.5f;
        	} else if (value > 0){
        	    return baseRadius * 0.4f;
        	}
            return baseRadius * 0.3f;
    	}

	    /**
	     * Pairs each stroke's alpha with the current color and its width, so it must run again
	     * after the color changes.
	     */
	    private void updateStrokePaints() {
		    for (int index = 0; index < mStrokePaints.length; index++) {
			    final int strokeColor = Color.argb(mStrokeAlphas[index], Color.red(mColor), Color.green(mColor), Color.blue(mColor));
			    mStrokePaints[index].setColor(strokeColor);
		    }
		    for (int index = 0; index < mStrokePaints.length; index++) {
			    mStrokePaints[index].setStrokeWidth(mStrokeWidths[index]);
		    }
        }

        @Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Rebuilds at the new size without animation, which also sets circle radii directly.
			calculateDisplayObjects(mValues, false);

			// Inset by half a pixel so the hairline frame falls inside the view's bounds.
			mBoxRect.set(0.5f,		// left
					0.5f,			// top
					w - 0.5f,		// right
					h - 0.5f		// bottom
			);
			invalidate();
		}

	    public int getColor(){
	        return mColor;
        }

	    public void setColor(int color) {
        
            if (mColor == color) {
                return;
            }
            mColor = color;
            updateStrokePaints();
            // While an animation runs, its next frame rebuilds the gradients with the new color,
            // so rebuilding here is needed only when idle.
            if (mAnimator == null) {
                calculateDisplayObjects(mValues, false);
            }
            mCirclePaint.setColor(Color.argb(0x33, Color.red(mColor), Color.green(mColor), Color.blue(mColor)));        // 円の色は不透明度20%

            invalidate();
        }

	    public void setValues(int[] values) {
		    setValues(values, false);
        }

	    public void setValues(int[] values, boolean animate) {

		    // Content comparison, so an equal array in a new instance neither animates nor
		    // redraws.
		    if (Arrays.equals(mValues, values)) {
			    return;
            }

		    final int[] oldValues = mValues;
		    mValues = values;

		    // Ending jumps a running animation to its final state before a new one starts from
		    // oldValues.
		    if(mAnimator != null) {
		    	mAnimator.end();
		    	mAnimator = null;
		    }

        	if (animate) {
        		mAnimator = createAnimation(oldValues, mValues);
        		mAnimator.start();
        	} else {
        		// Without animation, the radii are computed directly inside
        		// calculateDisplayObjects.
        		calculateDisplayObjects(mValues, animate);
        		invalidate();
        	}
        }


	    private AnimatorSet mAnimator;
	    
        private AnimatorSet createAnimation(int[] oldValues, int[] newValues) {

        	List<Animator> animations = new ArrayList<>();
        	ValueAnimator animator;
        	
        	animator = ValueAnimator.ofObject(sEvaluator, oldValues, newValues);
        	animator.addUpdateListener(mAnimatorUpdateListener);
        	animations.add(animator);
        	
        	// Starts from the radii currently shown, so an interrupted animation continues from
        	// where the circles were.
        	float[] startRadii = mCircleRadius.clone();
        	float[] endRadii = new float[startRadii.length];
        	for (int i = 0, len = startRadii.length; i < len; i++) {
        		int index = mCircleXSteps[i];
        		// A value array too short for a circle's index uses 0, which gives the smallest
        		// radius, 0.3 of the base.
        		endRadii[i] = calculateCircleRadius(newValues.length > index ? newValues[index] : 0);
        	}
        	animator = ValueAnimator.ofObject(sRadiusEvaluator, startRadii, endRadii);
        	animator.addUpdateListener(mCircleRadiusAnimatorUpdateListener);
        	animations.add(animator);
        	
        	AnimatorSet animatorSet = new AnimatorSet();
        	animatorSet.playTogether(animations);
        	animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        	// Both animators share the 200 ms duration and easing of the set.
        	animatorSet.setDuration(200);
        	animatorSet.addListener(mAnimatorListener);
        	
        	return animatorSet;
        }
	    
	    /**
	     * Interpolates each value and rounds; missing start entries count as 0. Example: start
	     * 100, end 300 at fraction 0.25 gives 150.
	     */
	    private static final TypeEvaluator<int[]> sEvaluator = (float fraction, int[] startValues, int[] endValues) -> {
		    int[] values = new int[endValues.length];
		    for (int i = 0, len = endValues.length; i < len; i++) {
			    final int s = startValues.length > i ? startValues[i] : 0;
			    final int e = endValues[i];
			    values[i] = s + Math.round((e - s) * fraction);
		    }
		    return values;
	    };

	    private static final TypeEvaluator<float[]> sRadiusEvaluator = (float fraction, float[] startValues, float[] endValues) -> {
		    float[] values = new float[endValues.length];
		    for (int i = 0, len = endValues.length; i < len; i++) {
			    final float s = startValues.length > i ? startValues[i] : 0;
			    final float e = endValues[i];
			    values[i] = s + (e - s) * fraction;
		    }
		    return values;
	    };

	    /**
	     * Each frame rebuilds path, gradients and grid from the interpolated row; animate true
	     * leaves the radii to the radius listener.
	     */
	    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = valueAnimator -> {
		    int[] values = (int[]) valueAnimator.getAnimatedValue();
		    calculateDisplayObjects(values, true);
		    invalidate();
	    };

	    private ValueAnimator.AnimatorUpdateListener mCircleRadiusAnimatorUpdateListener = valueAnimator -> {
		    float[] values = (float[]) valueAnimator.getAnimatedValue();
		    // Copies the interpolated radii into the array onDraw reads.
		    for (int i = 0, l = values.length; i < l; i++) {
			    mCircleRadius[i] = values[i];
		    }
		    invalidate();
	    };

	    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
		    @Override
		    public void onAnimationStart(Animator animator) {

		    }

		    @Override
		    public void onAnimationEnd(Animator animator) {
			    // Clears the field only for the current set, so an older set finishing cannot
			    // discard a newer running one.
			    if(mAnimator == animator) {
			    	mAnimator = null;
			    }
		    }

		    @Override
		    public void onAnimationCancel(Animator animator) {

		    }

		    @Override
		    public void onAnimationRepeat(Animator animator) {

		    }
	    };
    }

}
