/*
 * Binds SpotifyFragment's text views, artwork image, shuffle and repeat buttons and the two thumb
 * buttons, after the music-player parent binds its own views. inject also attaches click listeners
 * to the thumb buttons that call the fragment's onThumbsUpClick and onThumbsDownClick. reset nulls
 * every field that inject set, after the parent reset.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.CheckableButton;
import com.selvedex.alternativeremote.view.RepeatButton;
import com.selvedex.alternativeremote.view.ShuffleButton;

public class SpotifyFragment$$ViewInjector<T extends SpotifyFragment> extends AbstractMusicPlayerFragment$$ViewInjector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		// Each required id is looked up in source and cast to the field's declared type, such as
		// ShuffleButton or CheckableButton. A view that is missing or of the wrong type stops
		// inject, and the error carries the quoted description.
		view = finder.findRequiredView(source, R.id.trackNameText, "field 'trackNameText'");
		target.trackNameText = finder.castView(view, R.id.trackNameText, "field 'trackNameText'");
		view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
		target.artistNameText = finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
		view = finder.findRequiredView(source, R.id.albumNameText, "field 'albumNameText'");
		target.albumNameText = finder.castView(view, R.id.albumNameText, "field 'albumNameText'");
		view = finder.findRequiredView(source, R.id.playingTrackSourceText, "field 'playingTrackSourceText'");
		target.playingTrackSourceText = finder.castView(view, R.id.playingTrackSourceText, "field 'playingTrackSourceText'");
		view = finder.findRequiredView(source, R.id.circularArtworkImage, "field 'circularArtworkImage'");
		target.circularArtworkImage = finder.castView(view, R.id.circularArtworkImage, "field 'circularArtworkImage'");
		view = finder.findRequiredView(source, R.id.shuffleButton, "field 'shuffleButton'");
		target.shuffleButton = finder.castView(view, R.id.shuffleButton, "field 'shuffleButton'");
		view = finder.findRequiredView(source, R.id.repeatButton, "field 'repeatButton'");
		target.repeatButton = finder.castView(view, R.id.repeatButton, "field 'repeatButton'");
		// The description names both the field and the click method because this one view serves
		// both bindings.
		view = finder.findRequiredView(source, R.id.thumbsUpButton, "field 'thumbUpButton' and method 'onThumbsUpClick'");
		target.thumbUpButton = finder.castView(view, R.id.thumbsUpButton, "field 'thumbUpButton'");
		// DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
		// tap reaches onThumbsUpClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				// target is final so the anonymous listener can capture it. The listener then
				// keeps the fragment reachable from this view.
				target.onThumbsUpClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.thumbsDownButton, "field 'thumbDownButton' and method 'onThumbsDownClick'");
		target.thumbDownButton = finder.castView(view, R.id.thumbsDownButton, "field 'thumbDownButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onThumbsDownClick(clickedView);
			}
		});
	}

	@Override
	public void reset(T target) {
		super.reset(target);

		// Clears the nine fields that inject set, including both thumb buttons. Keep this list in
		// step with inject.
		target.trackNameText = null;
		target.artistNameText = null;
		target.albumNameText = null;
		target.playingTrackSourceText = null;
		target.circularArtworkImage = null;
		target.shuffleButton = null;
		target.repeatButton = null;
		target.thumbUpButton = null;
		target.thumbDownButton = null;
	}
}
