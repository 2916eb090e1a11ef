/*
 * Shows the nested system screen of the menu preferences and keeps its clock-sync switch in step
 * with the stored value and the current appearance. onCreatePreferences attaches a change listener
 * that posts SystemClockSync on the bus. onStart registers on the bus, corrects the switch from
 * PreferencesUtil and tints it. onAppearanceChanged tints it again, but only while the fragment is
 * registered, between onStart and onStop.
 */
package com.selvedex.alternativeremote.fragment.menu;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.SmartphoneSettingEvent;
import com.selvedex.alternativeremote.fragment.PreferenceFragment;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;
import com.selvedex.alternativeremote.util.AppearanceUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.squareup.otto.Subscribe;

/**
 * The "System" settings: the nested "system" screen of R.xml.menu_preference. Turning clock sync
 * on sends the phone's time to the car device at once; the stored value also decides whether the
 * time is sent when a session opens.
 */
public class SystemPreferenceFragment extends PreferenceFragment {
    public static final String TAG = "SystemPreferenceFragment";

    private static final String KEY_SYSTEM = "system";
    private static final String KEY_CLOCK_SYNC = "clockSync";

    public static SystemPreferenceFragment newInstance() {
        SystemPreferenceFragment fragment = new SystemPreferenceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates only the subtree under the "system" key and ignores rootKey, so this screen
        // shows just that nested group.
        setPreferencesFromResource(R.xml.menu_preference, KEY_SYSTEM);

        ColoredSwitchPreference clockSync = (ColoredSwitchPreference) findPreference(KEY_CLOCK_SYNC);
        clockSync.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Turning the switch off, or any value that is not a Boolean true, posts nothing.
                // Returning true lets the preference store the new value in every case.
                if (Boolean.TRUE.equals(newValue)) {
                    BusHolder.getInstance().post(SmartphoneSettingEvent.SystemClockSync);
                }
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);

        // The switch shows the value the application reads, which is on when never stored.
        ColoredSwitchPreference clockSync = (ColoredSwitchPreference) findPreference(KEY_CLOCK_SYNC);
        boolean isChecked = PreferencesUtil.isClockSync(getContext());
        // Only a mismatch is corrected. setChecked does not go through the change listener, so
        // this sync posts no clock event.
        if (clockSync.isChecked() != isChecked) {
            clockSync.setChecked(isChecked);
        }
        // Tinted on every start because an appearance change made while the fragment was stopped
        // never reached it from the bus.
        applyAppearance();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    private void applyAppearance() {
        Context context = getContext();
        AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(context);
        ColoredSwitchPreference clockSync = (ColoredSwitchPreference) findPreference(KEY_CLOCK_SYNC);
        // Colours the switch track from the appearance spec read at this moment; called from
        // onStart and on each AppearanceChangedEvent.
        AppearanceUtil.setTrackTint(context, spec, clockSync, true);
    }
}
