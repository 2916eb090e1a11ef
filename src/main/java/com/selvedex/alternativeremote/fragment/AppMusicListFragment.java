/*
 * Shows a music browser with five tabs (Playlists, Artists, Albums, Songs, Genres), backed by a
 * child fragment per tab in one container. A pager of blank pages drives a circle indicator, and
 * each page selection detaches the shown child and attaches the one for the chosen tab. The
 * current tab flows from arguments or saved state in onCreate into the pager position in
 * onCreateView and the initial child attachments in onViewCreated. Between onStart and onStop the
 * fragment is on the event bus. Status, list type, search index, tab move and back events there
 * refresh the mini player and toolbar or change tab.
 */
package com.selvedex.alternativeremote.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.BrowserStatus;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.event.AbcSearchIndexUpdateEvent;
import com.selvedex.alternativeremote.event.AppMusicTabMoveEvent;
import com.selvedex.alternativeremote.event.BackClickEvent;
import com.selvedex.alternativeremote.event.FavoriteListClickEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.fragment.browser.TabContainerFragment;
import com.selvedex.alternativeremote.helper.MiniPlayerViewHelper;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.service.handler.ListEventHandler;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.MiniPlayerView;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMusicListFragment extends AbstractBaseFragment {
    public static final String TAG = AppMusicListFragment.class.getSimpleName();

    /**
     * The same key holds the tab name in both the creation arguments and the saved instance state.
     */
    private static final String ARGS_TYPE = "type";

    @InjectView(R.id.circlePageIndicator)
    CirclePageIndicator mCirclePageIndicator;

    @InjectView(R.id.viewPager)
    ViewPager mViewPager;

    @InjectView(R.id.miniPlayer)
    MiniPlayerView mMiniPlayer;

    @InjectView(R.id.backButton)
    Button mBackButton;

    @InjectView(R.id.tabNameText)
    TextView mTabNameText;

    @InjectView(R.id.searchIndexContainer)
    RelativeLayout mSearchIndexContainer;

    @InjectView(R.id.searchIndexText)
    TextView mSearchIndexText;

    /**
     * Supplies blank pages only, so the pager can be swiped and the indicator can show a position;
     * the real content lives in the child fragments in R.id.container.
     */
    private DummyPagerAdapter mAdapter;

    private MiniPlayerViewHelper mMiniPlayerHelper;

    /**
     * Maps each tab to its title string resource; every tab in mTabList needs an entry because
     * getTabTitle unboxes the looked-up value.
     */
    private Map<SubDisplayInfo, Integer> mTabTitles = new HashMap<>();

    /**
     * List order defines pager positions: Playlists 0, Artists 1, Albums 2, Songs 3, Genres 4.
     */
    private List<SubDisplayInfo> mTabList = new ArrayList<>();

    /**
     * The tab currently shown; it is updated on every switch and saved in onSaveInstanceState.
     */
    private SubDisplayInfo mTabType;

    private boolean mAscending = true;

    /**
     * The enum name is stored as a string and read back with valueOf in onCreate; type must be
     * non-null.
     */
    public static AppMusicListFragment newInstance(SubDisplayInfo type) {
        AppMusicListFragment fragment = new AppMusicListFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_TYPE, type.name());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both collections are filled here so they are ready before onCreate uses their size and
     * order.
     */
    public AppMusicListFragment() {
        mTabTitles.put(SubDisplayInfo.Playlists, R.string.a034_playlists);
        mTabTitles.put(SubDisplayInfo.Artists, R.string.a035_artists);
        mTabTitles.put(SubDisplayInfo.Albums, R.string.a036_albums);
        mTabTitles.put(SubDisplayInfo.Songs, R.string.a037_songs);
        mTabTitles.put(SubDisplayInfo.Genres, R.string.a038_genres);

        mTabList.add(SubDisplayInfo.Playlists);
        mTabList.add(SubDisplayInfo.Artists);
        mTabList.add(SubDisplayInfo.Albums);
        mTabList.add(SubDisplayInfo.Songs);
        mTabList.add(SubDisplayInfo.Genres);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments because the user may have switched tabs since
        // creation, and the arguments only hold the starting tab.
        if (savedInstanceState != null) {
            mTabType = SubDisplayInfo.valueOf(savedInstanceState.getString(ARGS_TYPE));
        } else if (getArguments() != null) {
            mTabType = SubDisplayInfo.valueOf(getArguments().getString(ARGS_TYPE));
        }
        // The page count is fixed at the number of tabs, five, when the fragment is created.
        mAdapter = new DummyPagerAdapter(getActivity(), getTabCount());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARGS_TYPE, mTabType.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_music_list, container, false);
        ButterKnife.inject(this, view);

        mViewPager.setAdapter(mAdapter);
        // Opens the pager on the current tab, for example Albums at position 2.
        mCirclePageIndicator.setViewPager(mViewPager, getTabPosition());

        mCirclePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nop
            }

            @Override
            public void onPageSelected(int position) {
                // The pager position maps back to a tab through mTabList; passing a null animation
                // lets switchFragment pick the slide direction.
                SubDisplayInfo tabType = mTabList.get(position);
                switchFragment(tabType, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nop
            }
        });

        // The helper is tied to this view and is released in onDestroyView.
        mMiniPlayerHelper = new MiniPlayerViewHelper(getActivity(), mMiniPlayer);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation the child fragment manager restores its own fragments, so children are
        // only added on first creation; the tag check also skips any that already exist.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            for (SubDisplayInfo item : mTabList) {
                String tag = TabContainerFragment.createTag(item);
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    TabContainerFragment fragment = TabContainerFragment.newInstance(item, mAscending);
                    transaction.add(R.id.container, fragment, tag);
                    // Every tab's fragment is added to the same container, but all except the
                    // current tab are detached so only one is shown while the others keep their
                    // state.
                    if (mTabType != item) {
                        transaction.detach(fragment);
                    }
                }
            }
            transaction.commit();
        }

        mTabNameText.setText(getTabTitle());
        mSearchIndexText.setTypeface(mSearchIndexText.getTypeface(), Typeface.BOLD);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Register Otto events
        BusHolder.getInstance().register(this);

        // Refreshes right away because events posted while unregistered were missed.
        updateContent(getStatusHolder());
        applyListType();
        applyAbcIndex();
    }

    @Override
    public void onStop() {
        // Unregister otto event
        BusHolder.getInstance().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases the helper and nulls it so updateContent skips it until a new view creates
        // another.
        mMiniPlayerHelper.onDestroy();
        mMiniPlayerHelper = null;

        // Drops the anonymous listener, which refers to this fragment, before reset clears the
        // indicator field.
        mCirclePageIndicator.setOnPageChangeListener(null);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mAdapter = null;

        super.onDestroy();
    }

    public boolean onBackPressed() {
        // Asks the attached tab fragment to handle back; onBackClicked treats false as the signal
        // to leave the tab browser.
        TabContainerFragment fragment = (TabContainerFragment) getChildFragmentManager().findFragmentById(R.id.container);
        return fragment.onBackPressed();
    }

    @OnClick(R.id.favoriteListButton)
    public void onFavoriteButtonClick() {
        BusHolder.getInstance().post(FavoriteListClickEvent.CLICK_FROM_BROWSER);
    }

    @OnClick(R.id.backButton)
    public void onBackButtonClick() {
        BusHolder.getInstance().post(BackClickEvent.INSTANCE);
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        updateContent(getStatusHolder());
    }

    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        updateContent(getStatusHolder());
        applyListType();
    }

    private void updateContent(StatusHolder statusHolder) {
        // The helper is null between onDestroyView and the next onCreateView, so updates in that
        // window are skipped.
        if (mMiniPlayerHelper != null) {
            mMiniPlayerHelper.updateContent(statusHolder);
        }
    }

    private void switchFragment(SubDisplayInfo type, TransitionAnimationSet animation) {
        if (animation == null) {
            // This reads mTabType before it is reassigned below, so it is the old tab's position.
            int position = getTabPosition();
            // For example, Artists (1) to Songs (3) slides right to left, and Songs to Playlists
            // (0) slides left to right; the same position also goes left to right.
            if (findTabPosition(type) > position) {
                animation = TransitionAnimationSet.RIGHT_TO_LEFT;
            } else {
                animation = TransitionAnimationSet.LEFT_TO_RIGHT;
            }
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = TabContainerFragment.createTag(type);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The null case cannot reach here after the block above, so this mainly filters an
        // explicit NONE.
        if (animation != null && animation != TransitionAnimationSet.NONE) {
            transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit);
        }

        // Whatever child is attached in the container is the outgoing tab.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
        if (currentFragment != null) {
            transaction.detach(currentFragment);
        }

        // Relies on onViewCreated having added a fragment under this tag for every tab.
        transaction.attach(fragmentManager.findFragmentByTag(tag));
        // Runs the transaction at once so updateToolbar below sees the new child in the container,
        // and still runs if state was already saved.
        transaction.commitNowAllowingStateLoss();

        mTabType = type;

        updateToolbar();
    }

    private void updateToolbar() {
        boolean isSearchIndex = false;
        // The search index bar is shown only when the device reports the alphabetical search list
        // and the browser status supports it.
        ListType listType = getStatusHolder().getCarDeviceStatus().listType;
        BrowserStatus browserStatus = getBrowserStatus();
        if (listType == ListType.ABC_SEARCH_LIST && browserStatus.isAbcSearchSupported()) {
            isSearchIndex = true;
        }

        mSearchIndexContainer.setVisibility(isSearchIndex ? View.VISIBLE : View.GONE);

        TabContainerFragment fragment = (TabContainerFragment) getChildFragmentManager().findFragmentById(R.id.container);
        // Counts nested screens inside the current tab; with no child attached it counts as 0.
        int backStackEntryCount = fragment != null ? fragment.getChildFragmentManager().getBackStackEntryCount() : 0;
        // The indicator shows only at a tab's top level without the search bar; the back button
        // shows only when the tab has nested screens.
        mCirclePageIndicator.setVisibility((!isSearchIndex && backStackEntryCount == 0) ? View.VISIBLE : View.GONE);
        mBackButton.setVisibility(backStackEntryCount > 0 ? View.VISIBLE : View.GONE);
        MarginLayoutParams lp = (MarginLayoutParams) mTabNameText.getLayoutParams();
        // At a nested level the tab name loses its left margin, and at top level it takes the
        // tabNameTextLeftMargin dimension.
        lp.leftMargin = backStackEntryCount > 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.tabNameTextLeftMargin);
        mTabNameText.setLayoutParams(lp);
        mTabNameText.setText(getTabTitle());
    }

    private int getTabPosition() {
        return mTabList.indexOf(mTabType);
    }

    private int getTabCount() {
        return mTabList.size();
    }

    private String getTabTitle() {
        // A resource id of 0 or less gives an empty title.
        int resid = mTabTitles.get(mTabType);
        return resid > 0 ? getString(resid) : "";
    }

    private int findTabPosition(SubDisplayInfo type) {
        return mTabList.indexOf(type);
    }

    @Subscribe
    public void onTabMove(TabMoveEvent event) {
        int tabCount = getTabCount();
        // Wraps around the five tabs: from Genres (4), NEXT gives 5 % 5 = 0, Playlists; from
        // Playlists (0), PREVIOUS gives -1 % 5 = -1 in Java, plus 5 gives 4, Genres.
        int moveTo = getTabPosition() + event.move;

        if (moveTo >= tabCount) {
            moveTo %= tabCount;
        } else if (moveTo < 0) {
            moveTo %= tabCount;
            if (moveTo < 0) {
                moveTo += tabCount;
            }
        }

        // Moving the indicator moves its pager, whose page change reaches onPageSelected above and
        // performs the fragment switch.
        mCirclePageIndicator.setCurrentItem(moveTo);
        BusHolder.getInstance().post(new AppMusicTabMoveEvent(mTabList.get(moveTo)));
    }

    @Subscribe
    public void onBackStackChanged(BackStackChangeEvent event) {
        updateToolbar();
    }

    @Subscribe
    public void onListTypeChanged(ListTypeChangeEvent event) {
        applyListType();
    }

    private void applyListType() {
        updateToolbar();
    }

    @Subscribe
    public void onAbcSearchIndexUpdated(AbcSearchIndexUpdateEvent event) {
        applyAbcIndex();
    }

    private void applyAbcIndex() {
        // Shows the browser's current alphabetical search index in the bold text set up in
        // onViewCreated.
        String abcSearchIndex = getBrowserStatus().abcSearchIndex;
        mSearchIndexText.setText(abcSearchIndex);
    }

    /**
     * Posted to ask this fragment to refresh its toolbar; the subscriber does not read which value
     * was sent.
     */
    public enum BackStackChangeEvent {
        EMPTY, NOT_EMPTY
    }

    /**
     * move is a relative tab offset; onTabMove wraps any value, not only the plus and minus one
     * constants.
     */
    public static class TabMoveEvent {
        public static final TabMoveEvent PREVIOUS = new TabMoveEvent(-1);
        public static final TabMoveEvent NEXT = new TabMoveEvent(1);

        public final int move;
        public TabMoveEvent(int move) {
            this.move = move;
        }
    }

    /**
     * A single shared instance serves as the back request; it carries no data.
     */
    public static class BackEvent {
        public static final BackEvent INSTANCE = new BackEvent();
    }

    @Subscribe
    public void onBackClicked(BackEvent event) {
        // When the current tab cannot go back further, the browser is marked as back at the top
        // list and a tab exit is posted.
        if (!onBackPressed()) {
            BrowserStatus browserStatus = getBrowserStatus();
            browserStatus.subDisplayInfo = SubDisplayInfo.TopList;
            BusHolder.getInstance().post(ListEventHandler.TabExitEvent.INSTANCE);
        }
    }

    // Whether the given screen point lies inside the mini player.
    public boolean shouldViewPagerInterceptTouchEvent(int x, int y) {
        // The rect is filled in window-global coordinates, so x and y must use the same coordinate
        // space.
        Rect rect = new Rect();
        mMiniPlayer.getGlobalVisibleRect(rect);
        return rect.contains(x, y);
    }

    /**
     * Each page is an empty View added to and removed from the pager, and the view itself serves
     * as the page key, compared by identity.
     */
    static class DummyPagerAdapter extends PagerAdapter {
        private Context mContext;
        private int mCount;

        private DummyPagerAdapter(Context context, int count) {
            mContext = context;
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new View(mContext);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
