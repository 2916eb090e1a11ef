/*
 * Connects a GenericMusicItemAdapter.ViewHolder to its row view for ButterKnife. inject looks up
 * the artwork image and the android.R.id.text1 text view in the source and stores them in the
 * holder, and reset sets both fields back to null.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class GenericMusicItemAdapter$ViewHolder$$ViewInjector<T extends GenericMusicItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.artworkThumbnailImage, "field 'artworkThumbnailImage'");
    target.artworkThumbnailImage = finder.castView(view, R.id.artworkThumbnailImage, "field 'artworkThumbnailImage'");
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, android.R.id.text1, "field 'text1'");
  }

  @Override public void reset(T target) {
    target.artworkThumbnailImage = null;
    target.text1 = null;
  }
}
