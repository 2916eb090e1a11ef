/*
 * Binds the three view fields of FavoriteItemAdapter.ViewHolder to views found under the given
 * source: inject looks up each required id and casts it to the field's type, and reset sets the
 * same fields back to null.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class FavoriteItemAdapter$ViewHolder$$ViewInjector<T extends FavoriteItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that ButterKnife puts into its error when the id is
    // missing or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.artworkThumbnailImage, "field 'artworkThumbnailImage'");
    target.artworkThumbnailImage = (ImageView) finder.castView(view, R.id.artworkThumbnailImage, "field 'artworkThumbnailImage'");
    view = (View) finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, android.R.id.text1, "field 'text1'");
    view = (View) finder.findRequiredView(source, android.R.id.text2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, android.R.id.text2, "field 'text2'");
  }

  @Override public void reset(T target) {
    target.artworkThumbnailImage = null;
    target.text1 = null;
    target.text2 = null;
  }
}
