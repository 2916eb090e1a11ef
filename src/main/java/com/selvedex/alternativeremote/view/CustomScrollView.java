package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A ScrollView that tells a listener when the bottom of its content comes into view, by a scroll
 * or by a layout.
 */
public class CustomScrollView extends ScrollView {

    private ScrollToBottomListener mScrollToBottomListener;

    /**
     * True while the bottom is shown, so the listener hears once per arrival at the bottom.
     */
    private boolean mAtBottom;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollToBottomListener(ScrollToBottomListener listener) {
        mScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkBottom(t);
    }

    /**
     * A layout shows the end too when the content fits in the view, or when it changes size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkBottom(getScrollY());
    }

    private void checkBottom(int scrollY) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // An empty text, one still loading, has no end to show yet.
        if (child instanceof TextView && ((TextView) child).length() == 0) {
            return;
        }
        // The bottom is reached when the visible area ends at or below the end of the content.
        boolean atBottom = scrollY + getHeight() - getPaddingBottom() >= child.getBottom();
        if (atBottom && !mAtBottom && mScrollToBottomListener != null) {
            mScrollToBottomListener.onScrollToBottom(this);
        }
        mAtBottom = atBottom;
    }

    public interface ScrollToBottomListener {
        void onScrollToBottom(CustomScrollView view);
    }
}
