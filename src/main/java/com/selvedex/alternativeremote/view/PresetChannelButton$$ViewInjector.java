/*
 * Binds the five view fields of a PresetChannelButton to views found by id in a source, and clears
 * them again in reset. The number container and number text are looked up as required, so the
 * finder fails when either id is absent from the source. The frequency, unit and channel info
 * views are looked up as optional, which is why PresetChannelButton null-checks those three before
 * using them.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class PresetChannelButton$$ViewInjector<T extends PresetChannelButton> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each required lookup passes a field description that the finder can use when the view is
        // missing; the cast then checks that the view has the declared type.
        view = (View) finder.findRequiredView(source, R.id.presetChannelNumberContainer, "field 'mPresetChannelNumberContainer'");
        target.mPresetChannelNumberContainer = (ViewGroup) finder.castView(view, R.id.presetChannelNumberContainer, "field 'mPresetChannelNumberContainer'");
        view = (View) finder.findRequiredView(source, R.id.presetChannelNumberText, "field 'mPresetChannelNumberText'");
        target.mPresetChannelNumberText = (TextView) finder.castView(view, R.id.presetChannelNumberText, "field 'mPresetChannelNumberText'");
        // Optional lookups pass no description, because an absent view is allowed and leaves the
        // field empty rather than failing.
        view = (View) finder.findOptionalView(source, R.id.channelInfoText, null);
        target.mChannelInfoText = (TextView) finder.castView(view, R.id.channelInfoText, "field 'mChannelInfoText'");
        view = (View) finder.findOptionalView(source, R.id.frequencyText, null);
        target.mFrequencyText = (TextView) finder.castView(view, R.id.frequencyText, "field 'mFrequencyText'");
        view = (View) finder.findOptionalView(source, R.id.frequencyUnitText, null);
        target.mFrequencyUnitText = (TextView) finder.castView(view, R.id.frequencyUnitText, "field 'mFrequencyUnitText'");
    }

    @Override
    public void reset(T target) {
        // Clearing every field drops the view references so the target holds none after reset.
        target.mPresetChannelNumberContainer = null;
        target.mPresetChannelNumberText = null;
        target.mChannelInfoText = null;
        target.mFrequencyText = null;
        target.mFrequencyUnitText = null;
    }
}
