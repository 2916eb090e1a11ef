package com.selvedex.alternativeremote.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.fragment.browser.AbstractBrowserFragment;
import com.selvedex.alternativeremote.fragment.browser.SongsFragment;
import com.selvedex.alternativeremote.fragment.contacts.ContactFragment;
import com.selvedex.alternativeremote.fragment.contacts.RecentsFragment;
import com.selvedex.alternativeremote.fragment.favorites.TuneListFragment;
import com.selvedex.alternativeremote.fragment.list.TunerChannelListFragment;
import com.selvedex.alternativeremote.fragment.player.RadioFragment;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cardevice.DeviceState;
import providers.CallLogStandIn;
import providers.ContactsStandIn;
import providers.MediaStoreStandIn;

/** The List page (page 0 of the main pager) with the list the current source calls for. */
@RunWith(RobolectricTestRunner.class)
public class ListPageTest {
    private CarDeviceHost mHost;
    private MainActivity mActivity;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** Connects with the car on this source and starts MainActivity past the caution screen. */
    private void launch(DeviceState.Source source) throws Exception {
        DeviceState state = new DeviceState();
        state.currentSource = source;
        mHost = new CarDeviceHost(state).connect();
        PreferencesUtil.setFirstLaunchTutorialShown(mHost.app, true);
        mActivity = mHost.launchMain().get();
        mActivity.findViewById(R.id.okButton).performClick();
        mHost.waitFor(() -> true);
    }

    /** As launch, then the user swipes the pager to the List page. */
    private void openListPage(DeviceState.Source source) throws Exception {
        launch(source);
        ((ViewPagerFragment) mActivity.getSupportFragmentManager().findFragmentByTag(ViewPagerFragment.TAG))
                .mViewPager.setCurrentItem(ViewPagerFragment.PAGE_LIST);
        mHost.waitFor(() -> true);
    }

    private <T extends Fragment> T find(Class<T> type) {
        return CarDeviceHost.find(mActivity, type);
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** The tuner list shows the car's preset channels; a tap tunes the car to that channel. */
    @Test
    public void tunerListTapTunesCar() throws Exception {
        openListPage(DeviceState.Source.RADIO);
        mHost.waitFor(() -> find(TunerChannelListFragment.class) != null);
        ListView list = find(TunerChannelListFragment.class).getView().findViewById(R.id.list);
        mHost.waitFor(() -> list.getAdapter().getCount() == 6);
        long p4;
        synchronized (mHost.device.state()) {
            p4 = mHost.device.state().radioBand().presets[3];
        }
        tap(list, 3);
        // The car tunes to it and reports the new frequency.
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.currentFrequency == p4);
    }

    /** The browser lists the media store's rows under each tab; a song tap plays that song. */
    @Test
    public void browserListsCategoriesAndPlaysSong() throws Exception {
        MediaStoreStandIn media = MediaStoreStandIn.install();
        media.addSong("Coast Road", "Alpha", "First", "Pop", 187000, "/music/coast_road.mp3");
        media.addSong("Night Lights", "Beta", "Second", "Rock", 242000, "/music/night_lights.mp3");
        media.addSong("Dawn", "Beta", "Second", "Rock", 200000, "/music/dawn.mp3");
        media.addGenre("Empty");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        openListPage(DeviceState.Source.APP_MUSIC);
        // Playlists (none), artists, albums, songs, genres ("Empty" has no songs and is hidden).
        int[] rows = new int[5];
        for (int tab = 0; tab < 5; tab++) {
            if (tab > 0) {
                BusHolder.getInstance().post(AppMusicListFragment.TabMoveEvent.NEXT);
            }
            mHost.waitFor(() -> find(AbstractBrowserFragment.class) != null);
            ListView list = find(AbstractBrowserFragment.class).getView().findViewById(R.id.list);
            mHost.waitFor(() -> list.getHeaderViewsCount() > 0);
            rows[tab] = list.getCount() - list.getHeaderViewsCount();
            if (find(AbstractBrowserFragment.class) instanceof SongsFragment) {
                tap(list, 3); // below the shuffle row, by title: Coast Road, Dawn, Night Lights
            }
        }
        assertArrayEquals(new int[]{0, 2, 2, 3, 2}, rows);
        mHost.waitFor(() -> "Night Lights".equals(
                mHost.statusHolder().getCarDeviceMediaInfoHolder().androidMusicMediaInfo.songTitle));
    }

    /** A song's star whose save is cancelled before it runs (its row rebound by a song tap) comes back enabled. */
    @Test
    public void songStarSaveCancelledBeforeRunReenables() throws Exception {
        MediaStoreStandIn media = MediaStoreStandIn.install();
        media.addSong("Coast Road", "Alpha", "First", "Pop", 187000, "/music/coast_road.mp3");
        media.addSong("Dawn", "Beta", "Second", "Rock", 200000, "/music/dawn.mp3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        openListPage(DeviceState.Source.APP_MUSIC);
        for (int tab = 0; tab < 3; tab++) { // playlists, artists, albums, then songs
            BusHolder.getInstance().post(AppMusicListFragment.TabMoveEvent.NEXT);
            mHost.waitFor(() -> true);
        }
        mHost.waitFor(() -> find(SongsFragment.class) != null);
        ListView list = find(SongsFragment.class).getView().findViewById(R.id.list);
        mHost.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        View row = list.getChildAt(list.getHeaderViewsCount()); // Coast Road, below the shuffle row
        assertEquals("Coast Road", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        ToggleButton star = row.findViewById(R.id.favoriteToggleButton);
        // From here the app's AsyncTasks are never run, so the save stays pending.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        star.performClick();
        assertFalse(star.isEnabled());
        tap(list, 2); // Dawn plays; its highlight rebinds the rows, which cancels the pending save
        mHost.waitFor(star::isEnabled);
    }

    private int favoriteCount() {
        try (Cursor c = mHost.app.getContentResolver().query(Contract.Favorite.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Cursor c = (Cursor) list.getItemAtPosition(i);
            names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        return names;
    }

    /** Favourites starred on the radio player are listed, sorted, replayed and deleted. */
    @Test
    public void favoriteFromPlayerListedSortedReplayedDeleted() throws Exception {
        openListPage(DeviceState.Source.RADIO);
        ToggleButton star = find(RadioFragment.class).getView().findViewById(R.id.favoriteButton);
        // The star stores the station name the car has sent (its PS), as the user sees it.
        mHost.waitFor(() -> "STANDIN".equals(mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.psInfo));
        star.performClick(); // "STANDIN" on 89.9
        mHost.waitFor(() -> favoriteCount() == 1);
        ListView channels = find(TunerChannelListFragment.class).getView().findViewById(R.id.list);
        mHost.waitFor(() -> channels.getCount() == 6);
        tap(channels, 5); // P6, 107.9
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.currentFrequency == 107900
                && "FM1 107.9".equals(mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.psInfo));
        mHost.waitFor(() -> !star.isChecked());
        star.performClick(); // "FM1 107.9"
        mHost.waitFor(() -> favoriteCount() == 2);

        find(TunerChannelListFragment.class).getView().findViewById(R.id.favoriteListButton).performClick();
        mHost.waitFor(() -> find(FavoriteListFragment.class) != null);
        View favorites = find(FavoriteListFragment.class).getView();
        // The Radio tab (Robolectric's TabHost keeps no tab views to click).
        ((TabHost) favorites.findViewById(android.R.id.tabhost)).setCurrentTab(FavoriteListFragment.ListType.RADIO.ordinal());
        mHost.waitFor(() -> find(TuneListFragment.class) != null);
        ListView list = find(TuneListFragment.class).getView().findViewById(android.R.id.list);
        mHost.waitFor(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("STANDIN", "FM1 107.9"), names(list));
        favorites.findViewById(R.id.sortOrderButton).performClick();
        mHost.waitFor(() -> names(list).get(0).equals("FM1 107.9"));

        tap(list, 1); // STANDIN: the car tunes back to 89.9
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.currentFrequency == 89900);

        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick(); // the swipe menu's "Delete"
        mHost.waitFor(() -> list.getCount() == 1);
        assertEquals(Arrays.asList("STANDIN"), names(list));
        assertEquals(1, favoriteCount());
    }

    /** A fling from the player's left edge opens the contacts; a tap calls the contact's number. */
    @Test
    public void contactTapStartsCall() throws Exception {
        ContactsStandIn contacts = ContactsStandIn.install();
        contacts.addContact("Bob", "5550101", false);
        contacts.addContact("Alice", "5550100", true);
        contacts.addContact("Nobody", null, false);
        CallLogStandIn calls = CallLogStandIn.install();
        calls.addCall("5550100", "Alice", CallLog.Calls.INCOMING_TYPE, 1000);
        calls.addCall("5550199", null, CallLog.Calls.MISSED_TYPE, 2000);
        calls.addCall("5550111", null, "Unformatted", CallLog.Calls.MISSED_TYPE, 3000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        launch(DeviceState.Source.RADIO);
        View player = find(PlayerContainerFragment.class).getView().findViewById(R.id.container);
        long t = SystemClock.uptimeMillis();
        float y = player.getHeight() / 2f;
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, y, 0));
        mHost.waitFor(() -> find(ContactFragment.class) != null);
        ListView list = find(ContactFragment.class).getView().findViewById(android.R.id.list);
        mHost.waitFor(() -> list.getCount() == 2); // by sort key, those with a number: Alice, Bob
        tap(list, 1);
        Intent call = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        // The Recents page: the call log, newest first; a tap calls that number.
        ((ViewPager) find(ContactsContainerFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        mHost.waitFor(() -> find(RecentsFragment.class) != null);
        ListView recents = find(RecentsFragment.class).getView().findViewById(android.R.id.list);
        mHost.waitFor(() -> recents.getCount() == 2);
        tap(recents, 0);
        assertEquals("tel:5550199", shadowOf(mActivity).getNextStartedActivity().getDataString());
    }
}
