package com.selvedex.alternativeremote.fragment;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreference;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.selvedex.alternativeremote.preference.ManageAppsMultiSelectListPreference;
import com.selvedex.alternativeremote.preference.ManageAppsMultiSelectListPreferenceDialogFragment;
import com.selvedex.alternativeremote.preference.MultiSelectListPreferenceCompat;
import com.selvedex.alternativeremote.preference.MultiSelectListPreferenceDialogFragmentCompat;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

/**
 * Base of every settings screen. Like AbstractBaseFragment it reads the status through the
 * hosting activity, and it shows every preference dialog in its own fragment manager under
 * {@link #DIALOG_FRAGMENT_TAG}, so the screens can find and dismiss an open dialog by that tag.
 */
public abstract class PreferenceFragment extends PreferenceFragmentCompat {
    public static final String DIALOG_FRAGMENT_TAG = "com.selvedex.alternativeremote.fragment.PreferenceFragment.DIALOG";

    private AbstractBaseFragment.CarRemoteSessionHolder mCarRemoteSessionHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Hosts that don't implement CarRemoteSessionHolder leave the holder null, so
        // getStatusHolder then throws NullPointerException.
        if (context instanceof AbstractBaseFragment.CarRemoteSessionHolder) {
            mCarRemoteSessionHolder = (AbstractBaseFragment.CarRemoteSessionHolder) context;
        }
    }

    protected StatusHolder getStatusHolder() {
        return mCarRemoteSessionHolder.getStatusHolder();
    }

    /**
     * At most one preference dialog is shown at a time. Preferences without a dialog of their own
     * are left to the base class.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        final FragmentManager fm = getParentFragmentManager();
        if (fm.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return;
        }

        final DialogFragment dialog;
        if (preference instanceof ManageAppsMultiSelectListPreference) {
            dialog = ManageAppsMultiSelectListPreferenceDialogFragment.newInstance(preference.getKey());
        } else if (preference instanceof MultiSelectListPreferenceCompat) {
            dialog = MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else if (preference instanceof ListPreference) {
            dialog = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else if (preference instanceof EditTextPreference) {
            dialog = EditTextPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        // The dialog finds its preference through the target fragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(fm, DIALOG_FRAGMENT_TAG);
    }
}
