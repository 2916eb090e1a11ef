/*
 * Binds the HD radio player's own views onto an HdRadioFragment, after the parent radio binder has
 * bound the shared ones, and clears them again on reset. inject looks up each id in the source
 * view and casts it to the field's declared type. reset nulls the same ten fields. The fragment
 * reaches both methods through ButterKnife.inject in onCreateView and ButterKnife.reset in
 * onDestroyView.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class HdRadioFragment$$ViewInjector<T extends HdRadioFragment> extends AbstractRadioFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first, so the shared radio fields are bound before this class adds its own;
    // reset follows the same order by calling the parent before clearing.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so all ten
    // of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.minimumFrequencyText, "field 'minimumFrequencyText'");
    // castView converts the found View to the field's type: ImageView for hdIconImage and TextView
    // for each of the others.
    target.minimumFrequencyText = finder.castView(view, R.id.minimumFrequencyText, "field 'minimumFrequencyText'");
    view = finder.findRequiredView(source, R.id.maximumFrequencyText, "field 'maximumFrequencyText'");
    target.maximumFrequencyText = finder.castView(view, R.id.maximumFrequencyText, "field 'maximumFrequencyText'");
    view = finder.findRequiredView(source, R.id.hdIconImage, "field 'hdIconImage'");
    target.hdIconImage = finder.castView(view, R.id.hdIconImage, "field 'hdIconImage'");
    view = finder.findRequiredView(source, R.id.currentFrequencyText, "field 'currentFrequencyText'");
    target.currentFrequencyText = finder.castView(view, R.id.currentFrequencyText, "field 'currentFrequencyText'");
    view = finder.findRequiredView(source, R.id.currentFrequencyUnitText, "field 'currentFrequencyUnitText'");
    target.currentFrequencyUnitText = finder.castView(view, R.id.currentFrequencyUnitText, "field 'currentFrequencyUnitText'");
    view = finder.findRequiredView(source, R.id.stationInfoText, "field 'stationInfoText'");
    target.stationInfoText = finder.castView(view, R.id.stationInfoText, "field 'stationInfoText'");
    view = finder.findRequiredView(source, R.id.stationInfoMiniText, "field 'stationInfoMiniText'");
    target.stationInfoMiniText = finder.castView(view, R.id.stationInfoMiniText, "field 'stationInfoMiniText'");
    view = finder.findRequiredView(source, R.id.songNameText, "field 'songNameText'");
    target.songNameText = finder.castView(view, R.id.songNameText, "field 'songNameText'");
    view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
    target.artistNameText = finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
    view = finder.findRequiredView(source, R.id.audioStatusText, "field 'audioStatusText'");
    target.audioStatusText = finder.castView(view, R.id.audioStatusText, "field 'audioStatusText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling these fields drops the fragment's references to a view hierarchy that is being torn
    // down.
    target.minimumFrequencyText = null;
    target.maximumFrequencyText = null;
    target.hdIconImage = null;
    target.currentFrequencyText = null;
    target.currentFrequencyUnitText = null;
    target.stationInfoText = null;
    target.stationInfoMiniText = null;
    target.songNameText = null;
    target.artistNameText = null;
    target.audioStatusText = null;
  }
}
