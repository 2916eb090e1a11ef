package com.selvedex.alternativeremote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.CautionFragment;
import com.selvedex.alternativeremote.fragment.TutorialFragment;
import com.selvedex.alternativeremote.fragment.ViewPagerFragment;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** MainActivity's stacked screens: the tutorial, the caution screen and the connection-closed dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Stays null if a test fails before creating it, which is why tearDown checks it.
     */
    private CarDeviceHost mHost;
    private ActivityController<MainActivity> mMain;

    /**
     * Runs even when an assertion fails, so the device port and session threads are always
     * released.
     */
    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** The first start shows the tutorial, OK on its last page closes it, and later starts do not show it. */
    @Test
    public void tutorialShowsOnce() throws Exception {
        mHost = new CarDeviceHost();
        mMain = mHost.launchMain();
        assertTrue(top() instanceof TutorialFragment);
        View ok = mMain.get().findViewById(R.id.okButton);
        // The OK button stays invisible until the pager reaches its last page.
        assertEquals(View.INVISIBLE, ok.getVisibility());
        ViewPager pages = mMain.get().findViewById(R.id.viewPager);
        // With N pages the last index is N - 1; jumping there straight makes OK visible without
        // paging through.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        mHost.waitFor(() -> top() instanceof ViewPagerFragment);

        // The first activity is destroyed here by hand, since the host's close only handles the
        // one its launchMain started last.
        mMain.pause().stop().destroy();
        // The tutorial's OK stored the flag, so this second launch goes straight to the pages.
        mMain = mHost.launchMain();
        assertTrue(top() instanceof ViewPagerFragment);
    }

    /** The caution screen shows when connected, once per connection, and again on the next one. */
    @Test
    public void cautionOncePerConnection() throws Exception {
        mHost = new CarDeviceHost().connect();
        PreferencesUtil.setFirstLaunchTutorialShown(mHost.app, true);
        mMain = mHost.launchMain();
        assertTrue(top() instanceof CautionFragment);
        mMain.get().findViewById(R.id.okButton).performClick();
        mHost.waitFor(() -> top() instanceof ViewPagerFragment);
        // Stopping and restarting within the same connection must not bring the caution screen
        // back.
        mMain.pause().stop().restart().resume();
        // An always-true condition runs the main looper and hands on service starts just once.
        mHost.waitFor(() -> true);
        assertTrue(top() instanceof ViewPagerFragment);

        mHost.device.sendDisconnect();
        mHost.waitFor(() -> mHost.statusHolder().getSessionStatus() != SessionStatus.CONNECTED);
        // A disconnect alone does not show the caution screen; only the next connection does.
        assertFalse(top() instanceof CautionFragment);
        // connect first waits for the old session's threads to end, so its late close event cannot
        // end the new session.
        mHost.connect();
        mHost.waitFor(() -> top() instanceof CautionFragment);
    }

    /** When the car device disconnects, a connection-closed dialog that cannot be cancelled shows. */
    @Test
    public void connectionClosedDialog() throws Exception {
        mHost = new CarDeviceHost().connect();
        PreferencesUtil.setFirstLaunchTutorialShown(mHost.app, true);
        mMain = mHost.launchMain();
        mMain.get().findViewById(R.id.okButton).performClick();

        mHost.device.sendDisconnect();
        mHost.waitFor(() -> dialog() != null && dialog().getDialog() != null);
        assertFalse(dialog().isCancelable());
        TextView message = dialog().getDialog().findViewById(android.R.id.message);
        assertEquals(mHost.app.getString(R.string.connection_closed), message.getText().toString());
    }

    /** Closes that come together (the car's disconnect, then the read that fails) show a single dialog. */
    @Test
    public void closesTogetherShowOneDialog() throws Exception {
        mHost = new CarDeviceHost();
        PreferencesUtil.setFirstLaunchTutorialShown(mHost.app, true);
        mMain = mHost.launchMain();
        // No car is connected here: two close events posted back to back stand in for a disconnect
        // followed by a failed read.
        BusHolder.getInstance().post(new SessionClosedEvent());
        BusHolder.getInstance().post(new SessionClosedEvent());
        mHost.waitFor(() -> dialog() != null && dialog().getDialog() != null);
        // Counts fragments by tag, so a second dialog added under the same tag would make this 2.
        assertEquals(1, mMain.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> "DialogFragment".equals(f.getTag())).count());
    }

    private Fragment top() {
        return mMain.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private DialogFragment dialog() {
        return (DialogFragment) mMain.get().getSupportFragmentManager().findFragmentByTag("DialogFragment");
    }
}
