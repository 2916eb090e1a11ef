package com.selvedex.alternativeremote.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.fragment.player.UsbFragment;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.util.ManageAppUtil;
import com.selvedex.alternativeremote.view.CoverFlow;
import com.selvedex.alternativeremote.view.SourceSelectPagerAdapter.SourceSelectItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cardevice.Codes;
import cardevice.DeviceState;

/** The Sources page (page 2 of the main pager): the cover flow of sources and the mini player. */
@RunWith(RobolectricTestRunner.class)
public class SourceSelectTest {
    private CarDeviceHost mHost;
    private MainActivity mActivity;
    private ViewPagerFragment mPager;
    private final DeviceState mState = new DeviceState();

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** Connects with the car on this source and swipes the pager to the Sources page. */
    private MediaSourceSelectFragment openSources(DeviceState.Source source) throws Exception {
        mState.currentSource = source;
        mHost = new CarDeviceHost(mState);
        mActivity = mHost.openMain();
        mPager = CarDeviceHost.find(mActivity, ViewPagerFragment.class);
        mPager.mViewPager.setCurrentItem(ViewPagerFragment.PAGE_SOURCES);
        mHost.waitFor(() -> true);
        return CarDeviceHost.find(mActivity, MediaSourceSelectFragment.class);
    }

    private static int position(CoverFlow flow, SourceName name) {
        for (int i = 0; i < flow.getAdapter().getCount(); i++) {
            if (((SourceSelectItem) flow.getAdapter().getItem(i)).sourceName == name) return i;
        }
        return -1;
    }

    /** The current source is centred; tapping USB once centred switches the car to it and the pager returns to its player. */
    @Test
    public void switchSourceFromCoverFlow() throws Exception {
        MediaSourceSelectFragment sources = openSources(DeviceState.Source.RADIO);
        CoverFlow flow = sources.mCoverFlow;
        mHost.waitFor(() -> flow.getSelectedItemPosition() == position(flow, SourceName.RADIO)
                && sources.mSourceNameText.getText().toString().equals(mActivity.getString(SourceName.RADIO.nameResId)));

        int usb = position(flow, SourceName.USB);
        flow.setSelection(usb);
        mHost.waitFor(() -> sources.mSourceNameText.getText().toString().equals(mActivity.getString(SourceName.USB.nameResId)));
        flow.performItemClick(flow.getSelectedView(), usb, flow.getItemIdAtPosition(usb));

        mHost.waitFor(() -> CarDeviceHost.find(mActivity, UsbFragment.class) != null
                && mPager.mViewPager.getCurrentItem() == ViewPagerFragment.PAGE_MAIN);
        assertEquals(MediaSourceType.USB, mHost.statusHolder().getCarDeviceStatus().sourceType);
        synchronized (mState) {
            assertEquals(DeviceState.Source.USB, mState.currentSource);
        }
    }

    /** The mini player shows the current song, its play/pause pauses the car, a tap on it goes to Main. */
    @Test
    public void miniPlayer() throws Exception {
        MediaSourceSelectFragment sources = openSources(DeviceState.Source.USB);
        TextView primary = sources.mMiniPlayer.findViewById(R.id.primaryTextView);
        mHost.waitFor(() -> primary.getText().toString().strip().equals("Usb Track 1"));

        sources.mMiniPlayer.findViewById(R.id.playPauseButton).performClick();
        mHost.waitFor(() -> {
            synchronized (mState) {
                return mState.media.get(DeviceState.Source.USB).playback == Codes.PLAYBACK_PAUSE;
            }
        });

        sources.mMiniPlayer.performClick();
        mHost.waitFor(() -> mPager.mViewPager.getCurrentItem() == ViewPagerFragment.PAGE_MAIN
                && CarDeviceHost.find(mActivity, UsbFragment.class) != null);
    }

    /** Taps the middle of item {@code position} of the cover flow with real touch events, then lets it scroll in 16 ms frames. */
    private void tap(CoverFlow flow, int position) {
        View item = flow.getChildAt(position - flow.getFirstVisiblePosition());
        float x = (item.getLeft() + item.getRight()) / 2f, y = flow.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gallery's scroll posts itself at once, so each frame runs what is due and no more.
        for (int frame = 0; frame < 60; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int task = 0; task < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * Installed managed apps follow the sources, except those the car offers
     * itself; taps on the item beside the centred one centre each in turn, first and last included; a tap on it starts the app.
     */
    @Test
    public void managedAppStartsFromCoverFlow() throws Exception {
        mState.availableSources.remove(DeviceState.Source.SPOTIFY);
        for (String name : new String[]{ManageAppUtil.PACKAGE_NAME_PANDORA, ManageAppUtil.PACKAGE_NAME_SPOTIFY}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(info);
        }
        MediaSourceSelectFragment sources = openSources(DeviceState.Source.RADIO);
        CoverFlow flow = sources.mCoverFlow;
        int last = flow.getAdapter().getCount() - 1;
        SourceSelectItem app = (SourceSelectItem) flow.getAdapter().getItem(last);
        assertEquals(ManageAppUtil.PACKAGE_NAME_SPOTIFY, app.application.packageName);
        assertEquals(SourceName.BT_AUDIO, ((SourceSelectItem) flow.getAdapter().getItem(last - 1)).sourceName);

        mHost.waitFor(() -> flow.getSelectedItemPosition() == position(flow, SourceName.RADIO));
        for (int next = flow.getSelectedItemPosition() - 1; next >= 0; next--) {
            tap(flow, next);
            assertEquals(next, flow.getSelectedItemPosition());
        }
        for (int next = 1; next <= last; next++) {
            tap(flow, next);
            assertEquals(next, flow.getSelectedItemPosition());
        }
        assertEquals(ManageAppUtil.PACKAGE_NAME_SPOTIFY, sources.mSourceNameText.getText().toString());
        tap(flow, last);
        Intent started = shadowOf(mHost.app).getNextStartedActivity();
        assertEquals(ManageAppUtil.PACKAGE_NAME_SPOTIFY, started.getPackage() != null ? started.getPackage() : started.getComponent().getPackageName());
    }
}
