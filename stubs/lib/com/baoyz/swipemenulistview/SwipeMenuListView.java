// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (com.baoyz.swipemenulistview:library,
// not served).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows reveal a menu of buttons (built by the SwipeMenuCreator) when dragged to
 * the left. Releasing past half the menu width, or a leftward fling, leaves the menu open; a tap
 * on a button calls the OnMenuItemClickListener; a touch elsewhere closes the open menu. At most
 * one row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Called when a menu button is tapped.
     */
    public interface OnMenuItemClickListener {
        /**
         * @param position adapter position of the row
         * @param menu     the row's menu
         * @param index    index of the tapped item in the menu
         * @return true to leave the menu open, false to close it
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_SWIPING = 1;
    private static final int STATE_IGNORING = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    private SwipeMenuLayout mOpenLayout;
    private SwipeMenuLayout mTouchLayout;
    private int mTouchState = STATE_IDLE;
    private float mDownX;
    private float mDownY;
    private long mDownTime;
    private int mStartOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenMenu();
        super.setAdapter(adapter != null ? new MenuAdapter(adapter) : null);
    }

    private void closeOpenMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.close();
            mOpenLayout = null;
        }
    }

    private SwipeMenuLayout findLayoutAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return (child instanceof SwipeMenuLayout) ? (SwipeMenuLayout) child : null;
    }

    private boolean isOnMenu(SwipeMenuLayout layout, float x, float y) {
        return y >= layout.getTop() && y < layout.getBottom()
                && x >= layout.getRight() - layout.getOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownTime = ev.getEventTime();
                mTouchState = STATE_IDLE;
                if (mOpenLayout != null && !isOnMenu(mOpenLayout, mDownX, mDownY)) {
                    // A touch outside the open menu only closes it.
                    closeOpenMenu();
                    mTouchState = STATE_IGNORING;
                    return true;
                }
                mTouchLayout = findLayoutAt(mDownX, mDownY);
                mStartOffset = mTouchLayout != null ? mTouchLayout.getOffset() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipeIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchState == STATE_IGNORING) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mTouchState = STATE_IDLE;
            }
            return true;
        }
        if (mTouchState == STATE_IDLE && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipeIfHorizontal(ev)) {
            // The list may have started a press on the row: cancel it.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mTouchState == STATE_SWIPING) {
            final int offset = mStartOffset + (int) (mDownX - ev.getX());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTouchLayout.setOffset(offset);
                    break;
                case MotionEvent.ACTION_UP: {
                    final long duration = Math.max(1, ev.getEventTime() - mDownTime);
                    final float velocity = (mDownX - ev.getX()) * 1000f / duration;
                    // The row snaps straight to fully open or fully closed here, with no
                    // animation. The library's SwipeMenuListView scrolls the row smoothly into
                    // place instead.
                    if (offset > mTouchLayout.getMenuWidth() / 2 || velocity > mMinFlingVelocity) {
                        mTouchLayout.open();
                        mOpenLayout = mTouchLayout;
                    } else {
                        mTouchLayout.close();
                    }
                    mTouchState = STATE_IDLE;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    mTouchLayout.setOffset(mStartOffset);
                    mTouchState = STATE_IDLE;
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        if (mTouchState != STATE_IDLE || mTouchLayout == null) {
            return false;
        }
        final float dx = Math.abs(ev.getX() - mDownX);
        final float dy = Math.abs(ev.getY() - mDownY);
        if (dx > mTouchSlop && dx > dy) {
            mTouchState = STATE_SWIPING;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    /**
     * Wraps every row of the app's adapter in a SwipeMenuLayout. Row recycling passes the app's
     * own row view back to the app's adapter.
     */
    private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuItemClickListener {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
            } else {
                // This stub's SwipeMenu records no view type. The library's adapter sets the row's
                // item view type on each new menu before calling the creator, so a creator that
                // reads the menu's view type cannot do so here.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu, this);
            }
            View content = mAdapter.getView(position, layout.getContentView(), layout);
            layout.setContentView(content);
            layout.setPosition(position);
            // A recycled row starts closed.
            if (layout == mOpenLayout) {
                mOpenLayout = null;
            }
            layout.close();
            return layout;
        }

        @Override
        public void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            boolean keepOpen = false;
            if (mOnMenuItemClickListener != null) {
                keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
            }
            if (!keepOpen && layout == mOpenLayout) {
                closeOpenMenu();
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
