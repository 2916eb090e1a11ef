/*
 * Connects a PlayListItemAdapter.ViewHolder to its row view for ButterKnife: inject stores the
 * required android.R.id.text1 view in text1, and reset clears it.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlayListItemAdapter$ViewHolder$$ViewInjector<T extends PlayListItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, android.R.id.text1, "field 'text1'");
  }

  @Override public void reset(T target) {
    target.text1 = null;
  }
}
