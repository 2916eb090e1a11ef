/*
 * Binds the required menu button onto the player fragment and sends its clicks through a
 * debouncing listener to onMenuButtonClick; reset clears the field. The music player injector
 * extends this one and calls it first.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

public class AbstractPlayerFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.player.AbstractPlayerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so injection fails if the view is missing, and the listener below is
    // always attached.
    view = finder.findRequiredView(source, R.id.menuButton, "field 'menuButton' and method 'onMenuButtonClick'");
    target.menuButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMenuButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.menuButton = null;
  }
}
