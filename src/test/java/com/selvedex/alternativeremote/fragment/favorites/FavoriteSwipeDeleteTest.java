/*
 * Checks that a stored favourite can be swiped open and deleted from its row menu. It inserts one
 * favourite through the content provider, then opens the main activity. It moves to the list page
 * and opens the favourites list. On the single row it sends a right-to-left drag as raw touch
 * events. It then expects the row's foreground to sit shifted left by the menu's width, with
 * Delete as the menu's first entry. Clicking Delete must empty both the list and the provider
 * table.
 */
package com.selvedex.alternativeremote.fragment.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.fragment.ViewPagerFragment;
import com.selvedex.alternativeremote.fragment.list.TunerChannelListFragment;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.view.VerticalViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteSwipeDeleteTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        // mHost stays null when a test fails before creating the host.
        if (mHost != null) mHost.close();
    }

    /** A favourite row swiped left shows the menu FavoriteListMenuCreator builds; its Delete removes the row. */
    @Test
    public void swipedRowDeletesThroughMenu() throws Exception {
        mHost = new CarDeviceHost();
        shadowOf(mHost.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues values = new ContentValues();
        values.put(Contract.Favorite.SOURCE_ID, MediaSourceType.APP_MUSIC.code);
        values.put(Contract.Favorite.NAME, "Coast Road");
        // The row is stored before the activity opens, so the list shows it on its first load.
        mHost.app.getContentResolver().insert(Contract.Favorite.CONTENT_URI, values);
        MainActivity activity = mHost.openMain();
        VerticalViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(ViewPagerFragment.PAGE_LIST, false);
        // The list page's fragment is attached after the page switch, so it is polled for instead
        // of looked up at once.
        mHost.waitFor(() -> CarDeviceHost.find(activity, TunerChannelListFragment.class) != null);
        CarDeviceHost.find(activity, TunerChannelListFragment.class).getView()
                .findViewById(R.id.favoriteListButton).performClick();
        mHost.waitFor(() -> CarDeviceHost.find(activity, MusicListFragment.class) != null);
        ListView list = CarDeviceHost.find(activity, MusicListFragment.class).getView().findViewById(android.R.id.list);
        // Exactly one row (the inserted favourite) is the precondition for reading child 0 below.
        mHost.waitFor(() -> list.getChildCount() == 1);

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // getTop is relative to the list, so y is the row's vertical centre in the coordinates the
        // list receives.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // For a 480 px row this gives x = 470, 420, 240, 10: a leftward drag of 460 px. The moves
        // are stamped 50, 100 and 150 ms after the down.
        float[] xs = {row.getWidth() - 10, row.getWidth() - 60, row.getWidth() / 2f, 10};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 10, y, 0));
        // Child 1 of the row is taken as the menu and child 0 as the sliding foreground.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertTrue("the swipe opened the menu", menu.getWidth() > 0 && row.getChildAt(0).getTranslationX() == -menu.getWidth());
        TextView delete = (TextView) menu.getChildAt(0);
        assertEquals(mHost.app.getString(R.string.delete), delete.getText().toString());
        delete.performClick();

        // Deletion finishes asynchronously, so the list is awaited first; the provider query then
        // shows the row left storage too.
        mHost.waitFor(() -> list.getChildCount() == 0);
        try (Cursor c = mHost.app.getContentResolver().query(Contract.Favorite.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
