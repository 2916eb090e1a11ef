package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener when it has been scrolled to the bottom of its content.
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

        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // The bottom is reached when the visible area ends at or below the end of the content.
        boolean atBottom = t + getHeight() - getPaddingBottom() >= child.getBottom();
        if (atBottom && !mAtBottom && mScrollToBottomListener != null) {
            mScrollToBottomListener.onScrollToBottom(this);
        }
        mAtBottom = atBottom;
    }

    public interface ScrollToBottomListener {
        void onScrollToBottom(CustomScrollView view);
    }
}
