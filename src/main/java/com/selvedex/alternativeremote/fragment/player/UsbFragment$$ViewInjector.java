/*
 * Binds and unbinds the three USB metadata text views of a UsbFragment. inject runs the parent
 * injector's bindings first, then looks up each required view by id and casts it to TextView.
 * reset lets the parent clear its own bindings before nulling these three fields.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class UsbFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.player.UsbFragment> extends com.selvedex.alternativeremote.fragment.player.AbstractMusicPlayerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView raises an error naming the quoted field when the id is not found in the
    // source view.
    view = finder.findRequiredView(source, R.id.songNameText, "field 'songNameText'");
    target.songNameText = (TextView) finder.castView(view, R.id.songNameText, "field 'songNameText'");
    view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
    target.artistNameText = (TextView) finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
    view = finder.findRequiredView(source, R.id.albumNameText, "field 'albumNameText'");
    target.albumNameText = (TextView) finder.castView(view, R.id.albumNameText, "field 'albumNameText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.songNameText = null;
    target.artistNameText = null;
    target.albumNameText = null;
  }
}
