/*
 * A dialog edits a working copy of the preference's values. onPrepareDialogBuilder fills the copy
 * from the stored values and clears the changed flag. Each check box click then updates the copy,
 * and onDialogClosed stores it. Both fields are shared by these steps, so the builder must be
 * prepared before any click or close.
 */
package com.selvedex.alternativeremote.preference;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * The dialog of a {@link MultiSelectListPreferenceCompat}: one check box per entry. The new
 * selection is stored only on OK, only if it changed, and only if the change listener accepts it.
 * Entries without labels show their values.
 */
public class MultiSelectListPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    /**
     * Working copy of the selection; the preference itself is untouched until the dialog closes.
     */
    private final Set<String> mNewValues = new HashSet<>();
    /**
     * Once set, it stays set, so checking and then unchecking the same box still counts as a
     * change.
     */
    private boolean mPreferenceChanged;

    /**
     * The target preference is identified by its key in the fragment arguments.
     */
    public static MultiSelectListPreferenceDialogFragmentCompat newInstance(String key) {
        final MultiSelectListPreferenceDialogFragmentCompat fragment =
                new MultiSelectListPreferenceDialogFragmentCompat();
        final Bundle b = new Bundle();
        b.putString(ARG_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The cast fails with ClassCastException if the key names any other kind of preference.
     */
    private MultiSelectListPreferenceCompat getListPreference() {
        return (MultiSelectListPreferenceCompat) getPreference();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        final MultiSelectListPreferenceCompat preference = getListPreference();
        final CharSequence[] values = preference.getEntryValues();
        CharSequence[] entries = preference.getEntries();
        if (entries == null) {
            entries = values;
        }

        // Refilled each time the dialog is built, so clicks from an earlier showing do not carry
        // over.
        mNewValues.clear();
        mNewValues.addAll(preference.getValues());
        mPreferenceChanged = false;

        // Clicks arrive by index, and values[which] maps them back to values, so entries and entry
        // values must line up one to one.
        builder.setMultiChoiceItems(entries, preference.getSelectedItems(),
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            mPreferenceChanged |= mNewValues.add(values[which].toString());
                        } else {
                            mPreferenceChanged |= mNewValues.remove(values[which].toString());
                        }
                    }
                });
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        final MultiSelectListPreferenceCompat preference = getListPreference();
        if (positiveResult && mPreferenceChanged) {
            // A fresh set is handed to the listener and the preference, so later edits to
            // mNewValues cannot reach them.
            final Set<String> values = new HashSet<>(mNewValues);
            if (preference.callChangeListener(values)) {
                preference.setValues(values);
            }
        }
        mPreferenceChanged = false;
    }
}
