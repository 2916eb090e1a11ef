/*
 * Preference screen with save and load entries. Save opens SaveSettingsConfirmDialogFragment as a
 * child dialog. Load posts MenuMoveEvent.LoadSettings on the bus and leaves the response to its
 * subscribers. While started, status updates and session closes on the bus rerun the inherited
 * checkMenuIsAvailable, and dismissDialog also closes the save confirmation if it is showing.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.os.Bundle;

import androidx.preference.Preference;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class SaveLoadSettingsFragment extends AbstractAudioPreferenceFragment {
    public static final String TAG = "SaveLoadSettingsFragment";

    public static SaveLoadSettingsFragment newInstance() {
        final SaveLoadSettingsFragment fragment = new SaveLoadSettingsFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private Preference mSaveSettingPreference;
    private Preference mLoadSettingPreference;

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
        // Rechecks on start, because bus events posted while stopped were missed.
        applyStatus();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_save_load_settings);

        // Both keys must exist in preference_save_load_settings. A missing key leaves its field
        // null, and the listener setup below throws.
        mSaveSettingPreference = findPreference("saveSetting");
        mLoadSettingPreference = findPreference("loadSetting");

        mSaveSettingPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                SaveSettingsConfirmDialogFragment.newInstance().show(getChildFragmentManager(), SaveSettingsConfirmDialogFragment.TAG);
                // Returns true, reporting the click as handled.
                return true;
            }
        });
        mLoadSettingPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // This screen only posts the event and does not itself open the load screen.
                BusHolder.getInstance().post(MenuMoveEvent.LoadSettings);
                return true;
            }
        });
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        applyStatus();
    }

    /**
     * Shared by onStart and both bus subscribers.
     */
    private void applyStatus() {
        checkMenuIsAvailable();
    }

    @Override
    protected void dismissDialog() {
        super.dismissDialog();
        // Looks up the dialog by the TAG it was shown under. It is null when not showing, and then
        // only the parent's dismissal runs.
        final SaveSettingsConfirmDialogFragment fragment = (SaveSettingsConfirmDialogFragment) getChildFragmentManager().findFragmentByTag(SaveSettingsConfirmDialogFragment.TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
