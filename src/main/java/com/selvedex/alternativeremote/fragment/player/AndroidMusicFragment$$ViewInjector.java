/*
 * Binds the AndroidMusicFragment's views from an inflated layout onto its public fields and wires
 * the favourite toggle's click to onFavoriteClick, then clears those fields on reset. Both inject
 * and reset call the parent binder first, so one ButterKnife.inject or ButterKnife.reset on the
 * fragment fills or clears the shared player fields as well as these.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

public class AndroidMusicFragment$$ViewInjector<T extends AndroidMusicFragment> extends AbstractMusicPlayerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent first, so the shared player fields are set before these subclass fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every view bound here must exist in it.
    view = finder.findRequiredView(source, R.id.notConnectedTextView, "field 'notConnectedTextView'");
    target.notConnectedTextView = finder.castView(view, R.id.notConnectedTextView, "field 'notConnectedTextView'");
    view = finder.findRequiredView(source, R.id.notConnectedImageView, "field 'notConnectedImageView'");
    target.notConnectedImageView = finder.castView(view, R.id.notConnectedImageView, "field 'notConnectedImageView'");
    view = finder.findRequiredView(source, R.id.songNameText, "field 'songNameText'");
    target.songNameText = finder.castView(view, R.id.songNameText, "field 'songNameText'");
    view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
    target.artistNameText = finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
    view = finder.findRequiredView(source, R.id.albumNameText, "field 'albumNameText'");
    target.albumNameText = finder.castView(view, R.id.albumNameText, "field 'albumNameText'");
    view = finder.findRequiredView(source, R.id.circularArtworkImage, "field 'circularArtworkImage'");
    target.circularArtworkImage = finder.castView(view, R.id.circularArtworkImage, "field 'circularArtworkImage'");
    view = finder.findRequiredView(source, R.id.favoriteButton, "field 'favoriteButton' and method 'onFavoriteClick'");
    target.favoriteButton = finder.castView(view, R.id.favoriteButton, "field 'favoriteButton'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so rapid taps reach onFavoriteClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is cast back to ToggleButton so the handler can read its checked
          // state.
          target.onFavoriteClick(
            finder.<ToggleButton>castParam(p0, "doClick", 0, "onFavoriteClick", 0)
          );
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Dropping these references after the view is torn down stops the fragment holding on to the
    // old view tree.
    target.notConnectedTextView = null;
    target.notConnectedImageView = null;
    target.songNameText = null;
    target.artistNameText = null;
    target.albumNameText = null;
    target.circularArtworkImage = null;
    target.favoriteButton = null;
  }
}
