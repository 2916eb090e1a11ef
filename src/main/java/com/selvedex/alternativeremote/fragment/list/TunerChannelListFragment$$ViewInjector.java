/*
 * Binds the views of a TunerChannelListFragment layout to its fields and wires its click handlers
 * to the fragment's methods, then clears those fields again. inject looks up each required view in
 * the source by id and casts it to the field's type. It hangs listeners on the update button, the
 * list and the favorite list button, each forwarding straight to the matching fragment method.
 * reset nulls the five view fields so the fragment keeps no references to a torn-down layout.
 */
package com.selvedex.alternativeremote.fragment.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.MiniPlayerView;

public class TunerChannelListFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.list.TunerChannelListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that failure.
    view = (View) finder.findRequiredView(source, R.id.updateButton, "field 'mUpdateButton' and method 'onUpdateButtonClick'");
    target.mUpdateButton = (Button) finder.castView(view, R.id.updateButton, "field 'mUpdateButton'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap
    // triggers one update request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onUpdateButtonClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.searchIndexText, "field 'mSearchIndexText'");
    target.mSearchIndexText = (TextView) finder.castView(view, R.id.searchIndexText, "field 'mSearchIndexText'");
    view = (View) finder.findRequiredView(source, R.id.searchIndexContainer, "field 'mSearchIndexContainer'");
    target.mSearchIndexContainer = (RelativeLayout) finder.castView(view, R.id.searchIndexContainer, "field 'mSearchIndexContainer'");
    view = (View) finder.findRequiredView(source, R.id.miniPlayer, "field 'mMiniPlayer'");
    target.mMiniPlayer = (MiniPlayerView) finder.castView(view, R.id.miniPlayer, "field 'mMiniPlayer'");
    // The favorite list button gets only a click binding and no field, so reset has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.favoriteListButton, "method 'onFavoriteListButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFavoriteListButtonClick();
        }
      });
  }

  /**
   * Listeners attached in inject are not removed here; only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.mUpdateButton = null;
    target.mListView = null;
    target.mSearchIndexText = null;
    target.mSearchIndexContainer = null;
    target.mMiniPlayer = null;
  }
}
