/*
 * Binds the title and body text views of a TermsAndConditionsFragment layout to its two fields by
 * id, failing through the Finder if either view is missing. reset nulls both fields so no view
 * references outlive the layout.
 */
package com.selvedex.alternativeremote.fragment.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class TermsAndConditionsFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.menu.TermsAndConditionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleText, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) finder.castView(view, R.id.titleText, "field 'mTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, R.id.text, "field 'mTextView'");
  }

  @Override public void reset(T target) {
    target.mTitleTextView = null;
    target.mTextView = null;
  }
}
