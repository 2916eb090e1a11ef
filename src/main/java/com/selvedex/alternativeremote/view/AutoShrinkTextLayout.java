/*
 * A RelativeLayout that forwards text and text color to an inner TextView and can adjust the
 * horizontal margins of an inner ImageView. Both inner views are dereferenced by the setters, so
 * they must be set before any setter is called.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AutoShrinkTextLayout extends RelativeLayout {

    private TextView mTextView;
    private ImageView mBaseline;
    private CharSequence mText;

    public AutoShrinkTextLayout(Context context) {
        this(context, null);
    }

    public AutoShrinkTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoShrinkTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence text) {

        // TextUtils.equals compares contents and treats two nulls as equal, so setting the same
        // text again does not touch the TextView.
        if (TextUtils.equals(mText, text)) {
            return;
        }

        mText = text;

        mTextView.setText(mText);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        mTextView.setTextColor(colors);
    }

    /**
     * The same value is applied to the left and right margins, and the existing top and bottom
     * margins are kept. setLayoutParams then requests a new layout.
     */
    public void setMarginBaseline(int marginHorizontal) {
        final LayoutParams layoutParams = (LayoutParams) mBaseline.getLayoutParams();
        layoutParams.setMargins(
                marginHorizontal,
                layoutParams.topMargin,
                marginHorizontal,
                layoutParams.bottomMargin
        );
        mBaseline.setLayoutParams(layoutParams);
        mTextView.getBaseline();
    }
}
