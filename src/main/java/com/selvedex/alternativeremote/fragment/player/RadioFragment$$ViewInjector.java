/*
 * Binds the radio player's views to RadioFragment's public fields and clears them again, layered
 * on the parent injector. inject first lets the parent bind its own views, then looks up each
 * required id in the source and casts it into the matching field. reset calls the parent reset and
 * nulls the same eight fields, so the fragment holds no view references from a layout that is
 * gone.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class RadioFragment$$ViewInjector<T extends RadioFragment> extends AbstractRadioFragment$$ViewInjector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// Parent bindings come first, so the shared views exist before these fields are filled. A
		// required view that is missing makes the finder fail here rather than leave a null field.
		super.inject(finder, target, source);

		View view;
		// The quoted text only labels the field in the finder's error message. castView converts
		// the found view to the field's type, TextView.
		view = finder.findRequiredView(source, R.id.minimumFrequencyText, "field 'minimumFrequencyText'");
		target.minimumFrequencyText = finder.castView(view, R.id.minimumFrequencyText, "field 'minimumFrequencyText'");
		view = finder.findRequiredView(source, R.id.maximumFrequencyText, "field 'maximumFrequencyText'");
		target.maximumFrequencyText = finder.castView(view, R.id.maximumFrequencyText, "field 'maximumFrequencyText'");
		view = finder.findRequiredView(source, R.id.currentFrequencyUnitText, "field 'currentFrequencyUnitText'");
		target.currentFrequencyUnitText = finder.castView(view, R.id.currentFrequencyUnitText, "field 'currentFrequencyUnitText'");
		view = finder.findRequiredView(source, R.id.currentFrequencyText, "field 'currentFrequencyText'");
		target.currentFrequencyText = finder.castView(view, R.id.currentFrequencyText, "field 'currentFrequencyText'");
		view = finder.findRequiredView(source, R.id.psInfoText, "field 'psInfoText'");
		target.psInfoText = finder.castView(view, R.id.psInfoText, "field 'psInfoText'");
		view = finder.findRequiredView(source, R.id.psInfoMiniText, "field 'psInfoMiniText'");
		target.psInfoMiniText = finder.castView(view, R.id.psInfoMiniText, "field 'psInfoMiniText'");
		view = finder.findRequiredView(source, R.id.ptyInfoText, "field 'ptyInfoText'");
		target.ptyInfoText = finder.castView(view, R.id.ptyInfoText, "field 'ptyInfoText'");
		view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
		target.artistNameText = finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
	}

	@Override
	public void reset(T target) {
		// Nulls exactly the fields that inject set, so every field added above needs a matching
		// line here.
		super.reset(target);

		target.minimumFrequencyText = null;
		target.maximumFrequencyText = null;
		target.currentFrequencyUnitText = null;
		target.currentFrequencyText = null;
		target.psInfoText = null;
		target.psInfoMiniText = null;
		target.ptyInfoText = null;
		target.artistNameText = null;
	}
}
