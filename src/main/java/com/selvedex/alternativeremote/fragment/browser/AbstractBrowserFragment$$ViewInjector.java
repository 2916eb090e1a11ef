/*
 * Binds the fragment's list view and section bar from the inflated layout, and routes list item
 * clicks and touches to the fragment's own handlers. inject must run after the layout is inflated,
 * because both views are looked up with findRequiredView. reset nulls both fields so the fragment
 * holds no views once its view is gone.
 */
package com.selvedex.alternativeremote.fragment.browser;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.SectionBarView;

public class AbstractBrowserFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.browser.AbstractBrowserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView', method 'onItemClick', and method 'onListViewTouch'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    // The fragment's result is returned as the listener's result, so a fling that the gesture
    // detector consumes does not reach the list's own touch handling.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View touchedView,
          MotionEvent event
        ) {
          return target.onListViewTouch(touchedView, event);
        }
      });
    view = finder.findRequiredView(source, R.id.sectionBar, "field 'mSectionBar'");
    target.mSectionBar = (SectionBarView) finder.castView(view, R.id.sectionBar, "field 'mSectionBar'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mSectionBar = null;
  }
}
