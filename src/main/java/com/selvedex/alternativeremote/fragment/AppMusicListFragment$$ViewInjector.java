/*
 * Binds the fragment's view fields to views looked up by id in the given source, then wires the
 * back and favorite buttons to the fragment's click handlers. The reset method clears the view
 * fields again so the views are not held after they are torn down. The fragment calls inject after
 * inflating its layout and reset before its view goes away.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class AppMusicListFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.AppMusicListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error raised when the id is not found in the inflated
    // view.
    view = finder.findRequiredView(source, R.id.circlePageIndicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.circlePageIndicator, "field 'mCirclePageIndicator'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.miniPlayer, "field 'mMiniPlayer'");
    target.mMiniPlayer = finder.castView(view, R.id.miniPlayer, "field 'mMiniPlayer'");
    view = finder.findRequiredView(source, R.id.backButton, "field 'mBackButton' and method 'onBackButtonClick'");
    target.mBackButton = finder.castView(view, R.id.backButton, "field 'mBackButton'");
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches
    // onBackButtonClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tabNameText, "field 'mTabNameText'");
    target.mTabNameText = finder.castView(view, R.id.tabNameText, "field 'mTabNameText'");
    view = finder.findRequiredView(source, R.id.searchIndexContainer, "field 'mSearchIndexContainer'");
    target.mSearchIndexContainer = finder.castView(view, R.id.searchIndexContainer, "field 'mSearchIndexContainer'");
    view = finder.findRequiredView(source, R.id.searchIndexText, "field 'mSearchIndexText'");
    target.mSearchIndexText = finder.castView(view, R.id.searchIndexText, "field 'mSearchIndexText'");
    // The favorite button only gets a click handler and is not stored in any field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.favoriteListButton, "method 'onFavoriteButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFavoriteButtonClick();
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mCirclePageIndicator = null;
    target.mViewPager = null;
    target.mMiniPlayer = null;
    target.mBackButton = null;
    target.mTabNameText = null;
    target.mSearchIndexContainer = null;
    target.mSearchIndexText = null;
  }
}
