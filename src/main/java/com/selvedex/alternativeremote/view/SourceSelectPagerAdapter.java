/*
 * Adapter for a row of source icons, where each item is either a built-in source (SourceName) or
 * an installed app. getView draws each item's icon, asks for the selected variant only for an
 * available item at mSelectedPosition, and puts a fixed colour filter on unavailable items.
 * setSelectedPosition redraws all rows.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.util.ManageAppUtil;

import java.util.List;

public class SourceSelectPagerAdapter extends BaseAdapter {
    private Context mContext;
    private List<SourceSelectItem> mSources;
    /**
     * Starts at 0, so the first item counts as selected until set.
     */
    private int mSelectedPosition;


    /**
     * Each constructor sets one of sourceName or application; app items are always available.
     */
    static public class SourceSelectItem {
        public SourceName sourceName;
        public ApplicationInfo application;
        public boolean available;


        public SourceSelectItem(SourceName sourceName, boolean available) {
            this.sourceName = sourceName;
            this.available = available;
        }

        public SourceSelectItem(ApplicationInfo application) {
            this.application = application;
            available = true;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof SourceSelectItem)) {
                return false;
            }

            SourceSelectItem item = (SourceSelectItem) obj;

            // Two source items match by reference, two app items match by package name, and a
            // source item never equals an app item.
            if (item.sourceName != null && sourceName != null) {
                return item.sourceName == sourceName;
            }

            if (item.application != null && application != null) {
                return TextUtils.equals(item.application.packageName, application.packageName);
            }

            return false;
        }

        public Drawable getIcon(Context context, AppearanceSpec appearanceSpec, boolean isDeepSelected) {
            // sourceName wins if both fields are set; null comes back if neither is.
            if (sourceName != null) {
                return sourceName.getIcon(context, appearanceSpec, isDeepSelected);
            }

            if (application != null) {
                return ManageAppUtil.getAppIcon(context, application);
            }

            return null;
        }

    }


    public SourceSelectPagerAdapter(Context context, List<SourceSelectItem> sources) {
        mContext = context;
        mSources = sources;
    }


    @Override
    public int getCount() {
        return mSources.size();
    }

    @Override
    public SourceSelectItem getItem(int position) {
        return mSources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.element_source_icon, parent, false);
        }

        // The inflated layout's root must be an ImageView for this cast.
        ImageView image = (ImageView) convertView;

        AppearanceSpec appearanceSpec = AppearanceSpec.getCurrentAppearance(mContext);
        SourceSelectItem item = getItem(position);

        // An unavailable item never gets the selected icon, even at the selected position.
        boolean isDeepSelected = mSelectedPosition == position && item.available;

        image.setImageDrawable(item.getIcon(mContext, appearanceSpec, isDeepSelected));
        // Null clears a filter that an unavailable item left on a recycled view.
        image.setColorFilter(item.available ? null : new PorterDuffColorFilter(0xa0000000, PorterDuff.Mode.SRC_ATOP));


        return convertView;
    }


    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Notifies even when the position is unchanged.
        notifyDataSetChanged();
    }

}
