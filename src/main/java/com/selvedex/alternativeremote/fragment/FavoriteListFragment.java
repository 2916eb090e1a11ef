/*
 * Shows the favourite lists (radio, music, phone book) as tabs, with the chosen list hosted as a
 * child fragment in the container view. The tab listener and onCreate call switchFragment, which
 * reuses or creates the child fragment for a type, clears the child back stack and replaces the
 * container. The sort button flips a shared sort mode and pushes it to the visible child, and new
 * children are created with that mode. While started, the fragment listens on the event bus and
 * refreshes the mini player and back button from the current status on every status update.
 */
package com.selvedex.alternativeremote.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.FragmentFavoriteListBinding;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.event.BackClickEvent;
import com.selvedex.alternativeremote.event.ContactListSwipeEvent;
import com.selvedex.alternativeremote.event.ServiceBoundEvent;
import com.selvedex.alternativeremote.fragment.favorites.AbstractFavoriteListFragment;
import com.selvedex.alternativeremote.fragment.favorites.AbstractFavoriteListFragment.SortMode;
import com.selvedex.alternativeremote.fragment.favorites.MusicListFragment;
import com.selvedex.alternativeremote.fragment.favorites.PhoneBookFragment;
import com.selvedex.alternativeremote.fragment.favorites.TuneListFragment;
import com.selvedex.alternativeremote.helper.MiniPlayerViewHelper;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

/**
 * The list type and sort mode survive recreation through the saved state, while the first launch
 * reads the type from the arguments.
 */
public class FavoriteListFragment extends AbstractBaseFragment {

    public static final String TAG = "FavoriteListFragment";

    private static final String ARGS_SORT_MODE = "sortMode";

    private static final String ARGS_TYPE = "type";

    /**
     * When true, the back button is always shown and tapping the mini player posts a close event
     * for the contacts swipe instead of its default action.
     */
    private static final String ARGS_FROM_CONTACTS_LIST = "fromContactsList";

    // Sources for which the back button is shown
    private static final List<MediaSourceType> sBackVisibleSources = Arrays.asList(MediaSourceType.APP_MUSIC,
            MediaSourceType.RADIO, MediaSourceType.DAB, MediaSourceType.HD_RADIO, MediaSourceType.SIRIUS_XM);

    private FragmentFavoriteListBinding mBinding;

    private MiniPlayerViewHelper mMiniPlayerHelper;

    /**
     * New child lists start with this mode, and each press of the sort button toggles it.
     */
    private SortMode mSortMode = SortMode.DATE_ASC;

    /**
     * Set in onCreate and updated by switchFragment after each replace, so it names the list that
     * was last shown.
     */
    private ListType mListType;

    public interface EventHandler {

        void onBackButtonClick();

        void onSortOrderButtonClick();
    }

    /**
     * Declaration order matters: tabs are added in values() order, so an ordinal is both a tab
     * index and the direction used for the switch animation.
     */
    public enum ListType {
        RADIO(R.string.a016_radio),
        MUSIC(R.string.a015_music),
        PHONE_BOOK(R.string.a014_phone);

        public final int nameResId;

        ListType(int nameResId) {
            this.nameResId = nameResId;
        }
    }

    public static FavoriteListFragment newInstance(ListType listType) {
        return FavoriteListFragment.newInstance(listType, false);
    }

    /**
     * The type is stored by its enum name and read back with valueOf, so renaming a constant
     * breaks saved arguments.
     */
    public static FavoriteListFragment newInstance(ListType listType, boolean fromContactsList) {

        FavoriteListFragment fragment = new FavoriteListFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_TYPE, listType.name());
        args.putBoolean(ARGS_FROM_CONTACTS_LIST, fromContactsList);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the child fragment manager restores the shown list itself, so only the
        // type and sort mode are read back and no child is replaced.
        if (savedInstanceState != null) {
            mListType = ListType.valueOf(savedInstanceState.getString(ARGS_TYPE));
            mSortMode = SortMode.valueOf(savedInstanceState.getString(ARGS_SORT_MODE));
        } else {
            if (getArguments() != null) {
                mListType = ListType.valueOf(getArguments().getString(ARGS_TYPE));
                switchFragment(mListType, TransitionAnimationSet.NONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARGS_TYPE, mListType.name());
        outState.putString(ARGS_SORT_MODE, mSortMode.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentFavoriteListBinding.inflate(inflater, container, false);
        mBinding.setHandler(new EventHandler() {

            @Override
            public void onBackButtonClick() {
                BusHolder.getInstance().post(BackClickEvent.INSTANCE);
            }

            @Override
            public void onSortOrderButtonClick() {
                // Only DATE_ASC and NAME_ASC alternate here: DATE_ASC becomes NAME_ASC, and any
                // other mode goes back to DATE_ASC.
                switch (mSortMode) {
                    case DATE_ASC:
                        mSortMode = SortMode.NAME_ASC;
                        break;
                    default:
                        mSortMode = SortMode.DATE_ASC;
                }

                // Only the child currently in the container gets the new mode.
                Fragment updatedFragment = getChildFragmentManager().findFragmentById(R.id.container);
                if (updatedFragment instanceof AbstractFavoriteListFragment) {
                    ((AbstractFavoriteListFragment) updatedFragment).setSortMode(mSortMode);
                }
            }
        });

        if (getArguments().getBoolean(ARGS_FROM_CONTACTS_LIST, false)) {
            mMiniPlayerHelper = new MiniPlayerViewHelper(getActivity(), mBinding.miniPlayer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusHolder.getInstance().post(ContactListSwipeEvent.CLOSE);
                }
            });
        } else {
            mMiniPlayerHelper = new MiniPlayerViewHelper(getActivity(), mBinding.miniPlayer);
        }

        // TabHost needs setup() before tabs are added. Each tab id is the ListType name, so
        // onTabChanged can parse it back with valueOf.
        mBinding.tabhost.setup();
        for (ListType listType : ListType.values()) {
            View tabIndicator = inflater.inflate(R.layout.element_tab_indicator, null, false);
            ((TextView) tabIndicator.findViewById(android.R.id.title)).setText(getString(listType.nameResId));
            mBinding.tabhost.addTab(mBinding.tabhost.newTabSpec(listType.name())
                    .setIndicator(tabIndicator)
                    .setContent(android.R.id.tabcontent));
        }

        // The current tab is selected before the listener is attached, so this selection does not
        // trigger another switchFragment.
        mBinding.tabhost.setCurrentTab(mListType.ordinal());
        mBinding.tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                ListType type = ListType.valueOf(tabId);
                // A tab to the right of the current one slides right to left. For example, going
                // from RADIO (0) to PHONE_BOOK (2) gives RIGHT_TO_LEFT, and going back gives
                // LEFT_TO_RIGHT.
                TransitionAnimationSet animationSet = type.ordinal() > mListType.ordinal() ?
                        TransitionAnimationSet.RIGHT_TO_LEFT : TransitionAnimationSet.LEFT_TO_RIGHT;

                switchFragment(type, animationSet);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fills the mini player and the back button from the current status before any status
        // update event arrives.
        updateContent(getStatusHolder());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events are received only between onStart and onStop.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mMiniPlayerHelper.onDestroy();
        mMiniPlayerHelper = null;

        mBinding.tabhost.setOnTabChangedListener(null);

        super.onDestroyView();
    }


    @Subscribe
    @Override
    public void onServiceBound(ServiceBoundEvent event) {
        super.onServiceBound(event);
    }

    @Subscribe
    public void onStatusUpdated(final StatusUpdateEvent event) {
        updateContent(getStatusHolder());
    }

    private void updateContent(final StatusHolder statusHolder) {
        // The helper is released in onDestroyView, so it is skipped once the view is gone.
        if (mMiniPlayerHelper != null) {
            mMiniPlayerHelper.updateContent(statusHolder);
        }

        if (mBinding != null) {
            MediaSourceType sourceType = statusHolder.getCarDeviceStatus().sourceType;
            // For example, with source RADIO the button shows. With a source outside the list, it
            // shows only when the fragment was opened from the contacts list.
            boolean isBackButtonVisible = sBackVisibleSources.contains(sourceType)
                    || getArguments().getBoolean(ARGS_FROM_CONTACTS_LIST);

            mBinding.setBackButtonVisible(isBackButtonVisible);
        }
    }

    private void switchFragment(ListType type, TransitionAnimationSet animationSet) {
        FragmentManager fm = getChildFragmentManager();

        String tag;
        Fragment fragment;

        // Each case reuses a child already in the child fragment manager under its tag. Only a
        // missing one is created, using the current sort mode.
        switch (type) {
            case MUSIC:
                tag = MusicListFragment.TAG;
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = MusicListFragment.newInstance(mSortMode);
                }
                break;

            case RADIO:
                tag = TuneListFragment.TAG;
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = TuneListFragment.newInstance(mSortMode);
                }
                break;

            case PHONE_BOOK:
                tag = PhoneBookFragment.TAG;
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = PhoneBookFragment.newInstance(mSortMode);
                }
                break;

            default:
                return;
        }

        // One pop is requested per entry, so the new list does not sit on top of earlier child
        // back stack entries.
        int backStackCount = fm.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            fm.popBackStack();
        }

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // NONE or null means the replace has no custom animations, as on the first switch from
        // onCreate.
        if (animationSet != null && animationSet != TransitionAnimationSet.NONE) {
            fragmentTransaction.setCustomAnimations(
                    animationSet.enter, animationSet.exit,
                    animationSet.popEnter, animationSet.popExit
            );
        }

        // commitAllowingStateLoss lets the switch run from onCreate or a tab tap without throwing
        // if state was already saved.
        fragmentTransaction
                .replace(R.id.container, fragment, tag)
                .commitAllowingStateLoss();

        mListType = type;
    }

    /**
     * Returns true when the point, in the same global coordinates that getGlobalVisibleRect
     * reports, falls inside the visible part of the mini player.
     */
    public boolean shouldViewPagerInterceptTouchEvent(int x, int y) {
        Rect miniPlayerRect = new Rect();
        mBinding.miniPlayer.getGlobalVisibleRect(miniPlayerRect);
        return miniPlayerRect.contains(x, y);
    }
}
