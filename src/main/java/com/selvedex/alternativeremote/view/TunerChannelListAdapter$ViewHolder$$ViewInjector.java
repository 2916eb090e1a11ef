/*
 * Binds the ViewHolder's two TextView fields to the standard android text1 and text2 ids in an
 * inflated row, and clears both fields again on reset.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TunerChannelListAdapter$ViewHolder$$ViewInjector<T extends TunerChannelListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, android.R.id.text1, "field 'text1'");
    // text2 is looked up as optional, so a row without that id does not fail here, while a missing
    // text1 does.
    view = finder.findOptionalView(source, android.R.id.text2, null);
    target.text2 = (TextView) finder.castView(view, android.R.id.text2, "field 'text2'");
  }

  @Override 
  public void reset(T target) {
    target.text1 = null;
    target.text2 = null;
  }
}
