/*
 * Pages the favorite lists, one page per ListType constant in declaration order. Each position
 * maps to ListType.values()[position], both for the fragment and for the title, which comes from
 * that type's string resource.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvedex.alternativeremote.fragment.FavoriteListFragment;
import com.selvedex.alternativeremote.fragment.FavoriteListFragment.ListType;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment pager adapter.
 */
public class FavoriteListFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Caches one fragment per list type, so repeated getItem calls for the same position return
     * the same instance instead of creating a new one.
     */
    private Map<ListType, FavoriteListFragment> mFragments;
    private Context mContext;

    public FavoriteListFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mFragments = new HashMap<>();
        mContext = context;
    }

    public Fragment getItem(int position) {
        ListType listType = ListType.values()[position];
        if (! mFragments.containsKey(listType)) {
            mFragments.put(listType, FavoriteListFragment.newInstance(listType));
        }
        return mFragments.get(listType);
    }

    public int getCount() {
        return ListType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ListType listType = ListType.values()[position];
        return mContext.getString(listType.nameResId);
    }
}
