/*
 * Drives the app from the car's side: each test builds a CarDeviceHost, has its device send one
 * request (a device error, an interrupt, a media key, an app start or a rotary key), then waits on
 * what the app shows in response. The result is read from a toast, from which fragment is attached
 * to MainActivity, from the status holder's song title and playback mode, from the next started
 * activity, or from the music browser's ViewPager page. appMusic() sets up the app-music tests
 * before their host exists: it adds songs, sets a ShadowMediaPlayer info provider, grants
 * permissions and returns a DeviceState on the app-music source. Each test stores its host in
 * mHost so that tearDown closes it.
 */
package com.selvedex.alternativeremote.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.fragment.AppMusicListFragment;
import com.selvedex.alternativeremote.fragment.player.UnsupportedFragment;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cardevice.Codes;
import cardevice.DeviceState;
import providers.MediaStoreStandIn;

/** What the car device asks of the phone, sent by the stand-in from the car's side. */
@RunWith(RobolectricTestRunner.class)
public class CarDeviceRequestsTest {
    /**
     * The Robolectric application; the permission grants and package-manager entries made through
     * it are what the app under test sees.
     */
    private final Application mApp = ApplicationProvider.getApplicationContext();
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        // The host is null when a test throws before it is assigned, so there is nothing to close.
        if (mHost != null) mHost.close();
    }

    /** A car on app music, with the phone's songs and the permissions the user granted. */
    private DeviceState appMusic() {
        // mediaCommandPlaysAndSkipsAppMusic waits for the title "Coast Road" first and "Dawn"
        // after one track-up, so these two songs must match what that test expects.
        MediaStoreStandIn media = MediaStoreStandIn.install();
        media.addSong("Coast Road", "Alpha", "First", "Pop", 187000, "/music/coast_road.mp3");
        media.addSong("Dawn", "Beta", "Second", "Rock", 200000, "/music/dawn.mp3");
        // Every data source gets the same MediaInfo, a 1000 ms duration with no preparation delay,
        // so the player can be prepared for any song path added above.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Robolectric reports permissions as denied until they are granted, so both are granted
        // before the host starts.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        DeviceState state = new DeviceState();
        // The car starts on the app-music source. The tests that use this state wait on
        // androidMusicMediaInfo and on the app music list.
        state.currentSource = DeviceState.Source.APP_MUSIC;
        return state;
    }

    /** A device error is answered and toasted with its code. */
    @Test
    public void deviceErrorShowsToast() throws Exception {
        // connect() returns the host, so the field is set in the same step and the error is sent
        // only after connect has returned.
        mHost = new CarDeviceHost().connect();
        mHost.device.sendDeviceError(2);
        // The wait passes only when the latest toast has exactly this text, and the 2 in it must
        // match the code sent above.
        mHost.waitFor(() -> "The car device reported error 2.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** While the car is interrupted the player shows the no-information screen. */
    @Test
    public void interruptShowsNoInformationPlayer() throws Exception {
        mHost = new CarDeviceHost();
        // The activity is opened before the interrupt is sent, so its fragments can be inspected
        // as the interrupt arrives and is released.
        MainActivity activity = mHost.openMain();
        mHost.device.sendInterrupt(Codes.INTERRUPT_INTERRUPTED, "Traffic information");
        mHost.waitFor(() -> CarDeviceHost.find(activity, UnsupportedFragment.class) != null);
        // The release is sent with empty text, and the next wait needs the UnsupportedFragment to
        // be gone again.
        mHost.device.sendInterrupt(Codes.INTERRUPT_RELEASED, "");
        mHost.waitFor(() -> CarDeviceHost.find(activity, UnsupportedFragment.class) == null);
    }

    /** The car's play and track keys play and skip app music. */
    @Test
    public void mediaCommandPlaysAndSkipsAppMusic() throws Exception {
        mHost = new CarDeviceHost(appMusic()).connect();
        // Waits for the first song to load before any key is sent, so the play command has a
        // current track.
        mHost.waitFor(() -> "Coast Road".equals(mHost.statusHolder().getCarDeviceMediaInfoHolder().androidMusicMediaInfo.songTitle));
        mHost.device.sendMediaCommand(Codes.MEDIA_CMD_PLAY_RESUME);
        mHost.waitFor(() -> mHost.statusHolder().getSmartPhoneStatus().playbackMode == PlaybackMode.PLAY);
        mHost.device.sendMediaCommand(Codes.MEDIA_CMD_TRACK_UP);
        // One TRACK_UP moves the title from "Coast Road" to "Dawn".
        mHost.waitFor(() -> "Dawn".equals(mHost.statusHolder().getCarDeviceMediaInfoHolder().androidMusicMediaInfo.songTitle));
        // The skip must leave the phone playing, not paused or stopped.
        assertEquals(PlaybackMode.PLAY, mHost.statusHolder().getSmartPhoneStatus().playbackMode);
    }

    /** The car starts an installed app by name; an unknown one is reported as failed. */
    @Test
    public void appStartCommandStartsNamedApp() throws Exception {
        // The launcher activity of a package that the car starts by name below.
        ComponentName navi = new ComponentName("com.example.navi", "com.example.navi.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(navi);
        // The MAIN/LAUNCHER filter makes the activity findable as the launch target of its
        // package.
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(navi, launcher);
        // As on a device, starting an activity that nothing provides fails.
        shadowOf(mApp).checkActivities(true);
        mHost = new CarDeviceHost().connect();

        mHost.device.sendAppStart("com.example.navi");
        // A one-element array lets the lambda keep the intent, because a lambda can capture only
        // effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the assignment keeps it for
        // the check below.
        mHost.waitFor(() -> (started[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        assertEquals(navi, started[0].getComponent());

        // No activity is registered for this package. With checkActivities on, the start fails and
        // the awaited toast follows.
        mHost.device.sendAppStart("com.example.unknown");
        mHost.waitFor(() -> "Failed to start third party app".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** In the car's list mode, turning the rotary knob moves the music browser's tab. */
    @Test
    public void rotaryKnobMovesBrowserTab() throws Exception {
        DeviceState state = appMusic();
        // LIST_TYPE_LIST (1) puts the car in list mode, which this test needs for the knob to move
        // tabs.
        state.listTypeCode = Codes.LIST_TYPE_LIST;
        mHost = new CarDeviceHost(state);
        MainActivity activity = mHost.openMain();
        mHost.waitFor(() -> CarDeviceHost.find(activity, AppMusicListFragment.class) != null);
        // The ViewPager is looked up once, after the wait shows the fragment exists. The lambda
        // below re-reads its current item.
        ViewPager tabs = CarDeviceHost.find(activity, AppMusicListFragment.class).getView().findViewById(R.id.viewPager);
        // Recorded so that the wait below needs a move of exactly one page to the right.
        int before = tabs.getCurrentItem();
        // ROTARY_RIGHT with a count of 1 is one step of the knob.
        mHost.device.sendRotaryKey(Codes.ROTARY_RIGHT, 1);
        mHost.waitFor(() -> tabs.getCurrentItem() == before + 1);
    }
}
