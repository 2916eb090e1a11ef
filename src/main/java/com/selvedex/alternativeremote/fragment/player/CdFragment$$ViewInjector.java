/*
 * Binds the CD fragment's track number, artist and disc title text views after the parent injector
 * has bound the shared player views, and clears them on reset. Both methods call the superclass
 * first.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class CdFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.player.CdFragment> extends com.selvedex.alternativeremote.fragment.player.AbstractMusicPlayerFragment$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws, naming the field, when the id is absent from the layout, so a bound
    // field is never left null.
    view = finder.findRequiredView(source, R.id.trackNumberText, "field 'trackNumberText'");
    target.trackNumberText = (TextView) finder.castView(view, R.id.trackNumberText, "field 'trackNumberText'");
    view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
    target.artistNameText = (TextView) finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
    view = finder.findRequiredView(source, R.id.discTitleText, "field 'discTitleText'");
    target.discTitleText = (TextView) finder.castView(view, R.id.discTitleText, "field 'discTitleText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Dropping the references lets the destroyed view hierarchy be released while the fragment
    // itself lives on.
    target.trackNumberText = null;
    target.artistNameText = null;
    target.discTitleText = null;
  }
}
