package com.selvedex.alternativeremote.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvedex.alternativeremote.R;

/**
 * A text view that shrinks its text size until the text fits its width: on one line when it is
 * single line, otherwise within its maximum number of lines. The size set in XML is the largest,
 * and the text never gets smaller than a minimum size. The size is worked out again each time the
 * view is measured, for the width that the view gets for its text, which a change of text asks for.
 */
public class AppCompatAutofitTextView extends AppCompatTextView {

    private static final float STEP_PX = 0.5f;

    private float mMaxTextSize;
    private float mMinTextSize;
    private final TextPaint mMeasurePaint = new TextPaint();

    /**
     * False until the constructor has read the sizes.
     */
    private boolean mInitialized;

    /**
     * True while refit changes the size, so that change is not taken as a new largest size.
     */
    private boolean mFitting;

    public AppCompatAutofitTextView(Context context) {
        this(context, null);
    }

    public AppCompatAutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AppCompatAutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInitialized = true;
        takeTextSizeAsLargest();
    }

    /**
     * The size set here is the new largest size.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (mInitialized && !mFitting) {
            takeTextSizeAsLargest();
        }
    }

    private void takeTextSizeAsLargest() {
        mMaxTextSize = getTextSize();
        mMinTextSize = Math.min(mMaxTextSize, getResources().getDimension(R.dimen.h8_autofit_min_text_size));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    /**
     * Fits the text to the most room that the parent and the maximum width give, so that it is
     * not fitted to the width that the text before it was measured to.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int room = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        if (getMaxWidth() > 0) {
            room = Math.min(room, getMaxWidth());
        }
        refit(room - getCompoundPaddingLeft() - getCompoundPaddingRight());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Picks the largest size from the XML size down to the minimum at which the text fits.
     */
    private void refit(int availableWidth) {
        if (availableWidth <= 0) {
            return;
        }

        CharSequence text = getText();
        final TransformationMethod method = getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, this);
        }

        float size = mMaxTextSize;
        mMeasurePaint.set(getPaint());
        while (size > mMinTextSize && !fits(text, size, availableWidth)) {
            size -= STEP_PX;
        }
        size = Math.max(size, mMinTextSize);

        if (size != getTextSize()) {
            mFitting = true;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mFitting = false;
        }
    }

    private boolean fits(CharSequence text, float size, int availableWidth) {
        mMeasurePaint.setTextSize(size);
        final int maxLines = getMaxLines() <= 0 ? Integer.MAX_VALUE : getMaxLines();
        if (maxLines == 1) {
            return mMeasurePaint.measureText(text, 0, text.length()) <= availableWidth;
        }
        if (maxLines == Integer.MAX_VALUE) {
            return true;
        }
        @SuppressWarnings("deprecation")
        StaticLayout layout = new StaticLayout(text, mMeasurePaint, availableWidth,
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getLineCount() <= maxLines;
    }
}
