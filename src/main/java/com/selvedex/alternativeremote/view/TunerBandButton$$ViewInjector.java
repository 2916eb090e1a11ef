/*
 * Binds TunerBandButton's two public text views: inject finds each required view by id in source
 * and casts it into the target's field, and reset sets both fields back to null.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class TunerBandButton$$ViewInjector<T extends TunerBandButton> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bandLabelText, "field 'bandLabelText'");
    target.bandLabelText = finder.castView(view, R.id.bandLabelText, "field 'bandLabelText'");
    view = finder.findRequiredView(source, R.id.bandNameText, "field 'bandNameText'");
    target.bandNameText = finder.castView(view, R.id.bandNameText, "field 'bandNameText'");
  }

  @Override public void reset(T target) {
    target.bandLabelText = null;
    target.bandNameText = null;
  }
}
