package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

/**
 * A multi-select list preference whose dialog is a {@link MultiSelectListPreferenceDialogFragmentCompat}
 * (shown by fragment.PreferenceFragment). The values are persisted as a string set.
 */
public class MultiSelectListPreferenceCompat extends MultiSelectListPreference {

    public MultiSelectListPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MultiSelectListPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiSelectListPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectListPreferenceCompat(Context context) {
        super(context);
    }

    /**
     * One flag per entry value, true where the value is selected.
     */
    @Override
    public boolean[] getSelectedItems() {
        return super.getSelectedItems();
    }
}
