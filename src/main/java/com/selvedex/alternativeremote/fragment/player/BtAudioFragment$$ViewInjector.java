/*
 * Binds BtAudioFragment's device-name, underline, track text, A2DP button and artwork views onto
 * its public fields after the parent binder has set the shared player fields, and clears them on
 * reset in the same parent-first order. Only the A2DP button gets a click handler.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BtAudioFragment$$ViewInjector<T extends BtAudioFragment> extends AbstractMusicPlayerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.audioDeviceNameUnderline, "field 'audioDeviceNameUnderline'");
    target.audioDeviceNameUnderline = finder.castView(view, R.id.audioDeviceNameUnderline, "field 'audioDeviceNameUnderline'");
    view = finder.findRequiredView(source, R.id.audioDeviceNameText, "field 'audioDeviceNameText'");
    target.audioDeviceNameText = finder.castView(view, R.id.audioDeviceNameText, "field 'audioDeviceNameText'");
    // The layout id songNameText is bound to the field songTitleText, so renaming either side must
    // keep this pairing.
    view = finder.findRequiredView(source, R.id.songNameText, "field 'songTitleText'");
    target.songTitleText = finder.castView(view, R.id.songNameText, "field 'songTitleText'");
    view = finder.findRequiredView(source, R.id.artistNameText, "field 'artistNameText'");
    target.artistNameText = finder.castView(view, R.id.artistNameText, "field 'artistNameText'");
    view = finder.findRequiredView(source, R.id.albumNameText, "field 'albumNameText'");
    target.albumNameText = finder.castView(view, R.id.albumNameText, "field 'albumNameText'");
    // findRequiredView fails with this description if the id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.a2dpButton, "field 'mA2dpButton' and method 'onA2dpClick'");
    target.mA2dpButton = finder.castView(view, R.id.a2dpButton, "field 'mA2dpButton'");
    // Debounced, so a quick double tap posts only one screen move.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The handler takes no argument, so the clicked view is not passed on.
          target.onA2dpClick();
        }
      });
    view = finder.findRequiredView(source, R.id.circularArtworkImage, "field 'circularArtworkImage'");
    // castView yields a CircleImageView; a different view type under this id would fail here.
    target.circularArtworkImage = finder.castView(view, R.id.circularArtworkImage, "field 'circularArtworkImage'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Cleared after the parent so no view reference outlives onDestroyView.
    target.audioDeviceNameUnderline = null;
    target.audioDeviceNameText = null;
    target.songTitleText = null;
    target.artistNameText = null;
    target.albumNameText = null;
    target.mA2dpButton = null;
    target.circularArtworkImage = null;
  }
}
