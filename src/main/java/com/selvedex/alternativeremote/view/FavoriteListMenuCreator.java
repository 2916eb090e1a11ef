/*
 * Builds the swipe menu for each row of the favorite list: one Delete item with a white title on a
 * colored background.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.selvedex.alternativeremote.R;

/**
 * Swipe menu creator for favorite item list.
 */
public class FavoriteListMenuCreator implements SwipeMenuCreator {
    private Context mContext;

    public FavoriteListMenuCreator(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void create(SwipeMenu menu) {
        Resources resources = mContext.getResources();
        float density = resources.getDisplayMetrics().scaledDensity;
        // Dividing the pixel dimension by scaledDensity turns it back into scaled units. For
        // example, 36px at scaledDensity 2.0 gives a title size of 18, and the int cast drops any
        // fraction.
        int titleSize = (int)(resources.getDimension(R.dimen.favoriteListMenuTitleSize) / density);
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
        deleteItem.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitleSize(titleSize);
        menu.addMenuItem(deleteItem);
    }
}
