/*
 * A switch preference whose thumb and track drawables are tinted with settable color state lists.
 * Each constructor loads the thumb tint from the switch_thumb color resource, while the track tint
 * starts null. On binding the stored tints are applied to the SwitchCompat found in the row, and
 * later setters apply theirs immediately once a switch is bound.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.selvedex.alternativeremote.R;

public class ColoredSwitchPreference extends SwitchPreferenceCompat {
    private ColorStateList mThumbTintColor;
    private ColorStateList mTrackTintColor;
    /**
     * Switch of the last bound row; null before binding.
     */
    private SwitchCompat mSwitch;

    public ColoredSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public ColoredSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ColoredSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColoredSwitchPreference(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Called by every constructor after super, so the thumb tint is set before any binding.
        mThumbTintColor = ContextCompat.getColorStateList(context, R.color.switch_thumb);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // If the row has no switchWidget view, mSwitch is null and both tint methods do nothing.
        mSwitch = (SwitchCompat)holder.findViewById(R.id.switchWidget);
        applyTintColor();
    }

    public void setThumbTintColor(ColorStateList color) {
        mThumbTintColor = color;
        // Thumb and track are applied separately, so changing one tint leaves the other drawable
        // as it was.
        applyThumbTintColor();
    }

    public void setTrackTintColor(ColorStateList color) {
        mTrackTintColor = color;
        applyTrackTintColor();
    }
    
    private void applyTintColor() {
        applyThumbTintColor();
        applyTrackTintColor();
    }

    private void applyThumbTintColor() {
        if (mSwitch != null) {
            Drawable drawable = mSwitch.getThumbDrawable();
            DrawableCompat.setTintList(drawable, mThumbTintColor);
        }
    }

    private void applyTrackTintColor() {
        if (mSwitch != null) {
            Drawable drawable = mSwitch.getTrackDrawable();
            DrawableCompat.setTintList(drawable, mTrackTintColor);
        }
    }
}
