/*
 * Draws a top-down car outline with four rounded seats and colours each seat by whether the
 * listening position covers it. setListeningPosition and setSeatBackgroundTint only store their
 * value and invalidate. onDraw then asks isHighlighted for each seat and seatColor for its colour.
 * seatColor resolves the colour from the tint list against the view's drawable state, adding
 * state_selected for highlighted seats.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The car's four seats seen from above, front at the top, with the seats of the listening
 * position highlighted: 0 none (OFF), 1 front left, 2 front right, 3 both front seats, 4 all
 * seats. Seat colours come from the tint list: highlighted seats take its selected colour.
 */
public class SeatView extends View {
    private static final int POSITION_OFF = 0;
    private static final int POSITION_FRONT_LEFT = 1;
    private static final int POSITION_FRONT_RIGHT = 2;
    private static final int POSITION_FRONT = 3;
    private static final int POSITION_ALL = 4;

    /**
     * Any value other than 1 to 4 highlights no seat, the same as OFF.
     */
    private int mListeningPosition = POSITION_OFF;
    private ColorStateList mSeatBackgroundTint;
    private final Paint mSeatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A clickable view takes pressed state on touch, which changes the drawable state and so
        // the seat colours.
        setClickable(true);
        mSeatPaint.setStyle(Paint.Style.FILL);
        mBodyPaint.setStyle(Paint.Style.STROKE);
        // The body outline is a semi-transparent white stroke.
        mBodyPaint.setColor(0x66FFFFFF);
        mBodyPaint.setStrokeWidth(dp(1.5f));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setListeningPosition(int position) {
        // Redraws only when the value actually changes.
        if (mListeningPosition != position) {
            mListeningPosition = position;
            invalidate();
        }
    }

    public void setSeatBackgroundTint(ColorStateList tint) {
        mSeatBackgroundTint = tint;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Seat colours are read from getDrawableState, so any state change (pressed, enabled,
        // selected) needs a redraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 64 by 96 dp plus padding. resolveSize lets an exact or at-most spec
        // from the parent override it.
        int width = resolveSize(Math.round(dp(64)) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(Math.round(dp(96)) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * front picks the row and left the side. For example, position 3 gives true for both front
     * seats and false for both rear seats.
     */
    private boolean isHighlighted(boolean front, boolean left) {
        switch (mListeningPosition) {
            case POSITION_FRONT_LEFT:
                return front && left;
            case POSITION_FRONT_RIGHT:
                return front && !left;
            case POSITION_FRONT:
                return front;
            case POSITION_ALL:
                return true;
            default:
                return false;
        }
    }

    private int seatColor(boolean highlighted) {
        int[] state = getDrawableState();
        if (highlighted) {
            state = StateSet.trimStateSet(state, state.length);
            // The state is copied one entry longer and state_selected is appended. The tint list's
            // selected entry then applies to highlighted seats, while pressed and enabled still
            // count.
            int[] selected = new int[state.length + 1];
            System.arraycopy(state, 0, selected, 0, state.length);
            selected[state.length] = android.R.attr.state_selected;
            state = selected;
        }
        if (mSeatBackgroundTint != null) {
            // When no entry of the tint list matches the state, its default colour is used.
            return mSeatBackgroundTint.getColorForState(state, mSeatBackgroundTint.getDefaultColor());
        }
        // With no tint list, highlighted seats are white and the others grey.
        return highlighted ? Color.WHITE : Color.GRAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when padding leaves no content area.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Insetting by the full stroke width keeps the centred stroke inside the content area.
        float inset = mBodyPaint.getStrokeWidth();
        mRect.set(left + inset, top + inset, left + width - inset, top + height - inset);
        float corner = width / 4;
        canvas.drawRoundRect(mRect, corner, corner, mBodyPaint);

        // Two rows of two seats inside the body, the front row at the top.
        float seatWidth = width * 0.3f;
        float seatHeight = height * 0.26f;
        float gapX = width * 0.1f;
        float centerX = left + width / 2;
        // With a 100 px content height, each seat is 26 px tall. The front row spans 20 to 46 and
        // the rear row 56 to 82, leaving 10 px between the rows.
        float[] rowTops = { top + height * 0.2f, top + height * 0.56f };
        float seatCorner = seatWidth / 4;
        for (int row = 0; row < 2; row++) {
            for (int side = 0; side < 2; side++) {
                boolean isLeft = (side == 0);
                // With a 100 px content width, seats are 30 px wide with a 10 px gap around centre
                // 50. The left seat spans 15 to 45 and the right seat 55 to 85.
                float seatLeft = isLeft ? centerX - gapX / 2 - seatWidth : centerX + gapX / 2;
                mRect.set(seatLeft, rowTops[row], seatLeft + seatWidth, rowTops[row] + seatHeight);
                mSeatPaint.setColor(seatColor(isHighlighted(row == 0, isLeft)));
                canvas.drawRoundRect(mRect, seatCorner, seatCorner, mSeatPaint);
            }
        }
    }
}
