package com.selvedex.alternativeremote;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.fakedevice.FakeDevice;
import com.selvedex.alternativeremote.fragment.CautionFragment;
import com.selvedex.alternativeremote.fragment.MainFragment;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.ViewPagerFragment;
import com.selvedex.alternativeremote.protocol.PacketSenderThread;
import com.selvedex.alternativeremote.protocol.ReceiverThread;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.selvedex.alternativeremote.util.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import cardevice.DeviceState;
import cardevice.StandInCarDevice;

/**
 * The host's part for tests: starts the stand-in car device on a free loopback port, hands the
 * intents the app starts its service with to CarRemoteService (Robolectric records started
 * services but does not run them), and runs the main looper while waiting. The host name is a
 * setting (system property {@code cardevice.host}), never a fixed address.
 */
public final class CarDeviceHost {
    public static final String HOST = System.getProperty("cardevice.host", "localhost");

    static {
        // Robolectric's AbsSpinner shadow otherwise calls onItemSelected straight from every
        // setSelection (a device does so only after layout), which loops the Sources page's cover flow.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public final Application app = ApplicationProvider.getApplicationContext();
    public final StandInCarDevice device;
    public ServiceController<CarRemoteService> service;
    private int mStartId;
    private ActivityController<MainActivity> mMain;

    public CarDeviceHost() throws Exception {
        this(new DeviceState());
    }

    public CarDeviceHost(DeviceState state) throws Exception {
        device = new StandInCarDevice(0, state);
        device.setLogOut(null);
        device.start();
    }

    /** Agrees to the EULA as its screen stores it, then connects through FakeDevice and waits for the session. */
    public CarDeviceHost connect() {
        // A session closed just before (the car disconnected) must have ended, or its late
        // SessionClosedEvent would end the new one.
        waitFor(CarDeviceHost::sessionThreadsEnded);
        waitFor(() -> true);
        PreferencesUtil.setAgreeEula(app, true);
        FakeDevice.startCarRemoteService(app, HOST, device.getPort());
        waitFor(() -> statusHolder().getSessionStatus() == SessionStatus.CONNECTED, 20000);
        return this;
    }

    /** Starts MainActivity as the app's own start does once the EULA is agreed, and settles it. */
    public ActivityController<MainActivity> launchMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = controller;
        waitFor(() -> true);
        return controller;
    }

    /** The MainActivity that launchMain started, to move it through its lifecycle. */
    public ActivityController<MainActivity> main() {
        return mMain;
    }

    /**
     * Launches MainActivity (tutorial already seen), closes the caution screen with its OK button
     * and presses the Menu button of the player on the Main page; returns the menu it pushed.
     */
    public MenuContainerFragment openMenu() {
        PreferencesUtil.setFirstLaunchTutorialShown(app, true);
        MainActivity activity = launchMain().get();
        waitFor(() -> top(activity.getSupportFragmentManager()) instanceof CautionFragment);
        activity.findViewById(R.id.okButton).performClick();
        waitFor(() -> top(activity.getSupportFragmentManager()) instanceof ViewPagerFragment);
        FragmentManager pages = top(activity.getSupportFragmentManager()).getChildFragmentManager();
        MainFragment main = null;
        for (Fragment f : pages.getFragments()) {
            if (f instanceof MainFragment) main = (MainFragment) f;
        }
        main.getView().findViewById(R.id.menuButton).performClick();
        FragmentManager mainStack = main.getChildFragmentManager();
        waitFor(() -> top(mainStack) instanceof MenuContainerFragment);
        return (MenuContainerFragment) top(mainStack);
    }

    /**
     * Waits until the entry {@code key} of the settings screen on top of the menu is enabled,
     * clicks it and returns the screen it pushes onto the menu's stack.
     */
    public Fragment clickMenuItem(MenuContainerFragment menu, String key) {
        FragmentManager stack = menu.getChildFragmentManager();
        Fragment screen = top(stack);
        Preference item = ((PreferenceFragmentCompat) screen).findPreference(key);
        waitFor(item::isEnabled);
        item.performClick();
        waitFor(() -> top(stack) != screen);
        return top(stack);
    }

    /** The fragment shown in R.id.container of a fragment manager. */
    public static Fragment top(FragmentManager fm) {
        return fm.findFragmentById(R.id.container);
    }

    /**
     * Connects, then starts MainActivity past the first-launch tutorial and the connection's
     * caution screen as the user passes them (its OK button), on the Main page.
     */
    public MainActivity openMain() {
        PreferencesUtil.setFirstLaunchTutorialShown(app, true);
        connect();
        MainActivity activity = launchMain().get();
        activity.findViewById(com.selvedex.alternativeremote.R.id.okButton).performClick();
        waitFor(() -> true);
        return activity;
    }

    /** The first visible fragment of this type in the activity's fragment tree, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return (T) f;
            T c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    /** Reads the stand-in car's state under its lock (the car changes it on its own threads). */
    public <V> V car(Function<DeviceState, V> read) {
        synchronized (device.state()) {
            return read.apply(device.state());
        }
    }

    /**
     * Returns once the app has read every packet the car has sent so far. The app reads them in
     * order, so its answer to a phone status request sent now comes after them.
     */
    public void sync() {
        long answers = phoneStatusAnswers();
        device.requestSmartPhoneStatus();
        waitFor(() -> phoneStatusAnswers() > answers);
    }

    private long phoneStatusAnswers() {
        return device.getLog().stream().filter(l -> l.startsWith("<- SmartPhoneStatusResponse")).count();
    }

    /** Whether no session's receiver or sender thread is still running. */
    private static boolean sessionThreadsEnded() {
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof ReceiverThread || t instanceof PacketSenderThread);
    }

    public StatusHolder statusHolder() {
        return ((CarRemoteApplication) app).getStatusHolder();
    }

    /** Delivers every intent the app has started the service with since the last call. */
    public void deliverStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!CarRemoteService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(CarRemoteService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++mStartId);
        }
    }

    /** Runs the main looper (and hands on service starts) until the condition holds. */
    public void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            deliverStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like waitFor, but moves the main looper's clock on by 100 ms a round, so the app's timers
     * run (the periodic status send, after whose first one the setting fetches start).
     */
    public void passTime(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 30000);
    }

    public void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public void close() {
        // The bus is one per process and outlives a test: the activity (and its screens) leave it.
        if (mMain != null) {
            Lifecycle.State state = mMain.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) mMain.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) mMain.stop();
            if (state != Lifecycle.State.DESTROYED) mMain.destroy();
            mMain = null;
        }
        device.stop();
        if (service != null) {
            service.destroy();
        }
        // The session's threads post to the process-wide bus and main looper: they must end in
        // this test, not in the next one.
        long end = System.currentTimeMillis() + 10000;
        while (!sessionThreadsEnded()) {
            if (System.currentTimeMillis() > end) fail("the session's threads did not end");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
