/*
 * A multi-select list preference that also carries an ApplicationInfo array, set by callers and
 * read by the dialog fragment to show app labels and icons. It also reloads its initial value
 * whenever a default value is set.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;

/**
 * This preference enables us to display application's label instead of package names.
 * To do so, this class keeps application entries information.
 */
public class ManageAppsMultiSelectListPreference extends MultiSelectListPreferenceCompat {
    /**
     * The dialog shows element i of this array in row i and records entry value i for that row, so
     * the two arrays must line up by position.
     */
    private ApplicationInfo[] mEntries;
    
    public ManageAppsMultiSelectListPreference(Context context) {
        super(context);
    }

    public ManageAppsMultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManageAppsMultiSelectListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ManageAppsMultiSelectListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ApplicationInfo[] getApplicationEntries() {
        return mEntries;
    }
    
    public void setApplicationEntries(ApplicationInfo[] entries) {
        mEntries = entries;
    }
    
    @Override
    public boolean[] getSelectedItems() {
        return super.getSelectedItems();
    }
    
    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        // Restore current persisted / default value upon setting initial values.
        if (this.shouldPersist() && getSharedPreferences().contains(getKey())) {
            onSetInitialValue(true, null);
        }
        else if (defaultValue != null) {
            onSetInitialValue(false, defaultValue);
        }
    }
}
