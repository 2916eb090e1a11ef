/*
 * Hosts one browser tab, for playlists, artists, albums, songs or genres, in its own child
 * FragmentManager. onViewCreated adds that tab's root list once, and onMusicBrowse swaps in
 * drill-down lists such as an album's songs, each pushed onto the child back stack. Whenever the
 * back stack changes, and again on each start, it posts EMPTY or NOT_EMPTY so the parent can tell
 * whether back navigation stays inside the tab. The fragment listens on the bus only between
 * onStart and onStop, so browse and swipe events arriving while it is stopped are not delivered to
 * it.
 */
package com.selvedex.alternativeremote.fragment.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.event.BrowserSwipeEvent;
import com.selvedex.alternativeremote.event.MusicBrowseEvent;
import com.selvedex.alternativeremote.fragment.AppMusicListFragment;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class TabContainerFragment extends Fragment {

    public static final String TAG = "TabContainerFragment";

    private static final String ARG_TYPE = "type";
    private static final String ARG_ASCENDING = "ascending";

    public static TabContainerFragment newInstance(SubDisplayInfo type, boolean ascending) {
        TabContainerFragment fragment = new TabContainerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type.name());
        args.putBoolean(ARG_ASCENDING, ascending);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Includes the enum name so each tab container gets its own tag, e.g.
     * "TabContainerFragment:Songs".
     */
    public static String createTag(SubDisplayInfo type) {
        return TAG + ":" + type.name();
    }

    private boolean mAscending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first, so the sort direction restored after recreation comes from
        // onSaveInstanceState rather than from the original arguments.
        if (savedInstanceState != null)
            mAscending = savedInstanceState.getBoolean(ARG_ASCENDING);
        else
            mAscending = getArguments().getBoolean(ARG_ASCENDING);

        // Registered here and removed in onDestroy, so it stays attached for the fragment's whole
        // life.
        getChildFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_ASCENDING, mAscending);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        SubDisplayInfo type;
        type = SubDisplayInfo.valueOf(getArguments().getString(ARG_TYPE));
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (type) {
            case Playlists: {
                String tag = PlayListsFragment.createTag();
                // After recreation the child FragmentManager already holds the root list under
                // this tag, so the check keeps a second copy from being stacked in the container.
                // The same check guards every case.
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    ft.add(R.id.container, PlayListsFragment.newInstance(mAscending), tag);
                }
                break;
            }
            case Artists: {
                String tag = ArtistsFragment.createTag();
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    ft.add(R.id.container, ArtistsFragment.newInstance(mAscending), tag);
                }
                break;
            }
            case Albums: {
                String tag = AlbumsFragment.createTag();
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    ft.add(R.id.container, AlbumsFragment.newInstance(mAscending), tag);
                }
                break;
            }
            case Songs: {
                String tag = SongsFragment.createTag();
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    ft.add(R.id.container, SongsFragment.newInstance(mAscending), tag);
                }
                break;
            }
            case Genres: {
                String tag = GenresFragment.createTag();
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    ft.add(R.id.container, GenresFragment.newInstance(mAscending), tag);
                }
                break;
            }
            default:
                break;
        }
        // Commits even when nothing was added, such as for a type outside the five cases; the
        // empty transaction changes nothing.
        ft.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
        // The listener fires only on changes, so the current state is posted on every start to
        // keep the parent in step after a restart.
        AppMusicListFragment.BackStackChangeEvent e = getChildFragmentManager().getBackStackEntryCount() > 0 ? AppMusicListFragment.BackStackChangeEvent.NOT_EMPTY : AppMusicListFragment.BackStackChangeEvent.EMPTY;
        BusHolder.getInstance().post(e);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        getChildFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
        super.onDestroy();
    }

    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            int count = getChildFragmentManager().getBackStackEntryCount();
            AppMusicListFragment.BackStackChangeEvent e = count == 0 ? AppMusicListFragment.BackStackChangeEvent.EMPTY : AppMusicListFragment.BackStackChangeEvent.NOT_EMPTY;
            BusHolder.getInstance().post(e);
        }
    };

    /**
     * Returns true when the tab consumed the back press by popping a drill-down, false when it is
     * at its root list and the caller must handle back itself.
     */
    public boolean onBackPressed() {
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    @Subscribe
    public void onMusicBrowse(MusicBrowseEvent event) {
        Fragment fragment;
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag;
        // Checked in order: playlist, artist without album (albums of that artist), artist with
        // album, album only, genre. An event with every id at -1 is ignored. The tag encodes the
        // ids so a list built earlier for the same scope is found and reused instead of created
        // again.
        if (event.playlistId != -1) {
            tag = SongsFragment.createTag() + ":playlistId=" + event.playlistId;
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = SongsFragment.newInstanceForPlaylist(mAscending, event.playlistId, 0);
            }
        } else if (event.artistId != -1 && event.albumId == -1) {
            tag = AlbumsFragment.createTag() + ":artistId=" + event.artistId;
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = AlbumsFragment.newInstance(mAscending, event.artistId, 0);
            }
        } else if (event.artistId != -1 && event.albumId != -1) {
            // For artistId 3 and albumId 7 this gives "SongsFragment:artistId=3:albumId=7"; the
            // fixed locale keeps tags identical on every device setting.
            tag = String.format(Locale.ENGLISH, "%s:artistId=%s:albumId=%s", SongsFragment.createTag(), event.artistId, event.albumId);
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = SongsFragment.newInstanceForArtistAlbum(mAscending, event.artistId, event.albumId, 0);
            }
        } else if (event.albumId != -1) {
            tag = SongsFragment.createTag() + ":albumId=" + event.albumId;
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = SongsFragment.newInstanceForAlbum(mAscending, event.albumId, 0);
            }
        } else if (event.genreId != -1) {
            tag = SongsFragment.createTag() + ":genreId=" + event.genreId;
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = SongsFragment.newInstanceForGenre(mAscending, event.genreId, 0);
            }
        } else {
            return;
        }
        TransitionAnimationSet ta = TransitionAnimationSet.RIGHT_TO_LEFT;
        // addToBackStack makes each drill-down undoable with popBackStack. commitAllowingStateLoss
        // does not throw if the state was already saved, but such a navigation may then not
        // survive recreation.
        fragmentManager.beginTransaction()
                .setCustomAnimations(ta.enter, ta.exit, ta.popEnter, ta.popExit)
                .replace(R.id.container, fragment, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Subscribe
    public void onBrowserSwipe(BrowserSwipeEvent event) {
        // Swipes are ignored while the device list is in ABC search mode.
        if (((CarRemoteApplication) getActivity().getApplication())
                .getStatusHolder()
                .getCarDeviceStatus().listType == ListType.ABC_SEARCH_LIST) {
            return;
        }
        switch (event) {
            case RIGHT_TO_LEFT:
                // A right-to-left swipe moves to the next tab only from the tab's root list;
                // inside a drill-down it does nothing.
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    BusHolder.getInstance().post(AppMusicListFragment.TabMoveEvent.NEXT);
                }
                break;
            case LEFT_TO_RIGHT:
                // A left-to-right swipe first steps back out of a drill-down and moves to the
                // previous tab only when already at the root list.
                if (!onBackPressed()) {
                    BusHolder.getInstance().post(AppMusicListFragment.TabMoveEvent.PREVIOUS);
                }
                break;
            default:
                break;
        }
    }
}
