/*
 * Binds the DAB player fragment's public view fields to views found by id in the inflated layout,
 * and wires three buttons to the fragment's click handlers. inject first lets the superclass bind
 * its own fields, then looks up and casts each view in turn. For the time-shift, live-mode and
 * play/pause buttons it attaches a debouncing listener that forwards to the matching handler on
 * the target. reset undoes the binding by nulling the same fields after the superclass clears its
 * own.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.PlayPauseButton;
import com.selvedex.alternativeremote.view.TimeshiftButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of DabFragment reuse this binding, and the parent injector is
 * typed the same way so both levels write into one target.
 */
public class DabFragment$$ViewInjector<T extends DabFragment> extends  AbstractTimeShiftRadioFragment$$ViewInjector<T>{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// The superclass binds the inherited time-shift radio fields first, so the whole target is
		// populated by the time this method returns.
		super.inject(finder, target, source);
		View view;
		// findRequiredView throws when the id is missing from the layout, and castView throws when
		// the view is not of the field's type. The layout must therefore carry every id below with
		// a matching widget class. The quoted string only names the field in that error message.
		view = (View)finder.findRequiredView(source, R.id.channelButtonBar, "field 'channelButtonBar'");
		target.channelButtonBar = (LinearLayout) finder.castView(view, R.id.channelButtonBar, "field 'channelButtonBar'");

		view = (View)finder.findRequiredView(source, R.id.circleArtworkImage, "field 'circleArtworkImage'");
		target.circleArtworkImage = (CircleImageView) finder.castView(view, R.id.circleArtworkImage, "field 'circleArtworkImage'");
		view = (View)finder.findRequiredView(source, R.id.circleGradientShadow, "field 'circleGradientShadow'");
		target.circleGradientShadow = (ImageView) finder.castView(view, R.id.circleGradientShadow, "field 'circleGradientShadow'");
		view = (View)finder.findRequiredView(source, R.id.circleShadow, "field 'circleShadow'");
		target.circleShadow = (ImageView) finder.castView(view, R.id.circleShadow, "field 'circleShadow'");

		view = (View)finder.findRequiredView(source, R.id.serviceComponentLabelText, "field 'serviceComponentLabelText'");
		target.serviceComponentLabelText = (TextView) finder.castView(view, R.id.serviceComponentLabelText, "field 'serviceComponentLabelText'");
		view = (View)finder.findRequiredView(source, R.id.serviceComponentMiniLabelText, "field 'serviceComponentMiniLabelText'");
		target.serviceComponentMiniLabelText = (TextView) finder.castView(view, R.id.serviceComponentMiniLabelText, "field 'serviceComponentMiniLabelText'");

		view = (View)finder.findRequiredView(source, R.id.serviceNumberText, "field 'serviceNumberText'");
		target.serviceNumberText = (TextView) finder.castView(view, R.id.serviceNumberText, "field 'serviceNumberText'");
		view = (View)finder.findRequiredView(source, R.id.dynamicLabelText, "field 'dynamicLabelText'");
		target.dynamicLabelText = (TextView) finder.castView(view, R.id.dynamicLabelText, "field 'dynamicLabelText'");
		view = (View)finder.findRequiredView(source, R.id.ptyInfoText, "field 'ptyInfoText'");
		target.ptyInfoText = (TextView) finder.castView(view, R.id.ptyInfoText, "field 'ptyInfoText'");

		view = (View)finder.findRequiredView(source, R.id.fmLinkText, "field 'fmLinkText'");
		target.fmLinkText = (TextView) finder.castView(view, R.id.fmLinkText, "field 'fmLinkText'");

		view = (View)finder.findRequiredView(source, R.id.playPauseContainer, "field 'playPauseContainer'");
		target.playPauseContainer = (FrameLayout) finder.castView(view, R.id.playPauseContainer, "field 'playPauseContainer'");
		view = (View)finder.findRequiredView(source, R.id.playPauseImage, "field 'playPauseImage'");
		target.playPauseImage = (ImageView) finder.castView(view, R.id.playPauseImage, "field 'playPauseImage'");

		// DebouncingOnClickListener ignores clicks that arrive before the previous one has been
		// re-enabled on the view's message queue, so a fast double tap reaches the handler once.
		view = (View)finder.findRequiredView(source, R.id.timeshiftButton, "field 'timeshiftButton' and method 'onTimeshiftClick'");
		target.timeshiftButton = (TimeshiftButton) finder.castView(view, R.id.timeshiftButton, "field 'timeshiftButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// castParam hands the clicked view to the handler typed as TimeshiftButton; the
				// play/pause listener does the same with PlayPauseButton.
				target.onTimeshiftClick((TimeshiftButton)finder.castParam(p0, "doClick", 0, "onTimeshiftClick", 0));
			}
		});

		view = (View)finder.findRequiredView(source, R.id.liveModeButton, "field 'liveModeButton' and method 'onLiveModeButtonClick'");
		target.liveModeButton = (ImageButton) finder.castView(view, R.id.liveModeButton, "field 'liveModeButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The live-mode handler takes no argument, so nothing is cast here.
				target.onLiveModeButtonClick();
			}
		});

		view = (View)finder.findRequiredView(source, R.id.dabPlayPauseButton, "field 'dabPlayPauseButton' and method 'onPlayPauseButtonClick'");
		target.dabPlayPauseButton = (PlayPauseButton) finder.castView(view, R.id.dabPlayPauseButton, "field 'dabPlayPauseButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPlayPauseButtonClick((PlayPauseButton)finder.castParam(p0, "doClick", 0, "onPlayPauseButtonClick", 0));
			}
		});
	}

	@Override
	public void reset(final T target) {
		// Clearing every field bound in inject drops the fragment's references to a view hierarchy
		// that is being torn down.
		super.reset(target);

		target.channelButtonBar = null;
		target.circleArtworkImage = null;
		target.circleGradientShadow = null;
		target.circleShadow = null;
		target.serviceComponentLabelText = null;
		target.serviceComponentMiniLabelText = null;
		target.serviceNumberText = null;
		target.dynamicLabelText = null;
		target.ptyInfoText = null;
		target.fmLinkText = null;
		target.playPauseContainer = null;
		target.playPauseImage = null;
		target.timeshiftButton = null;
		target.liveModeButton = null;
		target.dabPlayPauseButton = null;
	}

}
