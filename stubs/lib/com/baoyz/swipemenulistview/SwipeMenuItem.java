// Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem (com.baoyz.swipemenulistview:library, not
// served).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * One button of a swipe menu: a title on a background.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private String mTitle;
    private int mTitleColor = Color.WHITE;
    private int mTitleSize = 16;
    private Drawable mBackground;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(int resId) {
        mTitle = mContext.getString(resId);
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    /**
     * @return the title size in sp
     */
    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    /**
     * @return the width in pixels, or ViewGroup.LayoutParams.WRAP_CONTENT to fit the title
     */
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
