/*
 * Each page stores its ContactType by enum name in its arguments. onViewCreated reads the name
 * back with valueOf and places the type's list fragment, from createFragment, into R.id.container
 * through the child fragment manager. ContactType pairs each page with its tab title resource and
 * its list fragment.
 */
package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.contacts.ContactFragment;
import com.selvedex.alternativeremote.fragment.contacts.RecentsFragment;

/**
 * One page of the contacts screen. It hosts the list of its ContactType as a child fragment.
 */
public class ContactsListFragment extends Fragment {
    private static final String ARG_TYPE = "type";

    /**
     * Declaration order is the page order of the contacts screen.
     */
    public enum ContactType {
        CONTACTS(R.string.contacts_tab_contacts),
        RECENTS(R.string.contacts_tab_recents);

        /**
         * String resource of the page's tab title.
         */
        public final int nameResId;

        ContactType(int nameResId) {
            this.nameResId = nameResId;
        }

        Fragment createFragment() {
            switch (this) {
                case RECENTS:
                    return RecentsFragment.newInstance();
                case CONTACTS:
                // Every current constant has its own case; default makes any other constant fall
                // back to the contacts list.
                default:
                    return ContactFragment.newInstance();
            }
        }
    }

    public static ContactsListFragment newInstance(ContactType type) {
        ContactsListFragment fragment = new ContactsListFragment();
        Bundle args = new Bundle();
        // Stored by name, so renaming a constant breaks arguments saved under the old name.
        args.putString(ARG_TYPE, type.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // Added only when empty, so a list restored after recreation is kept.
        if (fm.findFragmentById(R.id.container) == null) {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // if the argument is missing.
            ContactType type = ContactType.valueOf(getArguments().getString(ARG_TYPE));
            fm.beginTransaction()
                    .replace(R.id.container, type.createFragment())
                    .commit();
        }
    }
}
