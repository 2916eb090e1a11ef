/*
 * A list preference that shows the selected entry's label in its row, opens the list dialog when
 * that label is tapped, and can color the label from an AppearanceSpec. The label text is written
 * only in onBindViewHolder from getEntry. The color is stored and reapplied both on binding and
 * whenever setAppearance changes it.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.widget.AutoshrinkTextView;

public class EntryDisplayedListPreference extends ListPreference {
    private AppearanceSpec mAppearance;
    private AutoshrinkTextView mEntryText;
    
    public EntryDisplayedListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EntryDisplayedListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EntryDisplayedListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntryDisplayedListPreference(Context context) {
        super(context);
    }
    
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The layout must contain an entryText view; otherwise the following calls fail on null.
        mEntryText = (AutoshrinkTextView) holder.findViewById(R.id.entryText);
        mEntryText.setText(getEntry());
        mEntryText.setClickable(true);
        mEntryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same list dialog the preference manager shows for this preference.
                getPreferenceManager().showDialog(EntryDisplayedListPreference.this);
            }
        });
        applyAppearance();
    }

    public void setAppearance(AppearanceSpec appearance) {
        // Compares by identity. Storing null makes applyAppearance return early, so the color
        // already on the view stays.
        if (mAppearance == appearance) return;
        mAppearance = appearance;
        applyAppearance();
    }
    
    private void applyAppearance() {
        if (mAppearance == null) return;
        int appearanceColor = ContextCompat.getColor(
                getContext(), mAppearance.colorId);
        
        if (mEntryText != null) {
            mEntryText.setTextColor(appearanceColor);
        }
    }
}
