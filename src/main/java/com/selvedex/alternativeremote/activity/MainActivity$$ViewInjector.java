/*
 * Binds the activity's background ImageView by id into mBackgroundImage, failing if the layout
 * lacks it; reset clears the field so the view is no longer held.
 */
package com.selvedex.alternativeremote.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backgroundImage, "field 'mBackgroundImage'");
    target.mBackgroundImage = finder.castView(view, R.id.backgroundImage, "field 'mBackgroundImage'");
  }

  /**
   * Runs from ButterKnife.reset in MainActivity.onDestroy, after the activity has detached the
   * view itself.
   */
  @Override public void reset(T target) {
    target.mBackgroundImage = null;
  }
}
