/*
 * A list preference whose row shows an icon for the selected value. The stored string goes through
 * AppearanceSpec.valueOf, and the spec's icon resource is set on the row's image, or the image is
 * hidden when no spec comes back.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;

public class AppearanceListPreference extends ListPreference {
    private int mClickedDialogEntryIndex;
    
    public AppearanceListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public AppearanceListPreference(Context context) {
        super(context);
    }
    
    /**
     * Position of the current value among the entry values, from findIndexOfValue.
     */
    public int getValueIndex() {
        return findIndexOfValue(getValue());
    }
    
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        
        AppearanceSpec spec = AppearanceSpec.valueOf(getValue());
        
        // The bound layout must contain an appearanceIcon view; otherwise image is null and the
        // visibility calls fail.
        ImageView image = (ImageView) holder.findViewById(R.id.appearanceIcon);
        if (spec != null) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(spec.appearanceIconId);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
