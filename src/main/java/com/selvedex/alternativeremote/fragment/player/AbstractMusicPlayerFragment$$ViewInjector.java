/*
 * Binds the music player fragment's views onto its public fields, after the base injector has
 * bound the menu button, and clears them again in reset. The repeat and shuffle buttons are looked
 * up as optional, so a layout without them leaves those fields null and gets no click handler. The
 * other five views are required lookups. Clicks on the two optional buttons go through a
 * debouncing listener to onRepeatClick and onShuffleClick on the target.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.RepeatButton;
import com.selvedex.alternativeremote.view.ShuffleButton;
import com.selvedex.alternativeremote.view.TimeScaleView;

public class AbstractMusicPlayerFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.player.AbstractMusicPlayerFragment> extends AbstractPlayerFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binding first, so menuButton and its click handler are set before the music
    // player fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.circleContainer, "field 'circleContainer'");
    target.circleContainer = view;
    // An optional lookup yields null when the id is not in the layout, so the field becomes null
    // and the listener block below is skipped.
    view = finder.findOptionalView(source, R.id.repeatButton, null);
    target.repeatButton = finder.castView(view, R.id.repeatButton, "field 'repeatButton'");
    // The listener is attached only when the button exists, because there is nothing to attach it
    // to otherwise.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onRepeatClick();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.shuffleButton, null);
    target.shuffleButton = finder.castView(view, R.id.shuffleButton, "field 'shuffleButton'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onShuffleClick();
          }
        });
    }
    // Required lookups make injection fail with the given field description when the view is
    // missing, so these fields are non-null after inject.
    view = finder.findRequiredView(source, R.id.playPauseContainer, "field 'playPauseContainer'");
    target.playPauseContainer = view;
    view = finder.findRequiredView(source, R.id.playPauseImage, "field 'playPauseImage'");
    target.playPauseImage = finder.castView(view, R.id.playPauseImage, "field 'playPauseImage'");
    view = finder.findRequiredView(source, R.id.timeGauge, "field 'timeGauge'");
    target.timeGauge = finder.castView(view, R.id.timeGauge, "field 'timeGauge'");
    view = finder.findRequiredView(source, R.id.timeScale, "field 'timeScale'");
    target.timeScale = finder.castView(view, R.id.timeScale, "field 'timeScale'");
  }

  @Override public void reset(T target) {
    // Clears the base fields as well, so after reset no bound view is left in any field.
    super.reset(target);

    target.circleContainer = null;
    target.repeatButton = null;
    target.shuffleButton = null;
    target.playPauseContainer = null;
    target.playPauseImage = null;
    target.timeGauge = null;
    target.timeScale = null;
  }
}
