/*
 * A preference that shows an extra entry text in a settable color and treats a tap on that text as
 * a click on the preference. Entry and color are kept in fields so they can be set before the view
 * exists. onBindViewHolder finds the AutoshrinkTextView and applies both, and later setters push
 * changes straight to the bound view.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.widget.AutoshrinkTextView;

public class ColoredPreference extends Preference {
    protected CharSequence mEntry;
    /**
     * White unless setEntryTextColor changes it.
     */
    protected int mEntryTextColor = Color.WHITE;
    /**
     * Null before binding; both apply methods skip while it is null.
     */
    protected AutoshrinkTextView mEntryText;
    
    public ColoredPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public ColoredPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public ColoredPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ColoredPreference(Context context) {
        super(context);
    }
    
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        
        // The layout must contain an entryText view; otherwise the setClickable call fails on
        // null.
        mEntryText = (AutoshrinkTextView) holder.findViewById(R.id.entryText);
        mEntryText.setClickable(true);
        mEntryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the entry text runs the same click handling as tapping the row.
                performClick();
            }
        });
        
        applyEntryText();
        applyEntryTextColor();
    }

    public void setEntry(CharSequence entry) {
        // An equal entry is skipped. When mEntry is null the check never matches, so the value is
        // always stored and applied.
        if (mEntry != null && mEntry.equals(entry)) return;
        
        mEntry = entry;
        applyEntryText();
    }
    
    public void setEntryTextColor(int color) {
        // The same color is not reapplied.
        if (mEntryTextColor == color) return;
        mEntryTextColor = color;
        applyEntryTextColor();
    }
    
    protected void applyEntryText() {
        if (mEntryText != null) mEntryText.setText(mEntry);
    }
    
    protected void applyEntryTextColor() {
        if (mEntryText != null) {
            mEntryText.setTextColor(mEntryTextColor);
        }
    }
}
