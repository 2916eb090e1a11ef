/*
 * Binds OpeningActivity's view: inject finds the required R.id.demoImage view, casts it to
 * ImageView and stores it in mOpeningImage; reset sets that field back to null.
 */
package com.selvedex.alternativeremote.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class OpeningActivity$$ViewInjector<T extends OpeningActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.demoImage, "field 'mOpeningImage'");
    target.mOpeningImage = (ImageView) finder.castView(view, R.id.demoImage, "field 'mOpeningImage'");
  }

  @Override public void reset(T target) {
    target.mOpeningImage = null;
  }
}
