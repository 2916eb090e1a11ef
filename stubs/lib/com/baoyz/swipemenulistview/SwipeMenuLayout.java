// Part of the stand-in for com.baoyz.swipemenulistview (com.baoyz.swipemenulistview:library, not
// served): the row wrapper SwipeMenuListView puts around each adapter row.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row: the adapter's view on top and, hidden past the right edge, a strip with one button
 * per menu item. Sliding the row left by up to the strip's width reveals the buttons.
 */
class SwipeMenuLayout extends FrameLayout {

    interface OnMenuItemClickListener {
        void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private final SwipeMenu mMenu;
    private final LinearLayout mMenuView;
    private View mContentView;
    private int mPosition;
    private int mOffset;

    SwipeMenuLayout(Context context, SwipeMenu menu, final OnMenuItemClickListener listener) {
        super(context);
        mMenu = menu;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final SwipeMenuItem item = menu.getMenuItems().get(i);
            final int index = i;
            TextView button = new TextView(context);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, 0, padding, 0);
            Drawable background = item.getBackground();
            if (background != null) {
                button.setBackground(background);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(SwipeMenuLayout.this, mMenu, index);
                    }
                }
            });
            // A focusable child would stop the ListView from reporting taps on the row.
            button.setFocusable(false);
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        applyOffset();
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Drawn below the menu strip, which is pushed past the right edge while the row is closed.
        addView(contentView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        applyOffset();
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getMenuWidth() {
        return mMenuView.getWidth();
    }

    boolean isOpen() {
        return mOffset > 0;
    }

    /**
     * Slides the row left by offset pixels, clamped to [0, menu width].
     */
    void setOffset(int offset) {
        mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
        applyOffset();
    }

    int getOffset() {
        return mOffset;
    }

    void open() {
        setOffset(getMenuWidth());
    }

    void close() {
        setOffset(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void applyOffset() {
        if (mContentView != null) {
            mContentView.setTranslationX(-mOffset);
        }
        // The strip sits at the right edge and is pushed out by its width when closed.
        mMenuView.setTranslationX(mMenuView.getWidth() - mOffset);
    }
}
