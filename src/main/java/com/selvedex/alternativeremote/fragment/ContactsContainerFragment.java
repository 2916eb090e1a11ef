/*
 * Builds the contacts screen in onViewCreated: a ViewPager fed by ContactsListFragmentPagerAdapter
 * on the child fragment manager, and a MiniPlayerViewHelper for the mini player, whose back button
 * posts ContactListSwipeEvent.CLOSE on the bus. While started, the fragment is registered on the
 * bus and refreshes the mini player from the status holder on each StatusUpdateEvent.
 * onDestroyView releases the helper and the adapter along with the view.
 */
package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.ContactListSwipeEvent;
import com.selvedex.alternativeremote.helper.MiniPlayerViewHelper;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.ContactsListFragmentPagerAdapter;
import com.selvedex.alternativeremote.view.MiniPlayerView;
import com.squareup.otto.Subscribe;

/**
 * The contacts screen that slides in over the player: one page per ContactsListFragment.ContactType
 * with a title strip, and the mini player below. The mini player's back button closes the screen.
 */
public class ContactsContainerFragment extends AbstractBaseFragment {
    public static final String TAG = "ContactsContainerFragment";

    /**
     * Both view fields are valid only between onViewCreated and onDestroyView.
     */
    private ViewPager mViewPager;
    private MiniPlayerViewHelper mMiniPlayerHelper;

    public static ContactsContainerFragment newInstance() {
        ContactsContainerFragment fragment = new ContactsContainerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager keeps the page fragments nested under this fragment, so they
        // go with it.
        mViewPager.setAdapter(new ContactsListFragmentPagerAdapter(getContext(), getChildFragmentManager()));

        MiniPlayerView miniPlayer = (MiniPlayerView) view.findViewById(R.id.miniPlayer);
        mMiniPlayerHelper = new MiniPlayerViewHelper(getActivity(), miniPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen does not remove itself; closing is left to whoever handles the posted
                // event.
                BusHolder.getInstance().post(ContactListSwipeEvent.CLOSE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so the current status is shown
        // first.
        mMiniPlayerHelper.updateContent(getStatusHolder());
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super means no bus event reaches a stopped fragment.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mMiniPlayerHelper.onDestroy();
        mMiniPlayerHelper = null;
        // Detaching the adapter lets the ViewPager drop its pages before the view is released.
        mViewPager.setAdapter(null);
        mViewPager = null;
        super.onDestroyView();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        // Guards against an update arriving after onDestroyView cleared the helper.
        if (mMiniPlayerHelper != null) {
            mMiniPlayerHelper.updateContent(getStatusHolder());
        }
    }
}
