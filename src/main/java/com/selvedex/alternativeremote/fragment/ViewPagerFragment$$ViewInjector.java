/*
 * Looks up the required view with id viewPager in the source, casts it and stores it in the
 * target's mViewPager field, and reset sets that field back to null.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class ViewPagerFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.ViewPagerFragment> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
  }
}
