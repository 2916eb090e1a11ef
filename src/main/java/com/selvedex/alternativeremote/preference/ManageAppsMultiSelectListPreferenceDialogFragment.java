/*
 * A dialog fragment that edits the app-selection preference through a multi-choice ListView
 * showing each app's label and icon. onPrepareDialogBuilder builds the list, checks rows from the
 * preference's current selection and seeds mNewValues with the current values. Each row tap adds
 * or removes that row's entry value and records whether the set changed. onDialogClosed commits
 * the set only when the dialog was confirmed, a change happened and the change listener agrees,
 * and then it resets the flag.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.selvedex.alternativeremote.R;

import java.util.HashSet;
import java.util.Set;

public class ManageAppsMultiSelectListPreferenceDialogFragment extends MultiSelectListPreferenceDialogFragmentCompat {
    /**
     * Working copy of the selected values, edited by row taps and read on close.
     */
    private Set<String> mNewValues = new HashSet<>();
    /**
     * Becomes true once any add or remove changes the set, and stays true until the dialog closes.
     */
    private boolean mPreferenceChanged;
    
    public static ManageAppsMultiSelectListPreferenceDialogFragment newInstance(String key) {
        final ManageAppsMultiSelectListPreferenceDialogFragment fragment =
                new ManageAppsMultiSelectListPreferenceDialogFragment();
        final Bundle b = new Bundle();
        // The key is stored under ARG_KEY, from which the base fragment resolves the preference.
        b.putString(ARG_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }
    
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ManageAppsMultiSelectListPreference preference = getListPreference();
        
        final CharSequence[] values = preference.getEntryValues();
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        // Inflated without a parent because builder.setView attaches it to the dialog.
        ListView listView = (ListView)inflater.inflate(R.layout.dialog_manage_apps, null);
        listView.setAdapter(createManageAppsAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ListView listView = (ListView) adapterView;
                if (listView.isItemChecked(i)) {
                    // Set.add and Set.remove return whether the set changed, and the OR keeps the
                    // flag true once set. Turning one app on and then off again leaves the flag
                    // true.
                    mPreferenceChanged |= mNewValues.add(values[i].toString());
                } else {
                    mPreferenceChanged |= mNewValues.remove(values[i].toString());
                }
            }
        });
        // Multiple-choice mode makes the ListView keep each row's checked state, which
        // isItemChecked reads in the click handler.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        boolean[] selectedItems = preference.getSelectedItems();
        // Assumes the selection array is no longer than the adapter's row count.
        for (int i = 0; i < selectedItems.length; i++) {
            listView.setItemChecked(i, selectedItems[i]);
        }
        builder.setView(listView);

        // going to set new values. and we will compare it to current.
        mNewValues.clear();
        mNewValues.addAll(preference.getValues());
    }
    
    private ListAdapter createManageAppsAdapter() {
        // Row positions in this array correspond to entry value positions.
        ApplicationInfo[] applicationInfos = getListPreference().getApplicationEntries();
        final Context context = getContext();
        final PackageManager pm = context.getPackageManager();
        return new ArrayAdapter<ApplicationInfo>(context,
                android.R.layout.select_dialog_multichoice, android.R.id.text1, applicationInfos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = null;
                // Recycled rows are reused; a new row is inflated only when none is given.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    view = inflater.inflate(
                            android.R.layout.select_dialog_multichoice,
                            parent, false);
                } else
                    view = convertView;
                CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
                ApplicationInfo item = getItem(position);
                CharSequence label = item.loadLabel(pm);
                // Falls back to the package name when the app label is empty.
                textView.setText( TextUtils.isEmpty(label) ? item.packageName : label);
                Drawable icon = item.loadIcon(pm);
                Resources r = getContext().getResources();
                // setCompoundDrawables uses the drawable's bounds as set, so every icon is sized
                // here from the two dimension resources.
                icon.setBounds(0, 0,
                        r.getDimensionPixelSize(R.dimen.manageAppIconWidth),
                        r.getDimensionPixelSize(R.dimen.manageAppIconHeight));
                textView.setCompoundDrawables(icon, null, null, null);
                return view;
            }
        };
    }
    
    private ManageAppsMultiSelectListPreference getListPreference() {
        return (ManageAppsMultiSelectListPreference)getPreference();
    }
    
    @Override
    public void onDialogClosed(boolean positiveResult) {
        ManageAppsMultiSelectListPreference preference = getListPreference();
        
        // A cancelled dialog, or one with no recorded change, leaves the preference untouched.
        if (positiveResult && mPreferenceChanged) {
            Set<String> newValues = mNewValues;
            // The change listener may veto, in which case the values are not stored.
            if (preference.callChangeListener(newValues)) {
                preference.setValues(newValues);
            }
        }
        // reset state.
        mPreferenceChanged = false;
    }
}
