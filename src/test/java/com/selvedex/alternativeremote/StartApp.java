package com.selvedex.alternativeremote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selvedex.alternativeremote.fakedevice.FakeDevice;
import com.selvedex.alternativeremote.fragment.CautionFragment;
import com.selvedex.alternativeremote.fragment.OpeningTermsAndConditionsFragment;
import com.selvedex.alternativeremote.fragment.TutorialFragment;
import com.selvedex.alternativeremote.fragment.ViewPagerFragment;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.view.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import providers.CallLogStandIn;
import providers.ContactsStandIn;
import providers.MediaStoreStandIn;

/**
 * Starts the app as a user would and writes a PNG of each screen it passes under target/start-app
 * (README, "Start the app"): {@code mvn -B -q test -Dtest=StartApp}. It plays the host's part only:
 * the launcher, the passing of time, the user's scrolls and taps, the permission answers and the
 * car device (the stand-in, on a free loopback port). It is not part of the test suite (surefire
 * picks up *Test classes only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File mOut = new File(System.getProperty("startApp.out", "target/start-app"));
    private CarDeviceHost mHost;

    @Test
    public void start() throws Exception {
        mOut.mkdirs();
        mHost = new CarDeviceHost();
        try {
            run();
        } finally {
            mHost.close();
        }
    }

    private void run() throws Exception {
        // The phone's own data, for the app music library, contacts and recent calls.
        MediaStoreStandIn media = MediaStoreStandIn.install();
        media.addSong("Morning Drive", "The Stand-ins", "First Light", "Pop", 215000, "/music/morning_drive.mp3");
        media.addSong("Coast Road", "The Stand-ins", "First Light", "Pop", 187000, "/music/coast_road.mp3");
        media.addSong("Night Lights", "Loop Back", "Localhost", "Electronic", 242000, "/music/night_lights.mp3");
        // The song files: Robolectric's media player plays any of them for its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        ContactsStandIn contacts = ContactsStandIn.install();
        contacts.addContact("Alice Example", "5550100", true);
        contacts.addContact("Bob Example", "5550101", false);
        CallLogStandIn calls = CallLogStandIn.install();
        calls.addCall("5550100", "Alice Example", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 3600000);
        // The user's answer to the permission dialogs.
        shadowOf(mHost.app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // The launcher: the activity the manifest declares for MAIN/LAUNCHER.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mHost.app.getPackageName());
        List<ResolveInfo> found = mHost.app.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + launcher);
        launch.setClassName(mHost.app, launcher);
        ActivityController<? extends Activity> opening = Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(Activity.class), launch).setup();
        FragmentActivity activity = (FragmentActivity) opening.get();
        shot(activity, "1-splash");

        // The splash waits for the fonts and 2 s; the terms follow as the EULA is not agreed yet.
        pass(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof OpeningTermsAndConditionsFragment);
        View agree = activity.findViewById(R.id.agreeButton);
        shot(activity, "2-terms");

        // The user scrolls to the bottom, which enables Agree, and taps it.
        ScrollView scroll = activity.findViewById(R.id.scrollView);
        pass(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pass(agree::isEnabled);
        agree.performClick();
        FragmentActivity main = follow(opening);

        // First start: the tutorial. The user pages to its end and taps OK.
        pass(() -> top(main) instanceof TutorialFragment);
        shot(main, "3-tutorial");
        ViewPager tutorialPager = main.findViewById(R.id.viewPager);
        tutorialPager.setCurrentItem(tutorialPager.getAdapter().getCount() - 1);
        pass(() -> main.findViewById(R.id.okButton).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.okButton).performClick();
        pass(() -> top(main) instanceof ViewPagerFragment);

        // The car device's side: the host connects it through FakeDevice with its host and port.
        FakeDevice.startCarRemoteService(mHost.app, CarDeviceHost.HOST, mHost.device.getPort());
        mHost.waitFor(() -> mHost.statusHolder().getSessionStatus() == SessionStatus.CONNECTED, 30000);
        pass(() -> top(main) instanceof CautionFragment);
        shot(main, "4-caution");
        main.findViewById(R.id.okButton).performClick();
        pass(() -> top(main) instanceof ViewPagerFragment);
        settle(1000);
        shot(main, "5-main");

        // The user swipes to the List page, then to the Sources page.
        VerticalViewPager pager = ((ViewPagerFragment) top(main)).getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(ViewPagerFragment.PAGE_LIST, true);
        settle(1500);
        shot(main, "6-list");
        pager.setCurrentItem(ViewPagerFragment.PAGE_SOURCES, true);
        settle(1500);
        shot(main, "7-sources");
    }

    private static Fragment top(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Starts the activity the last one asked for, as Android would, and ends the finished one. */
    private FragmentActivity follow(ActivityController<? extends Activity> from) throws Exception {
        pass(() -> from.get().isFinishing());
        Intent next;
        do {
            next = shadowOf(mHost.app).getNextStartedActivity();
        } while (next.getComponent() == null || !next.getComponent().getPackageName().equals(mHost.app.getPackageName()));
        ActivityController<? extends Activity> to = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        from.pause().stop().destroy();
        return (FragmentActivity) to.get();
    }

    /** Lets time pass on the main thread (and the service run) until the condition holds. */
    private void pass(BooleanSupplier condition) {
        mHost.passTime(condition);
    }

    /** Lets the screen settle for ms (the car device's replies arrive, the pages load). */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        pass(() -> System.currentTimeMillis() > end);
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(mOut, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
