package com.selvedex.alternativeremote.fragment.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.fragment.PlayerContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.device.A2dpListFragment;
import com.selvedex.alternativeremote.provider.Contract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import cardevice.Codes;
import cardevice.DeviceState;
import cardevice.DeviceState.Source;
import providers.MediaStoreStandIn;

/** Each source's player, hosted as the app hosts it (Main page, PlayerContainerFragment), against the stand-in car device. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private CarDeviceHost mHost;
    private MainActivity mActivity;
    private final DeviceState mState = new DeviceState();

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** Connects with the car on this source and returns the player the Main page shows for it. */
    private <T extends Fragment> T open(Source source, Class<T> player) throws Exception {
        mState.currentSource = source;
        mHost = new CarDeviceHost(mState);
        mActivity = mHost.openMain();
        return shown(player);
    }

    private <T extends Fragment> T shown(Class<T> player) {
        mHost.waitFor(() -> CarDeviceHost.find(mActivity, player) != null);
        return CarDeviceHost.find(mActivity, player);
    }

    /** The text as shown, without the padding marquee texts get. */
    private static String text(TextView view) {
        return view.getText().toString().strip();
    }

    private <V> V car(java.util.function.Function<DeviceState, V> read) {
        synchronized (mState) {
            return read.apply(mState);
        }
    }

    /** The names of the stored favourites. */
    private java.util.List<String> favorites() {
        java.util.List<String> names = new java.util.ArrayList<>();
        try (android.database.Cursor c = mActivity.getContentResolver().query(Contract.Favorite.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow(Contract.Favorite.NAME)));
        }
        return names;
    }

    // ---- gestures on the player area (PlayerContainerFragment's container)

    private View container() {
        return CarDeviceHost.find(mActivity, PlayerContainerFragment.class).getView();
    }

    private static void touch(View v, long down, int action, float[]... points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points.length, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tapCentre() {
        View v = container();
        float[] c = {v.getWidth() / 2f, v.getHeight() / 2f};
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, c);
        touch(v, t, MotionEvent.ACTION_UP, c);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
    }

    /** A quick horizontal swipe from the middle of the player; dx < 0 is to the left. */
    private void fling(float dx) {
        View v = container();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, new float[]{x, y});
        for (int i = 1; i <= 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(v, t, i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, new float[]{x + dx * i / 3, y});
        }
    }

    /** Two fingers turned about the player's centre through these angles (degrees, clockwise on screen). */
    private void rotate(double... angles) {
        View v = container();
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[][] p = fingers(cx, cy, 0);
        touch(v, t, MotionEvent.ACTION_DOWN, p[0]);
        touch(v, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p);
        touch(v, t, MotionEvent.ACTION_MOVE, p);
        for (double a : angles) {
            p = fingers(cx, cy, a);
            touch(v, t, MotionEvent.ACTION_MOVE, p);
        }
        touch(v, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p);
        touch(v, t, MotionEvent.ACTION_UP, p[0]);
    }

    private static float[][] fingers(float cx, float cy, double degrees) {
        float dx = (float) (60 * Math.cos(Math.toRadians(degrees))), dy = (float) (60 * Math.sin(Math.toRadians(degrees)));
        return new float[][]{{cx - dx, cy - dy}, {cx + dx, cy + dy}};
    }

    // ---- the tests

    /** The container shows the player of the car's source: AUX, then OFF, then "no information" while interrupted. */
    @Test
    public void containerFollowsSourceAndInterrupt() throws Exception {
        open(Source.AUX, AuxFragment.class);
        mHost.device.switchSource(Source.OFF);
        shown(OffFragment.class);
        mHost.device.sendInterrupt(Codes.INTERRUPT_INTERRUPTED, "Incoming call");
        shown(UnsupportedFragment.class);
        mHost.device.sendInterrupt(Codes.INTERRUPT_RELEASED, "");
        shown(OffFragment.class);
    }

    /** A tap in the circle pauses, a swipe left skips to the next track, a two-finger turn raises the volume. */
    @Test
    public void gesturesOnPlayer() throws Exception {
        CdFragment cd = open(Source.CD, CdFragment.class);
        mHost.waitFor(() -> text(cd.trackNumberText).equals("1"));

        tapCentre();
        mHost.waitFor(() -> car(s -> s.media.get(Source.CD).playback) == Codes.PLAYBACK_PAUSE
                && cd.playPauseContainer.getVisibility() == View.VISIBLE);

        fling(-300);
        mHost.waitFor(() -> text(cd.trackNumberText).equals("2"));

        int volume = car(s -> s.volume);
        rotate(20, 35);
        mHost.waitFor(() -> car(s -> s.volume) == volume + 2);
    }

    /** A third finger landing during a two-finger turn sends no volume step. */
    @Test
    public void thirdFingerSendsNoVolumeStep() throws Exception {
        open(Source.CD, CdFragment.class);
        View v = container();
        int volume = car(s -> s.volume);
        long t = SystemClock.uptimeMillis();
        float[][] p = fingers(v.getWidth() / 2f, v.getHeight() / 2f, 0);
        float[] third = {p[0][0], p[0][1] + 120}; // 90 degrees from the first finger
        touch(v, t, MotionEvent.ACTION_DOWN, p[0]);
        touch(v, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p);
        touch(v, t, MotionEvent.ACTION_MOVE, p);
        touch(v, t, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p[0], p[1], third);
        touch(v, t, MotionEvent.ACTION_MOVE, p[0], p[1], third);
        touch(v, t, MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p[0], p[1], third);
        touch(v, t, MotionEvent.ACTION_UP, p[0]);

        // The car handles commands in the order sent, so once the tap's pause is in, any volume step is too.
        tapCentre();
        mHost.waitFor(() -> car(s -> s.media.get(Source.CD).playback) == Codes.PLAYBACK_PAUSE);
        assertEquals(volume, (int) car(s -> s.volume));
    }

    /** The radio shows the car's band and frequency; P3 tunes to preset 3, the star stores the station, Band goes to the next band. */
    @Test
    public void radioPresetAndBand() throws Exception {
        RadioFragment radio = open(Source.RADIO, RadioFragment.class);
        mHost.waitFor(() -> text(radio.currentFrequencyText).equals("89.9"));
        assertEquals("87.5", text(radio.minimumFrequencyText));
        assertEquals("108.0", text(radio.maximumFrequencyText));
        assertEquals("FM1", text(radio.bandButton.bandNameText));

        radio.channel3Button.performClick();
        mHost.waitFor(() -> text(radio.currentFrequencyText).equals("94.1") && radio.channel3Button.isSelected());

        radio.favoriteButton.performClick();
        mHost.waitFor(() -> favorites().contains(mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.psInfo));

        radio.bandButton.performClick();
        mHost.waitFor(() -> text(radio.bandButton.bandNameText).equals("FM2") && text(radio.currentFrequencyText).equals("91.5"));
    }

    /** HD Radio shows station, song and digital audio; a tap in the circle seeks to the next station. */
    @Test
    public void hdRadioShowsStationAndSeeks() throws Exception {
        HdRadioFragment hd = open(Source.HD_RADIO, HdRadioFragment.class);
        mHost.waitFor(() -> text(hd.currentFrequencyText).equals("88.1") && text(hd.songNameText).equals(mState.radioSong));
        assertEquals(View.VISIBLE, hd.hdIconImage.getVisibility());

        tapCentre();
        mHost.waitFor(() -> text(hd.currentFrequencyText).equals("93.9"));
    }

    /** DAB shows the service; the time-shift button takes the car into time-shift (buffer gauges shown) and back to live. */
    @Test
    public void dabTimeShift() throws Exception {
        DabFragment dab = open(Source.DAB, DabFragment.class);
        mHost.waitFor(() -> dab.timeshiftButton.getVisibility() == View.VISIBLE
                && text(dab.serviceComponentLabelText).equals("STANDIN DAB 1"));

        dab.timeshiftButton.performClick();
        mHost.waitFor(() -> car(s -> s.dabTimeShift) && dab.timeshiftButton.isTimeshiftEnabled()
                && dab.bufferedScale.getVisibility() == View.VISIBLE);

        dab.timeshiftButton.performClick();
        mHost.waitFor(() -> !car(s -> s.dabTimeShift) && !dab.timeshiftButton.isTimeshiftEnabled()
                && dab.bufferedScale.getVisibility() == View.GONE);
    }

    /** SiriusXM: the subscription banner's OK, Tune Mix, Replay and Live, each shown as the car reports it. */
    @Test
    public void sxmBannerTuneMixReplayLive() throws Exception {
        mState.sxmSubscriptionUpdate = true;
        SxmFragment sxm = open(Source.SIRIUS_XM, SxmFragment.class);
        mHost.waitFor(() -> sxm.subscriptionUpdatedContainer.getVisibility() == View.VISIBLE
                && text(sxm.currentChannelText).contains("20"));
        sxm.subscriptionUpdatedContainer.findViewById(R.id.subscriptionUpdatedOkButton).performClick();
        mHost.waitFor(() -> sxm.subscriptionUpdatedContainer.getVisibility() != View.VISIBLE);

        sxm.tuneMixButton.performClick();
        mHost.waitFor(() -> sxm.tuneMixButton.isTunemixEnabled());

        sxm.replayModeButton.performClick();
        mHost.waitFor(() -> car(s -> s.sxmReplay) && sxm.liveModeButton.getVisibility() == View.VISIBLE);

        sxm.liveModeButton.performClick();
        mHost.waitFor(() -> !car(s -> s.sxmReplay) && sxm.mTunerContainer.getVisibility() == View.VISIBLE);
    }

    /** USB shows song, artist and album; Repeat and Shuffle change the car's modes, shown on the buttons. */
    @Test
    public void usbRepeatAndShuffle() throws Exception {
        UsbFragment usb = open(Source.USB, UsbFragment.class);
        // The car sends title, artist and album one after another.
        mHost.waitFor(() -> text(usb.songNameText).equals("Usb Track 1") && text(usb.artistNameText).equals("Usb Artist")
                && text(usb.albumNameText).equals("Usb Album"));

        usb.repeatButton.performClick();
        mHost.waitFor(() -> usb.repeatButton.isRepeatOne());
        usb.shuffleButton.performClick();
        mHost.waitFor(() -> usb.shuffleButton.isShuffleEnabled());
    }

    /** BT audio shows the audio device (and tells the car the device list shows); the A2DP list switches audio to another phone. */
    @Test
    public void btAudioSwitchesDevice() throws Exception {
        BtAudioFragment bt = open(Source.BT_AUDIO, BtAudioFragment.class);
        mHost.waitFor(() -> text(bt.audioDeviceNameText).equals("Stand-in Phone") && text(bt.songTitleText).equals("Bt Track 1")
                && car(s -> s.showingDeviceList));

        bt.mA2dpButton.performClick();
        A2dpListFragment a2dp = shown(A2dpListFragment.class);
        ListView list = a2dp.getView().findViewById(R.id.list);
        mHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        int other = text(list.getAdapter().getView(0, null, list).findViewById(R.id.deviceNameText)).equals("Other Phone") ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(other, null, list), other, list.getItemIdAtPosition(other));

        BtAudioFragment back = shown(BtAudioFragment.class);
        mHost.waitFor(() -> text(back.audioDeviceNameText).equals("Other Phone"));
    }

    /** Pandora shows the station and takes a thumb up; Spotify radio takes a thumb down. */
    @Test
    public void pandoraAndSpotifyThumbs() throws Exception {
        mState.media.get(Source.SPOTIFY).radio = true;
        PandoraFragment pandora = open(Source.PANDORA, PandoraFragment.class);
        mHost.waitFor(() -> text(pandora.stationInfoText).equals("Stand-in Station"));
        pandora.thumbUpButton.performClick();
        mHost.waitFor(() -> pandora.thumbUpButton.isChecked());

        mHost.device.switchSource(Source.SPOTIFY);
        SpotifyFragment spotify = shown(SpotifyFragment.class);
        mHost.waitFor(() -> text(spotify.trackNameText).equals("Spotify Track 1"));
        spotify.thumbDownButton.performClick();
        mHost.waitFor(() -> spotify.thumbDownButton.isChecked() && !spotify.thumbUpButton.isChecked());
    }

    /** A tap on the app music player plays the media store's track; the player and the car show its title and playing time. */
    @Test
    public void appMusicPlaysFromMediaStore() throws Exception {
        MediaStoreStandIn media = MediaStoreStandIn.install();
        media.addSong("Coast Road", "The Stand-ins", "First Light", "Pop", 187000, "/music/coast_road.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/coast_road.mp3"), new ShadowMediaPlayer.MediaInfo(187000, 0));
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        AndroidMusicFragment music = open(Source.APP_MUSIC, AndroidMusicFragment.class);
        tapCentre();
        mHost.waitFor(() -> "Coast Road".equals(car(s -> s.appMusicSong)) && text(music.songNameText).equals("Coast Road"));
        assertEquals("The Stand-ins", text(music.artistNameText));
        mHost.passTime(() -> car(s -> s.appMusicDuration) == 187 && car(s -> s.appMusicPosition) >= 2);
    }

    /** A track whose file cannot be opened does not stop playback: a swipe to the next track plays it. */
    @Test
    public void appMusicSkipsUnopenableTrack() throws Exception {
        MediaStoreStandIn media = MediaStoreStandIn.install();
        media.addSong("Amber Gone", "The Stand-ins", "First Light", "Pop", 187000, "/music/gone.mp3");
        media.addSong("Coast Road", "The Stand-ins", "First Light", "Pop", 187000, "/music/coast_road.mp3");
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/gone.mp3"), new IOException("gone"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/coast_road.mp3"), new ShadowMediaPlayer.MediaInfo(187000, 0));
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The player starts on the first song by title, "Amber Gone", whose file fails to open.
        AndroidMusicFragment music = open(Source.APP_MUSIC, AndroidMusicFragment.class);
        fling(-300);
        mHost.waitFor(() -> "Coast Road".equals(car(s -> s.appMusicSong)) && text(music.songNameText).equals("Coast Road"));
        mHost.passTime(() -> car(s -> s.appMusicPosition) >= 2);
    }

    /** A song title with an emoji (a character outside the BMP) reaches the car whole. */
    @Test
    public void appMusicTitleWithEmoji() throws Exception {
        String title = "Coast Road \uD83C\uDF0A";
        MediaStoreStandIn media = MediaStoreStandIn.install();
        media.addSong(title, "The Stand-ins", "First Light", "Pop", 187000, "/music/coast_road.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/coast_road.mp3"), new ShadowMediaPlayer.MediaInfo(187000, 0));
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        open(Source.APP_MUSIC, AndroidMusicFragment.class);
        tapCentre();
        mHost.waitFor(() -> car(s -> s.appMusicSong != null && s.appMusicSong.startsWith("Coast Road")));
        assertEquals(title, car(s -> s.appMusicSong));
    }
}
