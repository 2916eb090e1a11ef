/*
 * Hosts a three-page vertical pager (list, main, sources) and keeps the shown page in step with
 * device status and with events from the shared Otto bus. The fragment listens to the bus only
 * between onStart and onStop, and onStart also re-syncs the page and the disconnect flag. syncPage
 * picks a target page from list support, list type and subscription updating, and moves there
 * through onPageChange. The page change listener tells child pages when they are shown or hidden
 * and posts list enter and exit events. Back presses and touch interception go first to the child
 * fragment on the current page.
 */
package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.ListTransitionEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.event.PageChangeEvent;
import com.selvedex.alternativeremote.event.PlayMusicEvent;
import com.selvedex.alternativeremote.event.SubscriptionUpdatingEvent;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.MainPagerAdapter;
import com.selvedex.alternativeremote.view.VerticalViewPager;
import com.squareup.otto.Subscribe;

public class ViewPagerFragment extends AbstractBaseFragment implements VerticalViewPager.OnInterceptTouchEventListener {

    public static final String TAG = "ViewPagerFragment";

    /**
     * Pager positions for the adapter's pages, from top to bottom.
     */
    public static final int PAGE_LIST = 0;
    public static final int PAGE_MAIN = 1;
    public static final int PAGE_SOURCES = 2;

    /**
     * Bundle keys used to keep the two state fields across recreation.
     */
    private static final String STATE_MOVE_PAGE_ON_DISCONNECTED = "movePageOnDisconnected";
    private static final String STATE_CURRENT_POSITION = "mCurrentPosition";

    /**
     * Set by ButterKnife.inject in onCreateView and cleared by ButterKnife.reset in onDestroyView,
     * so it is null while no view exists.
     */
    @InjectView(R.id.viewPager)
    VerticalViewPager mViewPager;

    private MainPagerAdapter mPagerAdapter;

    /**
     * Last position handled by onPageSelected, used there to find the page being left; it starts
     * at PAGE_MAIN.
     */
    private int mCurrentPosition = PAGE_MAIN;

    /**
     * Becomes true once a connected session is seen, and lets syncPage leave the list page at most
     * once when lists stop being supported.
     */
    private boolean mMovePageOnDisconnected;

    public static ViewPagerFragment newInstance() {
        ViewPagerFragment f = new ViewPagerFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter uses the child fragment manager, so the pages are nested in this fragment;
        // it lives from onCreate until onDestroy, across view recreation.
        mPagerAdapter = new MainPagerAdapter(getChildFragmentManager());

        if (savedInstanceState != null) {
            mMovePageOnDisconnected = savedInstanceState.getBoolean(STATE_MOVE_PAGE_ON_DISCONNECTED);
            mCurrentPosition = savedInstanceState.getInt(STATE_CURRENT_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_pager, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnInterceptTouchEventListener(this);
        // The listener is added after this jump to main, so this first selection fires no
        // show/hide callbacks and no list events.
        mViewPager.setCurrentItem(PAGE_MAIN);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before syncing means the state read here is followed by bus events from this
        // point on.
        BusHolder.getInstance().register(this);

        syncPage();
        syncMovePageOnDisconnected();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_MOVE_PAGE_ON_DISCONNECTED, mMovePageOnDisconnected);
        outState.putInt(STATE_CURRENT_POSITION, mCurrentPosition);
    }

    @Override
    public void onDestroyView() {
        // Listener and adapter are detached before ButterKnife.reset nulls mViewPager, since they
        // need the pager.
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setOnInterceptTouchEventListener(null);
        mViewPager.setAdapter(null);
        ButterKnife.reset(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mPagerAdapter = null;

        super.onDestroy();
    }

    public boolean isListPageShowing() {
        // Without a view, the list page counts as not showing.
        if (mViewPager ==  null) {
            return false;
        }
        return mViewPager.getCurrentItem() == PAGE_LIST;
    }

    @Subscribe
    public void onPageChange(PageChangeEvent event) {
        // Each case moves the pager with animation, and only when it is not already on the target
        // page.
        switch (event) {
            case MAIN:
                if (mViewPager.getCurrentItem() != PAGE_MAIN) {
                    mViewPager.setCurrentItem(PAGE_MAIN, true);
                }
                break;
            case SOURCE_LIST:
                if (mViewPager.getCurrentItem() != PAGE_SOURCES) {
                    mViewPager.setCurrentItem(PAGE_SOURCES, true);
                }
                break;
            case LIST:
                if (mViewPager.getCurrentItem() != PAGE_LIST) {
                    mViewPager.setCurrentItem(PAGE_LIST, true);
                }
                break;
        }
    }

    @Subscribe
    public void onPlayMusic(PlayMusicEvent event) {
        // Starting playback always brings the main page forward.
        onPageChange(PageChangeEvent.MAIN);
    }

    @Subscribe
    public void onListTypeChanged(ListTypeChangeEvent event) {
        syncPage();
    }

    /**
     * Example: lists supported, pager on main, listType LIST gives a LIST event and the pager
     * moves to the list page; had the pager been on the list page with a subscription update under
     * way, MAIN would win instead.
     */
    private void syncPage() {
        StatusHolder statusHolder = getStatusHolder();
        // Without list support, the only possible move is list to main, and only when the flag is
        // set; clearing the flag stops later calls from moving again.
        if (!statusHolder.isListSupported()) {
            if (mViewPager.getCurrentItem() == PAGE_LIST && mMovePageOnDisconnected) {
                onPageChange(PageChangeEvent.MAIN);
                mMovePageOnDisconnected = false;
            }
            return;
        }

        // While lists are supported, the sources page is never moved away from by this sync.
        if (mViewPager.getCurrentItem() == PAGE_SOURCES) {
            return;
        }

        // Stays null for a list type outside both case groups, and then no page change is made.
        PageChangeEvent eventForPageChange = null;
        ListType listType = statusHolder.getCarDeviceStatus().listType;
        switch (listType) {
            case NOT_LIST:
            case LIST_UNAVAILABLE:
                eventForPageChange = PageChangeEvent.MAIN;
                break;
            case LIST:
            case ABC_SEARCH_LIST:
            case PCH_LIST:
            case SERVICE_LIST:
                eventForPageChange = PageChangeEvent.LIST;
                break;
        }

        // A subscription update forces the list page back to main, overriding the list-type
        // choice.
        if (mViewPager.getCurrentItem() == PAGE_LIST && statusHolder.isSxmSubscriptionUpdate()) {
            eventForPageChange = PageChangeEvent.MAIN;
        }

        if (eventForPageChange != null) {
            onPageChange(eventForPageChange);
        }
    }

    /**
     * The flag is only ever set here, never cleared, so it stays true until syncPage uses it.
     */
    private void syncMovePageOnDisconnected() {
        if (!mMovePageOnDisconnected
                && getStatusHolder().getSessionStatus() == SessionStatus.CONNECTED) {
            mMovePageOnDisconnected = true;
        }
    }


    @Subscribe
    public void onSubscriptionUpdating(SubscriptionUpdatingEvent event) {
        syncPage();
    }

    @Subscribe
    public void onSessionOpened(SessionOpenedEvent event) {
        syncMovePageOnDisconnected();
    }

    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        syncPage();
    }

    private VerticalViewPager.OnPageChangeListener mOnPageChangeListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the position already recorded does nothing, so repeated calls send no
            // duplicate callbacks or events.
            if (mCurrentPosition == position) {
                return;
            }

            // Both fragments are looked up before mCurrentPosition is updated, because the old
            // value names the page being hidden.
            Fragment currentFragment = mPagerAdapter.getFragment(mViewPager, mCurrentPosition);
            Fragment nextFragment = mPagerAdapter.getFragment(mViewPager, position);

            if (currentFragment instanceof OnPageChangeListener) {
                ((OnPageChangeListener) currentFragment).onPageHidden();
            }
            if (nextFragment instanceof  OnPageChangeListener) {
                ((OnPageChangeListener) nextFragment).onPageShown();
            }

            // ENTER is posted whenever the list page is selected; EXIT only when the page left was
            // the list page.
            if (position == PAGE_LIST) {
                BusHolder.getInstance().post(ListTransitionEvent.ENTER);
            } else if (mCurrentPosition == PAGE_LIST) {
                BusHolder.getInstance().post(ListTransitionEvent.EXIT);
            }

            mCurrentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Returns true when the back press was consumed: either by the current child page, or by
     * moving back to the main page.
     */
    public boolean onBackPressed() {
        boolean handled = false;

        Fragment fragment = mPagerAdapter.getFragment(mViewPager, mViewPager.getCurrentItem());
        if (fragment instanceof ItemListFragment) {
            ItemListFragment itemListFragment = (ItemListFragment) fragment;
            handled = itemListFragment.onBackPressed();
        } else if (fragment instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) fragment;
            handled = mainFragment.onBackPressed();
        }

        // If the child did not handle it, any page other than main falls back to main.
        if (!handled && mViewPager.getCurrentItem() != ViewPagerFragment.PAGE_MAIN) {
            mViewPager.setCurrentItem(ViewPagerFragment.PAGE_MAIN, true);
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so a secondary pointer down is not treated as
        // ACTION_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Only a down event asks the current page; every other action is intercepted.
        if (action != MotionEvent.ACTION_DOWN) {
            return true;
        }

        Fragment fragment = mPagerAdapter.getFragment(mViewPager, mViewPager.getCurrentItem());

        // Raw screen coordinates are passed, so each child gets the same frame of reference
        // whatever its own offset.
        int x = (int)event.getRawX();
        int y = (int)event.getRawY();

        if (fragment instanceof ItemListFragment) {
            ItemListFragment itemListFragment = (ItemListFragment) fragment;
            return itemListFragment.shouldViewPagerInterceptTouchEvent(x, y);
        } else if (fragment instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) fragment;
            return mainFragment.shouldViewPagerInterceptTouchEvent(x, y);
        } else if (fragment instanceof MediaSourceSelectFragment) {
            MediaSourceSelectFragment sourceSelectFragment = (MediaSourceSelectFragment) fragment;
            return sourceSelectFragment.shouldViewPagerInterceptTouchEvent(x, y);
        }

        // Any other page type lets the pager intercept the touch.
        return true;
    }

    /**
     * Optional interface for pager pages that need to know when they become visible or hidden
     * through page selection.
     */
    public interface OnPageChangeListener {
        void onPageShown();
        void onPageHidden();
    }
}
