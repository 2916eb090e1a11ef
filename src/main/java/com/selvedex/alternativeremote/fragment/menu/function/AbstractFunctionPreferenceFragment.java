/*
 * Base for function menu screens built from a list of specs, each tying a preference key to an
 * enum setting type. setupPreferenceListeners routes list and switch changes to the spec's
 * onChange, which turns the new value into an int and posts a FunctionSetEvent; every other
 * preference's clicks go to the spec's onClick. applyStatus first closes the open dialog if the
 * function menu is unavailable, then lets each spec set its preference's visibility, enabled state
 * and value. applyAppearance lets each spec restyle its preference by type.
 */
package com.selvedex.alternativeremote.fragment.menu.function;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.FunctionSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.PreferenceFragment;
import com.selvedex.alternativeremote.preference.ColoredPreference;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;
import com.selvedex.alternativeremote.preference.EntryDisplayedListPreference;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.util.AppearanceUtil;
import com.selvedex.alternativeremote.util.BusHolder;

import java.util.List;

/**
 * Base for function menu preference screens driven by a list of {@link PreferenceSpec}.
 */
public abstract class AbstractFunctionPreferenceFragment extends PreferenceFragment
        implements MenuContainerFragment.FunctionMenu {

    /**
     * If the holder reports the function menu unavailable, any dialog open under the shared tag is
     * closed before the preferences are refreshed.
     */
    protected void checkMenuIsAvailable() {
        if (!getStatusHolder().isFunctionMenuAvailable()) {
            dismissDialog();
        }
    }

    protected void dismissDialog() {
        DialogFragment fragment = (DialogFragment) getFragmentManager()
                .findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Both change listeners return true, so the preference keeps the new value right away; the
     * posted event and the later status update run on their own.
     */
    protected void setupPreferenceListeners() {
        for (final PreferenceSpec spec : getPreferenceSpecs()) {
            Preference preference = findPreference(spec.key);

            if (preference instanceof ListPreference) {
                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        spec.onChange(getStatusHolder(), newValue);
                        return true;
                    }
                });
            } else if (preference instanceof SwitchPreferenceCompat) {
                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        spec.onChange(getStatusHolder(), newValue);
                        return true;
                    }
                });
            } else {
                // Every other preference kind gets a click listener, so its spec must override
                // onClick; the base version throws UnsupportedOperationException.
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        spec.onClick(getStatusHolder());
                        return true;
                    }
                });
            }
        }
    }

    protected void applyStatus() {
        checkMenuIsAvailable();

        StatusHolder holder = getStatusHolder();
        Context context = getContext();
        for (PreferenceSpec spec : getPreferenceSpecs()) {
            Preference preference = findPreference(spec.key);
            // Specs whose key has no preference on the current screen are skipped.
            if (preference != null) {
                spec.onStatusUpdate(context, preference, holder);
            }
        }
    }

    protected void applyAppearance() {
        Context context = getContext();
        AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(context);
        for (PreferenceSpec preferenceSpec : getPreferenceSpecs()) {
            Preference preference = findPreference(preferenceSpec.key);
            if (preference != null) {
                preferenceSpec.applyAppearance(context, spec, preference);
            }
        }
    }

    protected abstract List<? extends PreferenceSpec> getPreferenceSpecs();

    /**
     * The key must match a preference key on the screen, and settingType is what onChange passes
     * to FunctionSetEvent.createEvent.
     */
    public static abstract class PreferenceSpec<T extends Enum> {
        public final String key;
        public final T settingType;

        PreferenceSpec(String key, T settingType) {
            this.key = key;
            this.settingType = settingType;
        }

        public abstract boolean isSupported(StatusHolder holder);

        public abstract boolean isEnabled(StatusHolder holder);

        /**
         * Visibility is set only when it changes, and the enabled state only for supported
         * settings, so a hidden preference keeps its old enabled flag. getValue runs for list and
         * switch preferences even when they are hidden, so those specs must override it. A null
         * value leaves the shown value unchanged.
         */
        public void onStatusUpdate(Context context, Preference preference, StatusHolder holder) {
            boolean supported = this.isSupported(holder);
            if (supported != preference.isVisible()) {
                preference.setVisible(supported);
            }
            if (supported) {
                preference.setEnabled(this.isEnabled(holder));
            }

            if (preference instanceof ListPreference) {
                Object value = this.getValue(holder);
                if (value != null) {
                    ((ListPreference) preference).setValue(value.toString());
                }
            } else if (preference instanceof SwitchPreferenceCompat) {
                Object value = this.getValue(holder);
                if (value != null) {
                    // Checked only when the value is the Boolean.TRUE instance; any other non-null
                    // object unchecks the switch.
                    boolean checked = Boolean.TRUE == value;
                    ((SwitchPreferenceCompat) preference).setChecked(checked);
                }
            } else if (preference instanceof ColoredPreference) {
                ((ColoredPreference) preference).setEntry(this.getEntry(context, holder));
            }
        }

        public Object getValue(StatusHolder holder) {
            throw new UnsupportedOperationException();
        }

        public CharSequence getEntry(Context context, StatusHolder holder) {
            throw new UnsupportedOperationException();
        }

        public void onClick(StatusHolder holder) {
            throw new UnsupportedOperationException();
        }

        /**
         * Turns the new value into an int: "2" gives 2, Boolean.TRUE gives 1 and false gives 0.
         * Any other type posts nothing, and a non-numeric string makes parseInt throw
         * NumberFormatException.
         */
        public void onChange(StatusHolder holder, Object newValue) {
            int value;
            if (newValue instanceof Integer) {
                value = (Integer) newValue;
            } else if (newValue instanceof String) {
                value = Integer.parseInt((String) newValue);
            } else if (newValue instanceof Boolean) {
                value = Boolean.TRUE == newValue ? 1 : 0;
            } else {
                return;
            }
            FunctionSetEvent event = FunctionSetEvent.createEvent(settingType, value);
            BusHolder.getInstance().post(event);
        }

        /**
         * List preferences get the whole appearance spec, switches get their track tinted, and
         * other coloured preferences get the appearance colour for their entry text.
         */
        public void applyAppearance(Context context, AppearanceSpec spec, Preference preference) {
            int textColor = ContextCompat.getColor(context, spec.colorId);
            if (preference instanceof EntryDisplayedListPreference) {
                ((EntryDisplayedListPreference) preference).setAppearance(spec);
            } else if (preference instanceof ColoredSwitchPreference) {
                AppearanceUtil.setTrackTint(context, spec, (ColoredSwitchPreference) preference);
            } else if (preference instanceof ColoredPreference) {
                ((ColoredPreference) preference).setEntryTextColor(textColor);
            }
        }
    }
}
