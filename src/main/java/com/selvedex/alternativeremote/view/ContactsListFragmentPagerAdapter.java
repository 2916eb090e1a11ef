/*
 * Provides one page per ContactsListFragment.ContactType constant, in enum declaration order. Each
 * page title comes from that type's nameResId string resource. getItem creates the fragment for a
 * type on first use and caches it in a map.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvedex.alternativeremote.fragment.ContactsListFragment;

import java.util.HashMap;
import java.util.Map;

public class ContactsListFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Repeated getItem calls for one type return the same fragment instance.
     */
    private Map<ContactsListFragment.ContactType, ContactsListFragment> mFragments = new HashMap<>();

    public ContactsListFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the enum order; for example, position 1 is the second constant.
        ContactsListFragment.ContactType type = ContactsListFragment.ContactType.values()[position];
        if (!mFragments.containsKey(type)) {
            mFragments.put(type, ContactsListFragment.newInstance(type));
        }
        return mFragments.get(type);
    }

    @Override
    public int getCount() {
        // The count follows the enum size, so adding a constant adds a page.
        return ContactsListFragment.ContactType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ContactsListFragment.ContactType type = ContactsListFragment.ContactType.values()[position];
        // The title is resolved through the context given to the constructor.
        return mContext.getString(type.nameResId);
    }
}
