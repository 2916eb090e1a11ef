/*
 * Binds the Pandora player's text views and thumb buttons onto a PandoraFragment, after the parent
 * music-player binder runs, and nulls them on reset. The two thumb buttons also get click
 * listeners that forward to the fragment's onThumbsUpClick and onThumbsDownClick.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.CheckableButton;

public class PandoraFragment$$ViewInjector<T extends PandoraFragment> extends AbstractMusicPlayerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.songNameText, "field 'songNameText'");
    target.songNameText = finder.castView(view, R.id.songNameText, "field 'songNameText'");
    view = finder.findRequiredView(source, R.id.albumNameText, "field 'albumNameText'");
    target.albumNameText = finder.castView(view, R.id.albumNameText, "field 'albumNameText'");
    view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
    target.artistNameText = finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
    view = finder.findRequiredView(source, R.id.stationInfoText, "field 'stationInfoText'");
    target.stationInfoText = finder.castView(view, R.id.stationInfoText, "field 'stationInfoText'");
    // The description names both the field and the method, so a missing thumbsUpButton id fails
    // with a message that covers both bindings.
    view = finder.findRequiredView(source, R.id.thumbsUpButton, "field 'thumbUpButton' and method 'onThumbsUpClick'");
    target.thumbUpButton = finder.castView(view, R.id.thumbsUpButton, "field 'thumbUpButton'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap forwards only
    // one thumbs command to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        // target is final so the anonymous listener can call the fragment's handler when a click
        // arrives later.
        target.onThumbsUpClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.thumbsDownButton, "field 'thumbDownButton' and method 'onThumbsDownClick'");
    target.thumbDownButton = finder.castView(view, R.id.thumbsDownButton, "field 'thumbDownButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onThumbsDownClick(clickedView);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing these fields after the parent's reset leaves the fragment with no references to the
    // bound views.
    target.songNameText = null;
    target.albumNameText = null;
    target.artistNameText = null;
    target.stationInfoText = null;
    target.thumbUpButton = null;
    target.thumbDownButton = null;
  }
}
