/*
 * Binds the four widgets of a song row to a SongItemAdapter.ViewHolder and routes clicks on the
 * favourite toggle to it. inject finds each view by id in source, failing if one is missing, casts
 * it to the field's type and stores it. reset clears the fields again.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

public class SongItemAdapter$ViewHolder$$ViewInjector<T extends SongItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.artworkThumbnailImage, "field 'artworkThumbnailImage'");
    target.artworkThumbnailImage = (ImageView) finder.castView(view, R.id.artworkThumbnailImage, "field 'artworkThumbnailImage'");
    view = (View) finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, android.R.id.text1, "field 'text1'");
    view = (View) finder.findRequiredView(source, android.R.id.text2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, android.R.id.text2, "field 'text2'");
    // The favourite toggle is looked up once and serves both the field and the click binding.
    view = (View) finder.findRequiredView(source, R.id.favoriteToggleButton, "field 'favoriteToggleButton' and method 'onFavoriteButtonClick'");
    target.favoriteToggleButton = (ToggleButton) finder.castView(view, R.id.favoriteToggleButton, "field 'favoriteToggleButton'");
    // The debouncing listener forwards each click to onFavoriteButtonClick, casting the clicked
    // view to ToggleButton.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFavoriteButtonClick(
            finder.<android.widget.ToggleButton>castParam(p0, "doClick", 0, "onFavoriteButtonClick", 0)
          );
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view.
   */
  @Override public void reset(final T target) {
    target.artworkThumbnailImage = null;
    target.text1 = null;
    target.text2 = null;
    target.favoriteToggleButton = null;
  }
}
