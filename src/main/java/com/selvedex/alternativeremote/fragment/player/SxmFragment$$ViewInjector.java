/*
 * Binds the views of the SXM player layout to the fields of an SxmFragment, wires its four mode
 * buttons to the fragment's click handlers, and later clears those fields. inject runs the base
 * binder first, so the fields declared by the time-shift radio base are set before the SXM ones.
 * reset follows the same order, letting the base clear its fields before it nulls the SXM ones.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

/**
 * The type parameter lets one binder serve SxmFragment or any subclass, and it passes the same
 * target type up to the base binder.
 */
public class SxmFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.player.SxmFragment> extends AbstractTimeShiftRadioFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the base first binds the views the time-shift base fragment declares; without it
    // those fields would stay null.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws when source has no view with this id, and the description string
    // names the field in that error, so a layout missing any of these ids fails here rather than
    // later on a null field.
    view = (View) finder.findRequiredView(source, R.id.channelButtonBar, "field 'channelButtonBar'");
    // castView converts the view to the field's declared type and reports a mismatch using the
    // same field name.
    target.channelButtonBar = finder.castView(view, R.id.channelButtonBar, "field 'channelButtonBar'");
    view = (View) finder.findRequiredView(source, R.id.tunerContainer, "field 'mTunerContainer'");
    target.mTunerContainer = finder.castView(view, R.id.tunerContainer, "field 'mTunerContainer'");
    view = (View) finder.findRequiredView(source, R.id.mediaContainer, "field 'mMediaContainer'");
    target.mMediaContainer = finder.castView(view, R.id.mediaContainer, "field 'mMediaContainer'");
    view = (View) finder.findRequiredView(source, R.id.tunerButtonContainer, "field 'mTunerButtonContainer'");
    target.mTunerButtonContainer = finder.castView(view, R.id.tunerButtonContainer, "field 'mTunerButtonContainer'");
    view = (View) finder.findRequiredView(source, R.id.logoImage, "field 'logoImage'");
    target.logoImage = finder.castView(view, R.id.logoImage, "field 'logoImage'");
    view = (View) finder.findRequiredView(source, R.id.currentChannelText, "field 'currentChannelText'");
    target.currentChannelText = finder.castView(view, R.id.currentChannelText, "field 'currentChannelText'");
    view = (View) finder.findRequiredView(source, R.id.channelNameText, "field 'channelName'");
    target.channelName = finder.castView(view, R.id.channelNameText, "field 'channelName'");
    view = (View) finder.findRequiredView(source, R.id.channelNameMiniText, "field 'channelNameMini'");
    target.channelNameMini = finder.castView(view, R.id.channelNameMiniText, "field 'channelNameMini'");
    view = (View) finder.findRequiredView(source, R.id.artistNameText, "field 'artistName'");
    target.artistName = finder.castView(view, R.id.artistNameText, "field 'artistName'");
    view = (View) finder.findRequiredView(source, R.id.songNameText, "field 'songTitle'");
    target.songTitle = finder.castView(view, R.id.songNameText, "field 'songTitle'");
    view = (View) finder.findRequiredView(source, R.id.categoryNameText, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.categoryNameText, "field 'categoryName'");
    // For the four buttons the same view is both stored and given a listener, so the description
    // names both the field and the handler method.
    view = (View) finder.findRequiredView(source, R.id.tuneMixButton, "field 'tuneMixButton' and method 'onTuneMixButtonClick'");
    target.tuneMixButton = finder.castView(view, R.id.tuneMixButton, "field 'tuneMixButton'");
    // The debouncing listener drops taps that follow another too closely, so a quick double tap
    // does not send the command twice; the handler is called on the same target that was injected.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onTuneMixButtonClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.replayModeButton, "field 'replayModeButton' and method 'onReplayModeButtonClick'");
    target.replayModeButton = finder.castView(view, R.id.replayModeButton, "field 'replayModeButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onReplayModeButtonClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.liveModeButton, "field 'liveModeButton' and method 'onLiveButtonClick'");
    target.liveModeButton = finder.castView(view, R.id.liveModeButton, "field 'liveModeButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onLiveButtonClick();
        }
      });
    // The channel mode handler in the fragment sends the same command as the replay handler.
    view = (View) finder.findRequiredView(source, R.id.channelModeButton, "field 'channelModeButton' and method 'onChannelModeButtonClick'");
    target.channelModeButton = finder.castView(view, R.id.channelModeButton, "field 'channelModeButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onChannelModeButtonClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.subscriptionUpdatedContainer, "field 'subscriptionUpdatedContainer'");
    target.subscriptionUpdatedContainer = finder.castView(view, R.id.subscriptionUpdatedContainer, "field 'subscriptionUpdatedContainer'");
  }

  /**
   * Clears every field that inject set, so the fragment holds no view references once its
   * hierarchy is gone; the base reset runs first for its own fields.
   */
  @Override
  public void reset(T target) {
    super.reset(target);

    target.channelButtonBar = null;
    target.mTunerContainer = null;
    target.mMediaContainer = null;
    target.mTunerButtonContainer = null;
    target.logoImage = null;
    target.currentChannelText = null;
    target.channelName = null;
    target.channelNameMini = null;
    target.artistName = null;
    target.songTitle = null;
    target.categoryName = null;
    target.tuneMixButton = null;
    target.replayModeButton = null;
    target.liveModeButton = null;
    target.channelModeButton = null;
    target.subscriptionUpdatedContainer = null;
  }
}
