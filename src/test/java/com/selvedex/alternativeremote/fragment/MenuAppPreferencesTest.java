/*
 * Robolectric tests that connect a CarDeviceHost to a car in a chosen DeviceState, open the Menu,
 * and click the root MenuFragment's preferences. Each test then checks the effect elsewhere: the
 * Sources page's text colour or app list, the window's keep-screen-on flag, whether the System
 * screen is visible, the terms and licences text, or the share chooser intent. openMenu sets mHost
 * and mMenu. The helpers dialog, sourcesPage, sourcesShowApp and keepsScreenOn all read mMenu, so
 * openMenu must run first.
 */
package com.selvedex.alternativeremote.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.TwoStatePreference;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.menu.SystemPreferenceFragment;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.selvedex.alternativeremote.view.SourceSelectPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cardevice.DeviceState;

/** The app's own preferences, the terms and licences, and share, from the Menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuAppPreferencesTest {
    /**
     * Replaced on each openMenu call; tearDown closes whichever host is current, which is the
     * second one in the System test.
     */
    private CarDeviceHost mHost;
    /**
     * The menu container; its child fragment manager holds the stack of menu screens the helpers
     * search.
     */
    private MenuContainerFragment mMenu;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** Connects to a car in this state and opens the Menu from the player; returns its root screen. */
    private MenuFragment openMenu(DeviceState state) throws Exception {
        mHost = new CarDeviceHost(state).connect();
        mMenu = mHost.openMenu();
        // Waiting for a MenuFragment on top of the child stack means the cast below cannot meet
        // another fragment type.
        mHost.waitFor(() -> CarDeviceHost.top(mMenu.getChildFragmentManager()) instanceof MenuFragment);
        return (MenuFragment) CarDeviceHost.top(mMenu.getChildFragmentManager());
    }

    /** The preference dialog a menu item opened, as PreferenceFragment shows it. */
    private AlertDialog dialog() {
        // DialogFragment.show commits a fragment transaction, so the dialog appears by tag only
        // after that transaction runs; hence the wait.
        mHost.waitFor(() -> mMenu.getChildFragmentManager().findFragmentByTag(PreferenceFragment.DIALOG_FRAGMENT_TAG) != null);
        return (AlertDialog) ((DialogFragment) mMenu.getChildFragmentManager()
                .findFragmentByTag(PreferenceFragment.DIALOG_FRAGMENT_TAG)).getDialog();
    }

    private MediaSourceSelectFragment sourcesPage() {
        return CarDeviceHost.find(mMenu.requireActivity(), MediaSourceSelectFragment.class);
    }

    private boolean sourcesShowApp(String packageName) {
        // Every adapter item is a SourceSelectItem; the page lists car sources and installed apps
        // in one cover flow.
        Adapter items = sourcesPage().getView().<AdapterView<?>>findViewById(R.id.coverFlow).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            ApplicationInfo app = ((SourceSelectPagerAdapter.SourceSelectItem) items.getItem(i)).application;
            // Items with a null application are skipped, so only app entries can match the package
            // name.
            if (app != null && packageName.equals(app.packageName)) return true;
        }
        return false;
    }

    private static String textOf(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** A theme picked in Menu recolours the other screens (here the Sources page). */
    @Test
    public void themeChoiceRecoloursScreens() throws Exception {
        MenuFragment menu = openMenu(new DeviceState());
        menu.findPreference("appearance").performClick();
        // Picks the second theme in the list (position 1, id 1); no row view is needed.
        dialog().getListView().performItemClick(null, 1, 1);
        // The always-true wait gives pending work one turn before the colour is read.
        mHost.waitFor(() -> true);
        TextView sourceName = sourcesPage().getView().findViewById(R.id.sourceNameText);
        assertEquals(ContextCompat.getColor(mHost.app, R.color.color_012), sourceName.getCurrentTextColor());
    }

    /** An installed managed app shows on the Sources page; unticked in Menu, it leaves it. */
    @Test
    public void managedAppsShowOnSourcesPage() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.spotify.music";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(packageManager()).installPackage(app);
        DeviceState state = new DeviceState();
        // The source is removed from what the car offers, because an app the car offers itself is
        // not listed again as an installed app.
        state.availableSources.remove(DeviceState.Source.SPOTIFY);
        MenuFragment menu = openMenu(state);
        assertTrue(sourcesShowApp("com.spotify.music"));

        menu.findPreference("manageApps").performClick();
        AlertDialog dialog = dialog();
        // The dialog's custom container holds the app list as its first child.
        ListView apps = (ListView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        // Clicking row 0 unticks it, and the positive button saves the choice.
        apps.performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.waitFor(() -> !sourcesShowApp("com.spotify.music"));
    }

    /** The Auto-lock switch on lets the screen lock; off, the screen is kept on. */
    @Test
    public void autoLockLetsTheScreenLock() throws Exception {
        MenuFragment menu = openMenu(new DeviceState());
        TwoStatePreference autoLock = menu.findPreference("autoLock");
        assertEquals("Auto-lock", autoLock.getTitle().toString());
        autoLock.performClick();
        // Each click flips the switch. The first click must clear FLAG_KEEP_SCREEN_ON, and the
        // second must set it again.
        mHost.waitFor(() -> !keepsScreenOn());
        autoLock.performClick();
        mHost.waitFor(this::keepsScreenOn);
    }

    private boolean keepsScreenOn() {
        // Masks the window flags. A nonzero result means the flag is set.
        return (mMenu.requireActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** System opens its screen when the car allows it (clock sync on until turned off), else is hidden. */
    @Test
    public void systemScreenShowsWhenCarAllows() throws Exception {
        MenuFragment menu = openMenu(new DeviceState());
        assertTrue(menu.findPreference("system").isVisible());
        // clickMenuItem returns the screen the entry pushed, which is then read once it has
        // resumed.
        SystemPreferenceFragment system = (SystemPreferenceFragment) mHost.clickMenuItem(mMenu, "system");
        mHost.waitFor(system::isResumed);
        assertTrue(((TwoStatePreference) system.findPreference("clockSync")).isChecked());
        assertTrue(PreferencesUtil.isClockSync(mHost.app));
        // The first connection is closed before openMenu builds a second host, because openMenu
        // overwrites mHost and mMenu.
        mHost.close();

        DeviceState low17 = new DeviceState();
        // With this accessoryId, the System entry must be hidden.
        low17.accessoryId = 0x1001;
        assertFalse(openMenu(low17).findPreference("system").isVisible());
    }

    /** Terms and licences show their text. */
    @Test
    public void termsAndLicencesShowTheirText() throws Exception {
        openMenu(new DeviceState());
        Fragment terms = mHost.clickMenuItem(mMenu, "termsAndConditions");
        // Checking for more than 100 characters confirms the loaded text is present, not just that
        // the view exists.
        mHost.waitFor(() -> textOf(terms, R.id.text).length() > 100);
        // Back pops the terms screen. The root menu must be on top again before the next entry is
        // clicked.
        mMenu.onBackPressed();
        mHost.waitFor(() -> CarDeviceHost.top(mMenu.getChildFragmentManager()) instanceof MenuFragment);
        Fragment licences = mHost.clickMenuItem(mMenu, "licences");
        // The licences view may still be null when clickMenuItem returns, so the view is checked
        // before its text is read.
        mHost.waitFor(() -> licences.getView() != null && textOf(licences, android.R.id.text1).length() > 100);
    }

    /** Share hands the now-playing text to the share composer when an app can receive it. */
    @Test
    public void shareHandsNowPlayingText() throws Exception {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "share.target";
        target.activityInfo.name = "share.target.Share";
        // Registers an activity that resolves text/plain ACTION_SEND, so share has a receiver.
        shadowOf(packageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        MenuFragment menu = openMenu(new DeviceState());
        // What is playing, as the car has sent it.
        mHost.waitFor(() -> "Stand-in Song".equals(mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.songTitle));
        menu.findPreference("share_twitter").performClick();
        Intent chooser = shadowOf(mMenu.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Now playing: Stand-in Artist - Stand-in Song #AlternativeRemote", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static android.content.pm.PackageManager packageManager() {
        return androidx.test.core.app.ApplicationProvider.getApplicationContext().getPackageManager();
    }
}
