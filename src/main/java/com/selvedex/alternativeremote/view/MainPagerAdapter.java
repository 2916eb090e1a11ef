package com.selvedex.alternativeremote.view;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvedex.alternativeremote.fragment.ItemListFragment;
import com.selvedex.alternativeremote.fragment.MainFragment;
import com.selvedex.alternativeremote.fragment.MediaSourceSelectFragment;
import com.selvedex.alternativeremote.fragment.ViewPagerFragment;

/**
 * The three pages of the main screen, from the top: the list (ViewPagerFragment.PAGE_LIST), the
 * main screen (PAGE_MAIN) and the source selection (PAGE_SOURCES).
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 3;

    /**
     * The page fragments by position, as last handed to the pager. After a recreation the
     * FragmentPagerAdapter finds the restored fragments again, and they are recorded here anew.
     */
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    @SuppressWarnings("deprecation")
    public MainPagerAdapter(FragmentManager fm) {
        // Every page stays resumed, as the pages expect bus events and refreshes while the
        // pager shows another page.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case ViewPagerFragment.PAGE_LIST:
                return ItemListFragment.newInstance();
            case ViewPagerFragment.PAGE_MAIN:
                return MainFragment.newInstance();
            case ViewPagerFragment.PAGE_SOURCES:
                return MediaSourceSelectFragment.newInstance();
            default:
                throw new IllegalArgumentException("no page at position " + position);
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    /**
     * The fragment of the page at position in pager, or null if the pager has not created it yet.
     * A page the pager has let go of (detached) is still returned.
     */
    public Fragment getFragment(VerticalViewPager pager, int position) {
        if (pager.getAdapter() != this) {
            return null;
        }
        return mFragments.get(position);
    }
}
