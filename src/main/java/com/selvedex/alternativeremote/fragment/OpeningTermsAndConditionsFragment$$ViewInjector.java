/*
 * Binds the terms fragment's six view fields to views found by id in its inflated layout, and
 * routes the agree button's clicks to onAgreeButtonClick. inject must run after the layout is
 * inflated. reset clears the same six fields, so the fragment keeps no view references once its
 * view is gone.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

public class OpeningTermsAndConditionsFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.OpeningTermsAndConditionsFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // for that error message.
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    // The agree view is stored as a plain View with no cast. Its clicks go through a debouncing
    // listener, which suppresses rapid repeated taps.
    view = finder.findRequiredView(source, R.id.agreeButton, "field 'mAgree' and method 'onAgreeButtonClick'");
    target.mAgree = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onAgreeButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.backButton, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.backButton, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.buttonContainer, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.buttonContainer, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.titleText, "field 'mTitle'");
  }

  @Override
  public void reset(T target) {
    // reset must clear every field that inject assigns.
    target.mTextView = null;
    target.mScrollView = null;
    target.mAgree = null;
    target.mBackButton = null;
    target.mContainer = null;
    target.mTitle = null;
  }
}
