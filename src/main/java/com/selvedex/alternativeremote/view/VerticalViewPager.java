package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages vertically. ViewPager still lays its pages out side by side and scrolls
 * horizontally; touch events reach it with x and y swapped (scaled to the other axis), and a
 * built-in transformer moves every page back under the pager and down by its page offset, so the
 * pages are seen stacked from top to bottom.
 * <p>
 * An {@link OnInterceptTouchEventListener} is asked at the start of each gesture whether the pager
 * may take it. If it answers false, the pager leaves the whole gesture to the page.
 */
public class VerticalViewPager extends ViewPager {

    private OnInterceptTouchEventListener mOnInterceptTouchEventListener;

    /**
     * The answer of the listener for the current gesture, taken at its ACTION_DOWN.
     */
    private boolean mGestureAllowed = true;

    /**
     * The transformer set from outside, applied after the vertical placement. Null for none.
     */
    private ViewPager.PageTransformer mPageTransformer;

    private final ViewPager.PageTransformer mVerticalTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // ViewPager puts the page position * width to the side; this cancels that and moves
            // the page position * height down instead. For example, position -1 is one page up.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);

            if (mPageTransformer != null) {
                mPageTransformer.transformPage(page, position);
            }
        }
    };

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Called on ViewPager directly, because the override below keeps the vertical placement
        // and only takes the outside transformer.
        super.setPageTransformer(false, mVerticalTransformer, View.LAYER_TYPE_NONE);
        // ViewPager's edge glows are drawn at the left and right ends, which are not the ends here.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Pages fade out while they move away from the centre.
        setPageTransformer(false, new VerticalPageTransformer());
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        mOnInterceptTouchEventListener = listener;
    }

    /**
     * Keeps the vertical placement: the given transformer runs after it on every page.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer, int pageLayerType) {
        mPageTransformer = transformer;
        super.setPageTransformer(reverseDrawingOrder, mVerticalTransformer, pageLayerType);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // ViewPager only transforms pages while it scrolls, so pages added by a layout (a new
        // adapter or page) are placed here.
        transformPages();
    }

    private void transformPages() {
        final int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (clientWidth <= 0) {
            return;
        }
        final int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.isDecor) {
                continue;
            }
            // The same position ViewPager passes to its transformer while scrolling.
            final float position = (float) (child.getLeft() - scrollX) / clientWidth;
            mVerticalTransformer.transformPage(child, position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mGestureAllowed = mOnInterceptTouchEventListener == null
                    || mOnInterceptTouchEventListener.onInterceptTouchEvent(ev);
        }
        if (!mGestureAllowed) {
            return false;
        }

        final boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event goes on to the pages, so it gets its own coordinates back.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // onInterceptTouchEvent has seen the ACTION_DOWN of this gesture even when no page took
        // it, so its answer holds here too.
        if (!mGestureAllowed) {
            return false;
        }

        final boolean handled = super.onTouchEvent(swapXY(ev));
        swapXY(ev);
        return handled;
    }

    /**
     * Swaps the axes of the event in place, scaled so that the whole height maps onto the whole
     * width and back. Calling it twice gives the original coordinates.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        final float width = getWidth();
        final float height = getHeight();
        if (width <= 0 || height <= 0) {
            return ev;
        }

        final float newX = (ev.getY() / height) * width;
        final float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    /**
     * ViewPager asks this, with swapped values, whether a page under the touch can still scroll
     * in the drag direction, in which case the page keeps the drag. Here the question is answered
     * for vertical scrolling at the real touch point.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this) {
            return super.canScroll(v, checkV, dx, x, y);
        }
        final float width = getWidth();
        final float height = getHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        // Undo swapXY for the point. dx is already the vertical movement.
        final int realX = (int) (y / height * width);
        final int realY = (int) (x / width * height);
        return canScrollVertically(this, checkV, dx, realX, realY);
    }

    /**
     * True if v, or a descendant under (x, y) in v's coordinates, can scroll vertically by -dy.
     */
    private static boolean canScrollVertically(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            // The last child is drawn on top, so it is tried first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                final float childX = x + scrollX - child.getLeft() - child.getTranslationX();
                final float childY = y + scrollY - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()
                        && canScrollVertically(child, true, dy, (int) childX, (int) childY)) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollVertically(-dy);
    }

    /**
     * Asked at the start of each gesture, before the pager looks at it.
     */
    public interface OnInterceptTouchEventListener {
        /**
         * @return true if the pager may take the gesture, false to leave it to the page
         */
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    /**
     * Page change callbacks of this pager. The positions are page indices from the top.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Called for each page while the pager scrolls. position is the page's distance from the
     * current page in pages: -1 is the page above, 0 the centred page, 1 the page below.
     */
    public interface PageTransformer extends ViewPager.PageTransformer {
    }
}
