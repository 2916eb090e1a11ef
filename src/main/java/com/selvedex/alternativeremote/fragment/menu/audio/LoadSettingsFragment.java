/*
 * Preference screen with a single "soundSetting" entry that opens
 * LoadSettingsConfirmDialogFragment as a child dialog. While started, it listens on the bus for
 * status updates and session closes and rechecks availability through the inherited
 * checkMenuIsAvailable. dismissDialog extends the parent's version so that it also closes that
 * child dialog.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.os.Bundle;

import androidx.preference.Preference;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class LoadSettingsFragment extends AbstractAudioPreferenceFragment {
    public static final String TAG = "LoadSettingsFragment";

    public static LoadSettingsFragment newInstance() {
        final LoadSettingsFragment fragment = new LoadSettingsFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private Preference mSoundSettingsPreference;

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
        // Rechecks immediately on start, because events posted while stopped were not received.
        applyStatus();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_load_settings);

        // The key must match one in preference_load_settings. Otherwise findPreference returns
        // null and the next line throws.
        mSoundSettingsPreference = findPreference("soundSetting");
        mSoundSettingsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LoadSettingsConfirmDialogFragment.newInstance().show(getChildFragmentManager(), LoadSettingsConfirmDialogFragment.TAG);
                // Returns false, reporting the click as not handled, after the dialog has already
                // been shown.
                return false;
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

    @Override
    protected void dismissDialog() {
        super.dismissDialog();
        // Null when the dialog is not currently added, in which case only the parent's dismissal
        // runs.
        final LoadSettingsConfirmDialogFragment fragment = (LoadSettingsConfirmDialogFragment) getChildFragmentManager().findFragmentByTag(LoadSettingsConfirmDialogFragment.TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Both bus events and onStart funnel through here, so any later status logic belongs in one
     * place.
     */
    private void applyStatus() {
        checkMenuIsAvailable();
    }
}
