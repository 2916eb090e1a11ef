/*
 * Binds the licenses dialog's views into LicensesDialogFragment's package-private container and
 * text1 fields for ButterKnife.inject, and clears them again in reset. Both views are looked up as
 * required, so a layout lacking either id makes inject fail.
 */
package com.selvedex.alternativeremote.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class LicensesDialogFragment$$ViewInjector<T extends LicensesDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = finder.<TextView>castView(view, android.R.id.text1, "field 'text1'");
  }

  @Override public void reset(T target) {
    target.container = null;
    target.text1 = null;
  }
}
