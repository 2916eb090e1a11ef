/*
 * Binds the root view of the menu container layout as mMenuUnavailableView and sends every touch
 * on it to the fragment's onViewTouch. It also wires the back-to-player button's clicks to
 * onBackToPlayerClick. The button gets no field, so reset clears only the root view reference.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

public class MenuContainerFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.MenuContainerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.root, "field 'mMenuUnavailableView' and method 'onViewTouch'");
    target.mMenuUnavailableView = view;
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View touchedView,
          MotionEvent event
        ) {
          // Returns the fragment's result; true means the touch is consumed here.
          return target.onViewTouch();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.backToPlayerButton, "method 'onBackToPlayerClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a click that comes right after another one, so a quick
        // double tap posts one event.
        @Override public void doClick(
          View clickedView
        ) {
          target.onBackToPlayerClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mMenuUnavailableView = null;
  }
}
