/*
 * Drives the audio menu's Save and Load settings screens from end to end. The car's SLA value is
 * set to 2, Save is pressed and its dialog confirmed, and the test waits for the device log to
 * show the save notification response. The car's value is then overwritten with -1 and Load (sound
 * settings) is confirmed, so the only way back to 2 is the car restoring the saved settings. The
 * last wait needs both the car and the app's status holder to read 2, which shows the app fetched
 * the settings again. Both steps use confirm, which expects the dialog on the screen's child
 * fragment manager under the given tag.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadSettingsTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        // mHost stays null if the test failed before connect returned, so only a host that was
        // created is closed.
        if (mHost != null) mHost.close();
    }

    /** Confirms the dialog a screen shows under {@code tag}. */
    private void confirm(Fragment screen, String tag) {
        // The dialog is added after the click, not during it, so the lookup waits first; casting a
        // fragment that is not there yet would throw.
        mHost.waitFor(() -> screen.getChildFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Save keeps the car's settings on the unit; Load (sound settings) restores them and the app fetches them again. */
    @Test
    public void saveAndLoadReachTheCarAndLoadRefetches() throws Exception {
        mHost = new CarDeviceHost().connect();
        MenuContainerFragment menu = AudioMenuHost.openAudio(mHost);
        Fragment saveLoad = mHost.clickMenuItem(menu, "saveLoadSettings");
        // This is the value the Save step stores on the unit.
        mHost.car(c -> c.sla = 2);

        ((PreferenceFragmentCompat) saveLoad).findPreference("saveSetting").performClick();
        confirm(saveLoad, SaveSettingsConfirmDialogFragment.TAG);
        // Save must be done before the value is changed, or the -1 below could be what gets
        // stored.
        mHost.waitFor(() -> mHost.device.getLog().stream().anyMatch(l -> l.contains("SaveSettingNotificationResponse")));
        // -1 differs from the saved 2, so a later 2 can only come from Load.
        mHost.car(c -> c.sla = -1);

        Fragment load = mHost.clickMenuItem(menu, "loadSetting");
        ((PreferenceFragmentCompat) load).findPreference("soundSetting").performClick();
        confirm(load, LoadSettingsConfirmDialogFragment.TAG);
        // The status holder check shows the app fetched the settings again after Load; the car
        // check shows the restore reached the unit.
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceStatus().slaSetting.currentStep == 2
                && mHost.car(c -> c.sla) == 2);
    }
}
