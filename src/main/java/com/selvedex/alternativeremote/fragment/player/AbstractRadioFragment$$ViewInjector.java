/*
 * Binds the radio player's views from a layout source onto an AbstractRadioFragment and wires
 * their clicks back to the fragment's handlers. inject first lets the parent injector bind the
 * player fields, then looks up each required id, casts it to the field's type and stores it on the
 * target. The favorite, band and six preset buttons get ButterKnife's DebouncingOnClickListener,
 * so a rapid repeat click is dropped before reaching the fragment. reset undoes inject by nulling
 * the same fields after the parent has cleared its own, so the fragment holds no views once they
 * are discarded.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.PresetChannelButton;
import com.selvedex.alternativeremote.view.TunerBandButton;

public class AbstractRadioFragment$$ViewInjector<T extends AbstractRadioFragment> extends AbstractPlayerFragment$$ViewInjector<T> {
  /**
   * Runs the superclass binding first so inherited fields are set before these. Each
   * findRequiredView fails if the id is absent from source, and castView fails if the view is not
   * the declared type, so a layout missing any of these ids cannot be injected.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.antennaLevelImage, "field 'antennaLevelImage'");
    target.antennaLevelImage = (ImageView) finder.castView(view, R.id.antennaLevelImage, "field 'antennaLevelImage'");
    // The description names both the field and the click method, so a failure message points at
    // whichever binding needs the view.
    view = (View) finder.findRequiredView(source, R.id.favoriteButton, "field 'favoriteButton' and method 'onFavoriteClick'");
    target.favoriteButton = (ToggleButton) finder.castView(view, R.id.favoriteButton, "field 'favoriteButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           // castParam turns the clicked view into a ToggleButton for onFavoriteClick, which reads
           // its checked state after the click has toggled it.
           target.onFavoriteClick((ToggleButton) finder.castParam(clickedView, "doClick", 0, "onFavoriteClick", 0));
        }
      });
    view = (View) finder.findRequiredView(source, R.id.bandButton, "field 'bandButton' and method 'onBandClick'");
    target.bandButton = (TunerBandButton) finder.castView(view, R.id.bandButton, "field 'bandButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           // onBandClick takes no argument, so the clicked view is ignored here.
           target.onBandClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.frequencyGauge, "field 'frequencyGauge'");
    target.frequencyGauge = (ImageView) finder.castView(view, R.id.frequencyGauge, "field 'frequencyGauge'");
    view = (View) finder.findRequiredView(source, R.id.frequencyPoint, "field 'frequencyPoint'");
    target.frequencyPoint = (ImageView) finder.castView(view, R.id.frequencyPoint, "field 'frequencyPoint'");
    view = (View) finder.findRequiredView(source, R.id.channel1Button, "field 'channel1Button' and method 'onPresetChannelClick'");
    target.channel1Button = (PresetChannelButton) finder.castView(view, R.id.channel1Button, "field 'channel1Button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           // All six preset buttons share onPresetChannelClick and pass the clicked view, which
           // the fragment maps to a preset command by its id.
           target.onPresetChannelClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.channel2Button, "field 'channel2Button' and method 'onPresetChannelClick'");
    target.channel2Button = (PresetChannelButton) finder.castView(view, R.id.channel2Button, "field 'channel2Button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           target.onPresetChannelClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.channel3Button, "field 'channel3Button' and method 'onPresetChannelClick'");
    target.channel3Button = (PresetChannelButton) finder.castView(view, R.id.channel3Button, "field 'channel3Button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           target.onPresetChannelClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.channel4Button, "field 'channel4Button' and method 'onPresetChannelClick'");
    target.channel4Button = (PresetChannelButton) finder.castView(view, R.id.channel4Button, "field 'channel4Button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           target.onPresetChannelClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.channel5Button, "field 'channel5Button' and method 'onPresetChannelClick'");
    target.channel5Button = (PresetChannelButton) finder.castView(view, R.id.channel5Button, "field 'channel5Button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           target.onPresetChannelClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.channel6Button, "field 'channel6Button' and method 'onPresetChannelClick'");
    target.channel6Button = (PresetChannelButton) finder.castView(view, R.id.channel6Button, "field 'channel6Button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
           target.onPresetChannelClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pchUpDownContainer, "field 'pchUpDownContainer'");
    // The container is stored as a plain View with no cast, since the fragment only toggles its
    // visibility and animates it.
    target.pchUpDownContainer = view;
    view = (View) finder.findRequiredView(source, R.id.pchUpDownText, "field 'pchUpDownText'");
    target.pchUpDownText = (TextView) finder.castView(view, R.id.pchUpDownText, "field 'pchUpDownText'");
  }

  /**
   * Clears the superclass fields first, then every field this injector set, matching inject one
   * for one.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.antennaLevelImage = null;
    target.favoriteButton = null;
    target.bandButton = null;
    target.frequencyGauge = null;
    target.frequencyPoint = null;
    target.channel1Button = null;
    target.channel2Button = null;
    target.channel3Button = null;
    target.channel4Button = null;
    target.channel5Button = null;
    target.channel6Button = null;
    target.pchUpDownContainer = null;
    target.pchUpDownText = null;
  }
}
