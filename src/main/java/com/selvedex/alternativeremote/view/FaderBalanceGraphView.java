/*
 * Shows fader and balance as a circle inside a rectangle and turns drags on it into new integer
 * values. Ranges and values arrive through setters that only invalidate, and
 * beginUpdates/endUpdates can batch a run of them into a single redraw. Drawing maps values to
 * pixels with xForBalance and yForFader; touch maps pixels back with balanceForX and faderForY,
 * and moveTo, send and endDrag pass the results to the listener. Values outside a range are kept
 * as set but drawn clamped, and a touch down adopts the clamped values.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Fader (front/rear, vertical, front at the top) and balance (left/right, horizontal) as a point
 * in the car's ranges. Dragging the point moves it step by step: every new step is reported
 * through onFaderBalanceMoved and sent through onFaderBalanceChanged. With the fader disabled the
 * point stays on the fader 0 line and only the balance moves.
 */
public class FaderBalanceGraphView extends View {

    public interface OnFaderBalanceChangedListener {
        /** A new position to send to the car. */
        void onFaderBalanceChanged(int fader, int balance);

        /** The point moved under the finger. */
        void onFaderBalanceMoved(int fader, int balance);
    }

    /**
     * Opacity factor for the whole drawing while disabled: 0xFF times 0.4 rounds to 102, which
     * then scales the line, frame and point alphas.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    private int mMinFader = -1;
    private int mMaxFader = 1;
    private int mFader;
    private int mMinBalance = -1;
    private int mMaxBalance = 1;
    private int mBalance;
    private boolean mFaderEnabled = true;
    private int mPointColor = Color.WHITE;
    private boolean mDragging;
    /**
     * Nesting count of beginUpdates calls; while it is above 0, changed() skips invalidate.
     */
    private int mUpdateDepth;
    /**
     * Last fader and balance handed to onFaderBalanceChanged, so send() reports a position once
     * even though both moveTo and endDrag call it.
     */
    private int mSentFader;
    private int mSentBalance;
    private OnFaderBalanceChangedListener mListener;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArea = new RectF();
    /**
     * Point radius in pixels (10dp); the drawing area is inset by it so a circle at the end of a
     * range stays inside the view.
     */
    private final float mPointRadius;

    public FaderBalanceGraphView(Context context) {
        this(context, null);
    }

    public FaderBalanceGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaderBalanceGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPointRadius = dp(10);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(0x66FFFFFF);
        mLinePaint.setStrokeWidth(dp(1));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0x99FFFFFF);
        mFramePaint.setStrokeWidth(dp(1.5f));
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnFaderBalanceChangedListener(OnFaderBalanceChangedListener listener) {
        mListener = listener;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Setters called until endUpdates() are applied together.
     */
    public void beginUpdates() {
        mUpdateDepth++;
    }

    public void endUpdates() {
        if (mUpdateDepth > 0) {
            mUpdateDepth--;
        }
        // Redraws only once the outermost endUpdates brings the depth to 0; an unmatched call
        // still redraws.
        changed();
    }

    public void setMinFader(int minFader) {
        mMinFader = minFader;
        changed();
    }

    public void setMaxFader(int maxFader) {
        mMaxFader = maxFader;
        changed();
    }

    public void setFader(int fader) {
        mFader = fader;
        changed();
    }

    public void setMinBalance(int minBalance) {
        mMinBalance = minBalance;
        changed();
    }

    public void setMaxBalance(int maxBalance) {
        mMaxBalance = maxBalance;
        changed();
    }

    public void setBalance(int balance) {
        mBalance = balance;
        changed();
    }

    public void setFaderEnabled(boolean enabled) {
        mFaderEnabled = enabled;
        changed();
    }

    public void setPointColor(int color) {
        mPointColor = color;
        // Colour only affects how the point is painted, so it invalidates directly and is not held
        // back by beginUpdates.
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled view handles no further touch events, so the drag is ended here to release
        // the parent and send the position reached.
        if (!enabled && mDragging) {
            endDrag();
        }
        invalidate();
    }

    private void changed() {
        if (mUpdateDepth == 0) {
            invalidate();
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private int shownFader() {
        // With the fader disabled the point sits at fader 0 whatever mFader holds.
        return mFaderEnabled ? clamp(mFader, mMinFader, mMaxFader) : 0;
    }

    private int shownBalance() {
        return clamp(mBalance, mMinBalance, mMaxBalance);
    }

    private void updateArea() {
        // Recomputed before each draw and each move because the view's size or padding may have
        // changed since.
        mArea.set(getPaddingLeft() + mPointRadius, getPaddingTop() + mPointRadius,
                getWidth() - getPaddingRight() - mPointRadius, getHeight() - getPaddingBottom() - mPointRadius);
    }

    private float xForBalance(int balance) {
        if (mMaxBalance <= mMinBalance) {
            return mArea.centerX();
        }
        // Linear map onto the area's width: with range -5..5 and an area from 10 to 210, balance 0
        // gives 10 + 200 * 5 / 10 = 110. An empty or reversed range puts the point in the middle.
        return mArea.left + mArea.width() * (balance - mMinBalance) / (mMaxBalance - mMinBalance);
    }

    private float yForFader(int fader) {
        if (!mFaderEnabled || mMaxFader <= mMinFader) {
            return mArea.centerY();
        }
        // Inverted so the highest fader value is at the top: with range -7..7, fader 7 lands on
        // the top edge and -7 on the bottom.
        return mArea.top + mArea.height() * (mMaxFader - fader) / (mMaxFader - mMinFader);
    }

    private int balanceForX(float x) {
        if (mMaxBalance <= mMinBalance || mArea.width() <= 0) {
            // Returning the current value makes moveTo see no change, so nothing is reported for a
            // range it cannot map.
            return mBalance;
        }
        float ratio = (x - mArea.left) / mArea.width();
        // Rounds to the nearest step and clamps, so a finger past the edge gives the range end; in
        // the area above, x = 60 gives ratio 0.25 and balance -5 + round(2.5) = -2.
        return clamp(mMinBalance + Math.round(ratio * (mMaxBalance - mMinBalance)), mMinBalance, mMaxBalance);
    }

    private int faderForY(float y) {
        if (!mFaderEnabled) {
            // Keeping mFader, which a touch down has set to 0 through shownFader, holds the point
            // on the fader 0 line.
            return mFader;
        }
        if (mMaxFader <= mMinFader || mArea.height() <= 0) {
            return mFader;
        }
        float ratio = (mArea.bottom - y) / mArea.height();
        return clamp(mMinFader + Math.round(ratio * (mMaxFader - mMinFader)), mMinFader, mMaxFader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateArea();
        if (mArea.width() <= 0 || mArea.height() <= 0) {
            return;
        }
        // Line and frame keep their own base alphas (0x66 and 0x99) scaled by this value, e.g. 102
        // * 0x66 / 0xFF = 40 for a disabled line.
        int alpha = isEnabled() ? 0xFF : Math.round(0xFF * DISABLED_ALPHA);
        mLinePaint.setAlpha(alpha * 0x66 / 0xFF);
        mFramePaint.setAlpha(alpha * 0x99 / 0xFF);

        // The 0 lines sit where value 0 falls in each range, which is the middle only for a range
        // symmetric around 0.
        float centerX = xForBalance(0);
        float centerY = yForFader(0);
        if (mFaderEnabled) {
            canvas.drawRect(mArea, mFramePaint);
            canvas.drawLine(centerX, mArea.top, centerX, mArea.bottom, mLinePaint);
        }
        canvas.drawLine(mArea.left, centerY, mArea.right, centerY, mLinePaint);
        // Without a fader the graph is a single balance line, marked at both ends by ticks as tall
        // as the point.
        if (!mFaderEnabled) {
            canvas.drawLine(mArea.left, centerY - mPointRadius, mArea.left, centerY + mPointRadius, mFramePaint);
            canvas.drawLine(mArea.right, centerY - mPointRadius, mArea.right, centerY + mPointRadius, mFramePaint);
        }

        mPointPaint.setColor(mPointColor);
        // The point colour's own alpha is kept and scaled, so a translucent colour stays
        // translucent.
        mPointPaint.setAlpha(Color.alpha(mPointColor) * alpha / 0xFF);
        canvas.drawCircle(xForBalance(shownBalance()), yForFader(shownFader()), mPointRadius, mPointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the gesture while the point is
                    // dragged.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Stored values are clamped to what is drawn and marked as already sent, so the
                // first report is a real change from the shown point.
                mFader = shownFader();
                mBalance = shownBalance();
                mSentFader = mFader;
                mSentBalance = mBalance;
                // A tap moves the point to the touched step at once.
                moveTo(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    moveTo(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // The lift position is applied before the drag ends, so the last step is not
                    // lost.
                    moveTo(event.getX(), event.getY());
                    endDrag();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the last position reached rather than going back.
                if (mDragging) {
                    endDrag();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x, float y) {
        updateArea();
        int fader = faderForY(y);
        int balance = balanceForX(x);
        // Finger moves within one step map to the same values and are ignored, so the listener
        // hears once per step.
        if (fader == mFader && balance == mBalance) {
            return;
        }
        mFader = fader;
        mBalance = balance;
        invalidate();
        if (mListener != null) {
            mListener.onFaderBalanceMoved(fader, balance);
        }
        send();
    }

    private void send() {
        if (mFader == mSentFader && mBalance == mSentBalance) {
            return;
        }
        mSentFader = mFader;
        mSentBalance = mBalance;
        if (mListener != null) {
            mListener.onFaderBalanceChanged(mFader, mBalance);
        }
    }

    private void endDrag() {
        mDragging = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        // Usually nothing is left to send because moveTo sent each step; the final
        // onFaderBalanceMoved is made even without a change, so the listener hears of the end of
        // every drag.
        send();
        if (mListener != null) {
            mListener.onFaderBalanceMoved(mFader, mBalance);
        }
    }
}
