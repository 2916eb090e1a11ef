/*
 * Shows one of three child list screens (music browser, tuner channel list or favorites) in a
 * single container, choosing among them from the car device status in the status holder. Bus
 * events for session opening, session opened, session closed and status updates, plus media store
 * changes, all lead into updateContentView, which picks the next list and passes it to
 * setItemListType to run the child transaction. Two flags shared across these paths steer the
 * choice: mKeepFavoriteList pins favorites after the user asks for them, and mResetMusicBrowser
 * asks for a fresh music browser after the library or session changes. Hiding the page and
 * pressing back also switch lists.
 */
package com.selvedex.alternativeremote.fragment;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.event.FavoriteListClickEvent;
import com.selvedex.alternativeremote.event.ServiceBoundEvent;
import com.selvedex.alternativeremote.fragment.list.TunerChannelListFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpeningEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class ItemListFragment extends AbstractBaseFragment implements ViewPagerFragment.OnPageChangeListener {
    public static final String TAG = "ItemListFragment";

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_CURRENT_SOURCE = "currentSource";
    private static final String STATE_CURRENT_ITEM_LIST_TYPE = "currentItemList";
    private static final String STATE_KEEP_FAVORITE_LIST = "keepFavoriteList";
    private static final String STATE_RESET_MUSIC_BROWSER = "resetMusicBrowser";

    /**
     * Set from the car status on every updateContentView; saved so the last source survives
     * recreation.
     */
    private MediaSourceType mCurrentSource = MediaSourceType.INVALID;
    private ItemListType mCurrentItemListType = ItemListType.FAVORITE_LIST;
    /**
     * True while favorites must stay on screen even though the source has its own list; set by
     * favorite clicks and by updateContentView, and cleared by page hide and back.
     */
    private boolean mKeepFavoriteList;
    private boolean mResetMusicBrowser;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * onChange runs there. It only marks the browser for reset; updateContentView replaces it at
     * once only when the pager is not showing the list page, and otherwise onPageHidden does it
     * later.
     */
    private final ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            mResetMusicBrowser = true;
            updateContentView();
        }
    };

    public static ItemListFragment newInstance() {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Source and list type are restored only together, because onSaveInstanceState writes all
        // four keys only when a source is set; missing booleans read as false.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(STATE_CURRENT_SOURCE)) {
                mCurrentSource = MediaSourceType.valueOf(savedInstanceState.getString(STATE_CURRENT_SOURCE));
                mCurrentItemListType = ItemListType.valueOf(savedInstanceState.getString(STATE_CURRENT_ITEM_LIST_TYPE));
            }
            mKeepFavoriteList = savedInstanceState.getBoolean(STATE_KEEP_FAVORITE_LIST);
            mResetMusicBrowser = savedInstanceState.getBoolean(STATE_RESET_MUSIC_BROWSER);
        }
        // false means only changes reported for this exact URI notify, not changes to its
        // descendants. Registration here pairs with unregistering in onDestroy.
        getContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, false, mContentObserver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentSource != null) {
            outState.putString(STATE_CURRENT_SOURCE, mCurrentSource.name());
            outState.putString(STATE_CURRENT_ITEM_LIST_TYPE, mCurrentItemListType.name());
            outState.putBoolean(STATE_KEEP_FAVORITE_LIST, mKeepFavoriteList);
            outState.putBoolean(STATE_RESET_MUSIC_BROWSER, mResetMusicBrowser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first list can be chosen only once the view holding R.id.container exists.
        updateContentView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so bus events that arrive while stopped are
        // not seen.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onServiceBound(ServiceBoundEvent event) {
        super.onServiceBound(event);
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
        // Leaving the page releases a pinned favorites list back to the source's own list. For
        // example, source APP_MUSIC with FAVORITE_LIST showing switches to MUSIC_BROWSER. Any
        // other source that supports lists, where the status holder supports lists and the list
        // type is not LIST_UNAVAILABLE, switches to TUNER_LIST.
        CarDeviceStatus carDeviceStatus = getStatusHolder().getCarDeviceStatus();
        MediaSourceType sourceType = carDeviceStatus.sourceType;
        // Cleared first so later status updates follow the source again, even when favorites stay.
        mKeepFavoriteList = false;
        if (mCurrentItemListType == ItemListType.FAVORITE_LIST) {
            // With no source, a source without lists, or a tuner list that is unavailable,
            // favorites stay on screen.
            if (sourceType == null || !sourceType.isListSupported()) {
                return;
            }
            if (sourceType != MediaSourceType.APP_MUSIC && (!getStatusHolder().isListSupported() ||
                    carDeviceStatus.listType == ListType.LIST_UNAVAILABLE)) {
                return;
            }
            ItemListType newType = (sourceType.equals(MediaSourceType.APP_MUSIC)) ? ItemListType.MUSIC_BROWSER :
                    ItemListType.TUNER_LIST;
            setItemListType(newType, null);
        } else if (mCurrentItemListType == ItemListType.MUSIC_BROWSER && mResetMusicBrowser) {
            mResetMusicBrowser = false;
            setItemListType(ItemListType.MUSIC_BROWSER, null, true);
        }
    }

    @Subscribe
    public void onOpening(SessionOpeningEvent event) {
        updateContentView();
    }

    @Subscribe
    public void onOpened(SessionOpenedEvent event) {
        // A new session makes the existing browser out of date, so the next update rebuilds it.
        mResetMusicBrowser = true;
        updateContentView();
    }

    @Subscribe
    public void onClosed(SessionClosedEvent event) {
        updateContentView();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        updateContentView();
    }

    @Subscribe
    public void onFavoriteListClick(FavoriteListClickEvent event) {
        // Only clicks from the browser or the tuner channel list pin favorites; other event values
        // are ignored.
        if (event == FavoriteListClickEvent.CLICK_FROM_BROWSER ||
                event == FavoriteListClickEvent.CLICK_FROM_TUNER_CHANNEL_LIST) {
            mKeepFavoriteList = true;
            setItemListType(ItemListType.FAVORITE_LIST, TransitionAnimationSet.BOTTOM_TO_TOP);
        }
    }

    /**
     * Back goes first to the music browser itself, then to the child back stack, and only then
     * switches from favorites to the source's list with a top-to-bottom animation. Returns false
     * when none of these apply, so the caller can handle back.
     */
    public boolean onBackPressed() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        MediaSourceType sourceType = carDeviceStatus.sourceType;
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        boolean backHandled = false;
        if (fragment instanceof AppMusicListFragment) {
            backHandled = ((AppMusicListFragment) fragment).onBackPressed();
        }
        if (!backHandled && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            backHandled = true;
        }
        if (!backHandled) {
            ListType listType = carDeviceStatus.listType;
            if (mCurrentItemListType == ItemListType.FAVORITE_LIST) {
                if (sourceType == MediaSourceType.APP_MUSIC) {
                    mKeepFavoriteList = false;
                    setItemListType(ItemListType.MUSIC_BROWSER, TransitionAnimationSet.TOP_TO_BOTTOM);
                    return true;
                } else if (sourceType.isTunerSource() && statusHolder.isListSupported() &&
                        listType != ListType.LIST_UNAVAILABLE) {
                    mKeepFavoriteList = false;
                    setItemListType(ItemListType.TUNER_LIST, TransitionAnimationSet.TOP_TO_BOTTOM);
                    return true;
                }
            }
        }
        return backHandled;
    }

    /**
     * Chooses the list from the source. Example: APP_MUSIC with nothing pinned, a reset pending
     * and the list page not showing gives MUSIC_BROWSER with force, which builds a new browser. A
     * tuner source whose list is unavailable gives FAVORITE_LIST, pinned if the page is visible,
     * so it stays even after the list becomes available until the page is hidden or back is
     * pressed. Sources with no rule fall to favorites.
     */
    protected void updateContentView() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        MediaSourceType sourceType = carDeviceStatus.sourceType;
        ListType listType = carDeviceStatus.listType;
        ItemListType nextItemList;
        boolean forceReplace = false;
        this.mCurrentSource = sourceType;
        if (sourceType == MediaSourceType.APP_MUSIC) {
            if (shouldKeepFavorite()) {
                nextItemList = ItemListType.FAVORITE_LIST;
            } else {
                nextItemList = ItemListType.MUSIC_BROWSER;
                if (mResetMusicBrowser && !isPagerShowing()) {
                    mResetMusicBrowser = false;
                    forceReplace = true;
                }
            }
        } else if (sourceType.isTunerSource()) {
            if (shouldKeepFavorite()) {
                nextItemList = ItemListType.FAVORITE_LIST;
            } else if (statusHolder.isListSupported() && listType != ListType.LIST_UNAVAILABLE) {
                nextItemList = ItemListType.TUNER_LIST;
            } else {
                nextItemList = ItemListType.FAVORITE_LIST;
                if (isPagerShowing()) {
                    mKeepFavoriteList = true;
                }
            }
        } else {
            nextItemList = ItemListType.FAVORITE_LIST;
            if (isPagerShowing()) {
                mKeepFavoriteList = true;
            }
        }
        setItemListType(nextItemList, null, forceReplace);
    }

    /**
     * Returns false when the parent is not a ViewPagerFragment, so nothing is pinned or deferred
     * outside the pager.
     */
    private boolean isPagerShowing() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ViewPagerFragment) {
            return ((ViewPagerFragment) parentFragment).isListPageShowing();
        }
        return false;
    }

    /**
     * The pin counts only while favorites are actually current, so a stale flag cannot pull
     * favorites back from another list.
     */
    private boolean shouldKeepFavorite() {
        return mCurrentItemListType == ItemListType.FAVORITE_LIST && mKeepFavoriteList;
    }

    protected void setItemListType(ItemListType nextItemList, TransitionAnimationSet transitionAnimationSet) {
        setItemListType(nextItemList, transitionAnimationSet, false);
    }

    /**
     * Does nothing when the same type is already shown, unless force is set. Otherwise it empties
     * the child back stack, reuses the tagged fragment for the type or creates one, detaches the
     * old fragment and attaches or adds the new one in a single synchronous commit.
     */
    protected void setItemListType(ItemListType nextItemList, TransitionAnimationSet transitionAnimationSet,
                                   boolean force) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.container);
        if (this.mCurrentItemListType == nextItemList && oldFragment != null && !force) {
            return;
        }
        this.mCurrentItemListType = nextItemList;

        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            for (int i = 0; i < backStackEntryCount; ++i) {
                fragmentManager.popBackStack();
            }
            // Pops are asynchronous; running them now makes the tag and container lookups below
            // see the state after popping.
            fragmentManager.executePendingTransactions();
        }

        Fragment fragment;
        String tag;
        switch (nextItemList) {
            case MUSIC_BROWSER:
                tag = AppMusicListFragment.TAG;
                fragment = fragmentManager.findFragmentByTag(tag);
                // force always builds a new browser opening on Playlists; the old tagged instance
                // is removed further down.
                if (fragment == null || force) {
                    fragment = AppMusicListFragment.newInstance(SubDisplayInfo.Playlists);
                }
                break;
            case TUNER_LIST:
                tag = TunerChannelListFragment.TAG;
                fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = TunerChannelListFragment.newInstance();
                }
                break;
            case FAVORITE_LIST:
                tag = FavoriteListFragment.TAG;
                fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = FavoriteListFragment.newInstance(FavoriteListFragment.ListType.MUSIC);
                }
                break;
            default:
                return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transitionAnimationSet != null) {
            transaction.setCustomAnimations(transitionAnimationSet.enter, transitionAnimationSet.exit,
                    transitionAnimationSet.popEnter, transitionAnimationSet.popExit);
        }
        if (oldFragment != null) {
            // Detaching rather than removing keeps the fragment findable by tag, so switching back
            // reattaches it with its state.
            transaction.detach(oldFragment);
        }
        // A tagged fragment other than the chosen one is left over from a forced rebuild; removing
        // it keeps one fragment per tag.
        Fragment staleFragment = fragmentManager.findFragmentByTag(tag);
        if (staleFragment != null && staleFragment != fragment) {
            transaction.remove(staleFragment);
        }
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(R.id.container, fragment, tag);
        }
        // Runs synchronously, so later lookups of R.id.container see the new child, and it
        // tolerates bus or observer calls made after state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Asks the music browser or the favorites list whether the pager may take the touch; for any
     * other child or an empty container the pager intercepts.
     */
    public boolean shouldViewPagerInterceptTouchEvent(int x, int y) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
        if (currentFragment instanceof AppMusicListFragment) {
            return ((AppMusicListFragment) currentFragment).shouldViewPagerInterceptTouchEvent(x, y);
        } else if (currentFragment instanceof FavoriteListFragment) {
            return ((FavoriteListFragment) currentFragment).shouldViewPagerInterceptTouchEvent(x, y);
        }
        return true;
    }

    public enum ItemListType {
        MUSIC_BROWSER,
        TUNER_LIST,
        FAVORITE_LIST
    }
}
